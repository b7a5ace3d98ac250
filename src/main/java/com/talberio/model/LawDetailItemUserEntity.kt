/*
 * Holds one participant record of a case as twelve nullable strings, parsed from JSON through a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel stores
 * values by position, not by name.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import base.BaseEntity2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LawDetailItemUserEntity(
    val caseId: String?,
    val id: String?,
    val idCard: String?,
    val needCertification: String?,
    val participantIdCard: String?,
    val participantName: String?,
    val participantPhone: String?,
    val participantUserId: String?,
    val trialAppointmentId: String?,
    val trialRole: String?,
    val trialCode: String?,
    val mainRole: String?
) : Parcelable, BaseEntity2() {

    /**
     * Writes the twelve properties in declaration order; writeString accepts null, so absent
     * values survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caseId)
        parcel.writeString(id)
        parcel.writeString(idCard)
        parcel.writeString(needCertification)
        parcel.writeString(participantIdCard)
        parcel.writeString(participantName)
        parcel.writeString(participantPhone)
        parcel.writeString(participantUserId)
        parcel.writeString(trialAppointmentId)
        parcel.writeString(trialRole)
        parcel.writeString(trialCode)
        parcel.writeString(mainRole)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LawDetailItemUserEntity> {
        /**
         * Reads positionally: each readString call matches the write at the same position, so
         * reordering either side silently shifts values between fields.
         */
        override fun createFromParcel(parcel: Parcel): LawDetailItemUserEntity {
            return LawDetailItemUserEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Supplies the typed array Android needs when unparcelling arrays of this class.
         */
        override fun newArray(size: Int): Array<LawDetailItemUserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
