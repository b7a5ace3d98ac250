/*
 * Bundles a case detail, a list of trial details and a list of trial-person infos into one value
 * that Moshi can read from JSON and that Android can pass through a Parcel. writeToParcel writes
 * each field as a 0/1 presence flag, followed for the lists by a size and then each element.
 * createFromParcel reads them back in exactly that order, so the two methods must change together.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaseTrailZipEntity(
    val case: CaseDetailEntity?,
    val trail: List<TrialDetailEntity>?,
    var trialPersons: List<TrialDetailInfoEntity>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CaseTrailZipEntity> {
        override fun createFromParcel(parcel: Parcel): CaseTrailZipEntity = CaseTrailZipEntity(
            if (parcel.readInt() == 0) null else CaseDetailEntity.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else mutableListOf<TrialDetailEntity>().apply {
                repeat(parcel.readInt()) { add(TrialDetailEntity.CREATOR.createFromParcel(parcel)) }
            },
            if (parcel.readInt() == 0) null else mutableListOf<TrialDetailInfoEntity>().apply {
                repeat(parcel.readInt()) { add(TrialDetailInfoEntity.CREATOR.createFromParcel(parcel)) }
            }
        )

        override fun newArray(size: Int): Array<CaseTrailZipEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        if (case == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            case.writeToParcel(parcel, parcelFlags)
        }
        if (trail == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(trail.size)
            trail.forEach { it.writeToParcel(parcel, parcelFlags) }
        }
        // trialPersons is a var, so it is copied into a local to let the compiler smart-cast it to
        // non-null; case and trail are vals and smart-cast directly.
        val persons = trialPersons
        if (persons == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(persons.size)
            persons.forEach { it.writeToParcel(parcel, parcelFlags) }
        }
    }
}
