/*
 * Wraps a nullable list of TrialDetailInfoEntity for both Moshi JSON and Android Parcel transfer.
 * writeToParcel emits a presence flag, then the size, then each item, and CREATOR reads the same
 * sequence back, so the two must change together. Only this list travels through the parcel.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import base.BaseEntity2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CasePersonListEntity(
    val partyTrialParticipantVos: List<TrialDetailInfoEntity>?
) : BaseEntity2(),Parcelable {
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CasePersonListEntity> =
            object : Parcelable.Creator<CasePersonListEntity> {
                override fun createFromParcel(parcel: Parcel): CasePersonListEntity {
                    // A leading 0 marks a null list; otherwise the size and the items follow
                    val items: ArrayList<TrialDetailInfoEntity>?
                    if (parcel.readInt() == 0) {
                        items = null
                    } else {
                        val size = parcel.readInt()
                        items = ArrayList(size)
                        for (index in 0 until size) {
                            // Each item is read with TrialDetailInfoEntity's own CREATOR,
                            // mirroring the per-item writeToParcel call below.
                            items.add(TrialDetailInfoEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return CasePersonListEntity(items)
                }

                // Returns an all-null array of the requested size for the Parcelable machinery to
                // fill.
                override fun newArray(size: Int): Array<CasePersonListEntity?> {
                    return arrayOfNulls(size)
                }
            }


    }

    override fun describeContents(): Int {
       return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val items = partyTrialParticipantVos
        if(items == null){
            dest.writeInt(0)
        }else{
            // Any non-zero flag means a list follows; an empty list writes 1 and then size 0, so
            // it comes back empty rather than null.
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest,flags)
            }
        }
    }
}
