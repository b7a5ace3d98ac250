/*
 * Holds one witness record as a data class and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the CREATOR rebuilds an
 * instance by reading them back in that same order, so the two must change together. The nullable
 * participant list is written as a presence flag, then a count, then each WitnessRecordInfo
 * through its own parcel code.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WitnessRecordNewEntity(
    val trialId: String?,
    val trialParticipantRecordId: String?,
    val signatureStatus: String?,
    val writType: String?,
    val writName: String?,
    val lastUpdateTime: String?,
    val hadSignature: Boolean = false,
    val participantInfos: MutableList<WitnessRecordInfo>?,
    var select: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes strings directly and each Boolean as 1 or 0. This order is exactly the order
     * createFromParcel reads, so adding or moving a field in only one of them shifts every later
     * read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(trialId)
        out.writeString(trialParticipantRecordId)
        out.writeString(signatureStatus)
        out.writeString(writType)
        out.writeString(writName)
        out.writeString(lastUpdateTime)
        out.writeInt(if (hadSignature) 1 else 0)
        // A leading 0 means null and 1 means a list follows, so an empty list (written as 1, 0)
        // stays distinct from null after the round trip.
        if (participantInfos == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(participantInfos.size);
            for (elem in participantInfos) {
                elem.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (select) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WitnessRecordNewEntity> = object :
            Parcelable.Creator<WitnessRecordNewEntity> {
            override fun createFromParcel(parcel: Parcel): WitnessRecordNewEntity {
                val trialId = parcel.readString();
                val trialParticipantRecordId = parcel.readString();
                val signatureStatus = parcel.readString();
                val writType = parcel.readString();
                val writName = parcel.readString();
                val lastUpdateTime = parcel.readString();
                val hadSignature = parcel.readInt() != 0;
                var participantInfos :ArrayList<WitnessRecordInfo>? = null;
                // Mirrors the flag written by writeToParcel; any non-zero value is taken as
                // meaning a list follows.
                if (parcel.readInt() == 0) {
                    participantInfos = null;
                } else {
                    val n = parcel.readInt();
                    participantInfos = ArrayList<WitnessRecordInfo>(n);
                    for (i in 0 until n) {
                        participantInfos.add(WitnessRecordInfo.CREATOR.createFromParcel(parcel));
                    }
                }
                val select = parcel.readInt() != 0;
                return WitnessRecordNewEntity(
                    trialId,
                    trialParticipantRecordId,
                    signatureStatus,
                    writType,
                    writName,
                    lastUpdateTime,
                    hadSignature,
                    participantInfos,
                    select
                )
            }

            override fun newArray(size: Int): Array<WitnessRecordNewEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
