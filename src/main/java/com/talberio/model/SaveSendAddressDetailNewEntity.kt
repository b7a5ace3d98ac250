/*
 * Holds one mailing-address record of twenty-three nullable strings that can travel both as JSON,
 * through its Moshi adapter, and inside an Android Parcel. writeToParcel writes the fields one
 * after another, and NewEntityCreator.createFromParcel reads them back in exactly that order. A
 * Parcel carries no field names, so any field that is added or reordered must change in both lists
 * together.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSendAddressDetailNewEntity(
    val id: String?,
    val partUserId: String?,
    val partPhone: String?,
    var participantName: String?,
    val signer: String?,
    val cardType: String?,
    val cardName: String?,
    val cardNo: String?,
    val deliveryAddress: String?,
    val detailDeliveryAddress: String?,
    val phoneTwo: String?,
    val postCode: String?,
    val phoneOther: String?,
    val remark: String?,
    val whetherGive: String?,
    val hasPublic: String?,
    val phoneOne: String?,
    val faxNumber: String?,
    val mailAddress: String?,
    val hasDefault: String?,
    val confirmationEdit: String?,
    val userName : String?,
    val roleType: String?
): Parcelable {
    /**
     * Rebuilds instances from a Parcel; Android reaches this creator through the CREATOR field
     * below.
     */
    class NewEntityCreator : Parcelable.Creator<SaveSendAddressDetailNewEntity> {
        /**
         * The named arguments only label the values; what counts is the read order, because the
         * nth readString call returns the nth string that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): SaveSendAddressDetailNewEntity = SaveSendAddressDetailNewEntity(
            id = parcel.readString(),
            partUserId = parcel.readString(),
            partPhone = parcel.readString(),
            participantName = parcel.readString(),
            signer = parcel.readString(),
            cardType = parcel.readString(),
            cardName = parcel.readString(),
            cardNo = parcel.readString(),
            deliveryAddress = parcel.readString(),
            detailDeliveryAddress = parcel.readString(),
            phoneTwo = parcel.readString(),
            postCode = parcel.readString(),
            phoneOther = parcel.readString(),
            remark = parcel.readString(),
            whetherGive = parcel.readString(),
            hasPublic = parcel.readString(),
            phoneOne = parcel.readString(),
            faxNumber = parcel.readString(),
            mailAddress = parcel.readString(),
            hasDefault = parcel.readString(),
            confirmationEdit = parcel.readString(),
            userName = parcel.readString(),
            roleType = parcel.readString()
        )

        /**
         * Supplies the typed array that Android needs for parcelled arrays; every slot starts out
         * null.
         */
        override fun newArray(size: Int): Array<SaveSendAddressDetailNewEntity?> = arrayOfNulls(size)
    }

    /**
     * Returns zero because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Parcel strings may be null, so each nullable field is written as it stands and comes back as
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(partUserId)
        out.writeString(partPhone)
        out.writeString(participantName)
        out.writeString(signer)
        out.writeString(cardType)
        out.writeString(cardName)
        out.writeString(cardNo)
        out.writeString(deliveryAddress)
        out.writeString(detailDeliveryAddress)
        out.writeString(phoneTwo)
        out.writeString(postCode)
        out.writeString(phoneOther)
        out.writeString(remark)
        out.writeString(whetherGive)
        out.writeString(hasPublic)
        out.writeString(phoneOne)
        out.writeString(faxNumber)
        out.writeString(mailAddress)
        out.writeString(hasDefault)
        out.writeString(confirmationEdit)
        out.writeString(userName)
        out.writeString(roleType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveSendAddressDetailNewEntity> = NewEntityCreator()
    }
}
