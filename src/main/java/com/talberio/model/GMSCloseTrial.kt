/*
 * Carries one closed trial's times, case and court identifiers, lawsuit counts and participant
 * list. It is parsed from JSON through a generated adapter and passed between Android components
 * as a Parcelable. The parceling code writes eight strings and then the users list, and
 * ParcelCreator reads them back in exactly that order.
 */
package com.talberio.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSCloseTrial(
    val actualTrialEndTime: String?,
    val actualTrialStartTime: String?,
    val actualTrialTimeLong: String?,
    /** 案件编号*/
    val caseCode: String?,
    val caseName: String?,
    /** 法院编号*/
    val courtNum: String?,
    val lawsuitsNum: String?,
    val noLawsuitsNum: String?,
    val users: MutableList<JoinTrialUserEntity>?
) : Parcelable {
    companion object {
        /**
         * Exposed as a static Java field because Android looks up CREATOR by that name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GMSCloseTrial> = ParcelCreator()
    }


    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<GMSCloseTrial> {
        /**
         * The int before the list is a presence flag. A value of 0 restores null; anything else
         * reads a size and then that many entities, so an empty list comes back as an empty list
         * rather than null.
         */
        override fun createFromParcel(source: Parcel) = GMSCloseTrial(source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), if (source.readInt() == 0) null else {
            // Element count followed by each entity
            val size = source.readInt()
            val users = ArrayList<JoinTrialUserEntity>(size)
            for (index in 0 until size) {
                users.add(parcelableCreator<JoinTrialUserEntity>().createFromParcel(source))
            }
            users
        })
        override fun newArray(size: Int) = arrayOfNulls<GMSCloseTrial>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actualTrialEndTime)
        dest.writeString(actualTrialStartTime)
        dest.writeString(actualTrialTimeLong)
        dest.writeString(caseCode)
        dest.writeString(caseName)
        dest.writeString(courtNum)
        dest.writeString(lawsuitsNum)
        dest.writeString(noLawsuitsNum)
        // For example, a users list with two entries writes 1, then 2, then both entities.
        if (users == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(users.size)
            for (entity in users) {
                entity.writeToParcel(dest, flags)
            }
        }
    }
}
