/*
 * Holds a name, the names and URLs of indictment and reply templates and examples, and a mutable
 * isExpanded flag, and implements Parcelable by hand. equals, hashCode and toString cover all ten
 * properties, as a data class would. writeToParcel and ParcelCreator.createFromParcel must keep
 * the same field order: nine strings, then isExpanded as an int. The CREATOR field exposes
 * ParcelCreator to the platform's unparceling.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 起诉答辩模版实体类
 */
@JsonClass(generateAdapter = true)
class QisuDabianEntity(
    val name: String? = null,
    val indictmentTemplateName: String? = null,
    val indictmentTemplateURL: String? = null,
    val indictmentExampleName: String? = null,
    val indictmentExampleURL: String? = null,
    val replyTemplateName: String? = null,
    val replyTemplateURL: String? = null,
    val replyExampleName: String? = null,
    val replyExampleURL: String? = null,
    var isExpanded: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * isExpanded takes part in equality, so two entities with identical strings but different
     * expanded states are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QisuDabianEntity) return false

        if (name != other.name) return false
        if (indictmentTemplateName != other.indictmentTemplateName) return false
        if (indictmentTemplateURL != other.indictmentTemplateURL) return false
        if (indictmentExampleName != other.indictmentExampleName) return false
        if (indictmentExampleURL != other.indictmentExampleURL) return false
        if (replyTemplateName != other.replyTemplateName) return false
        if (replyTemplateURL != other.replyTemplateURL) return false
        if (replyExampleName != other.replyExampleName) return false
        if (replyExampleURL != other.replyExampleURL) return false
        if (isExpanded != other.isExpanded) return false

        return true
    }

    /**
     * Null strings count as 0 and isExpanded as 1 or 0, each step multiplying the running result
     * by 31. For example, all strings null with isExpanded true gives 1. Because isExpanded is a
     * var, toggling it changes the hash, so an entity must not be toggled while it is stored as a
     * hash key.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (indictmentTemplateName?.hashCode() ?: 0)
        result = 31 * result + (indictmentTemplateURL?.hashCode() ?: 0)
        result = 31 * result + (indictmentExampleName?.hashCode() ?: 0)
        result = 31 * result + (indictmentExampleURL?.hashCode() ?: 0)
        result = 31 * result + (replyTemplateName?.hashCode() ?: 0)
        result = 31 * result + (replyTemplateURL?.hashCode() ?: 0)
        result = 31 * result + (replyExampleName?.hashCode() ?: 0)
        result = 31 * result + (replyExampleURL?.hashCode() ?: 0)
        result = 31 * result + (if (isExpanded) 1 else 0)
        return result
    }

    /**
     * The flag is printed under the label expanded, not isExpanded.
     */
    override fun toString(): String {
        return "QisuDabianEntity(name=$name, indictmentTemplateName=$indictmentTemplateName, indictmentTemplateURL=$indictmentTemplateURL, indictmentExampleName=$indictmentExampleName, indictmentExampleURL=$indictmentExampleURL, replyTemplateName=$replyTemplateName, replyTemplateURL=$replyTemplateURL, replyExampleName=$replyExampleName, replyExampleURL=$replyExampleURL, expanded=$isExpanded)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString returns it, so null properties survive
        // the round trip.
        out.writeString(name)
        out.writeString(indictmentTemplateName)
        out.writeString(indictmentTemplateURL)
        out.writeString(indictmentExampleName)
        out.writeString(indictmentExampleURL)
        out.writeString(replyTemplateName)
        out.writeString(replyTemplateURL)
        out.writeString(replyExampleName)
        out.writeString(replyExampleURL)
        // The boolean is written as 1 or 0, and createFromParcel maps any non-zero int back to
        // true.
        out.writeInt(if (isExpanded) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<QisuDabianEntity> {
        /**
         * Arguments are read by position in the order writeToParcel wrote them. Adding or moving a
         * property means changing both methods in step, or later fields read the wrong data.
         */
        override fun createFromParcel(parcel: Parcel): QisuDabianEntity = QisuDabianEntity(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<QisuDabianEntity?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * This field is needed for Android to be able to create new objects, individually or as arrays.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QisuDabianEntity> = ParcelCreator()
    }
}
