/*
 * Records a participant's signature state, which Moshi can read from JSON and Android can pass in
 * a Parcel.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WitnessRecordInfo(
    val participantId: String?,
    val hadSignature: Boolean = false,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes participantId, then the flag as 1 or 0; createFromParcel must read them in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(participantId)
        dest.writeInt(if (hadSignature) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WitnessRecordInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WitnessRecordInfo> {
        override fun createFromParcel(parcel: Parcel): WitnessRecordInfo {
            return WitnessRecordInfo(parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<WitnessRecordInfo?> {
            return arrayOfNulls(size)
        }
    }
}
