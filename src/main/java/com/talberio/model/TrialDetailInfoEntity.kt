/*
 * Holds one trial role with its participant list and an otherRole flag, and copies itself through
 * an Android Parcel field by field; writeToParcel and createFromParcel must handle the same fields
 * in the same order.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 开庭信息对象
 * trialRole 角色
 * participantList List<LawDetailItemUserEntity>  list 的角色下用户信息
 */

@JsonClass(generateAdapter = true)
data class TrialDetailInfoEntity(
  val trialRole: String?,
  val participantList: List<LawDetailItemUserEntity>?,
  var otherRole: Boolean? = false
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<TrialDetailInfoEntity> {
    override fun createFromParcel(parcel: Parcel): TrialDetailInfoEntity {
      return TrialDetailInfoEntity(
          parcel.readString(),
          if (parcel.readInt() == 0) null else {
            val arrayList = arrayListOf<LawDetailItemUserEntity>()
            // The count is read once, before the loop starts, and each participant is read back in
            // the order it was written.
            for (i in 0 until parcel.readInt()) {
              arrayList += LawDetailItemUserEntity.CREATOR.createFromParcel(parcel)
            }
            arrayList
          },
          if (parcel.readInt() == 0) null else parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<TrialDetailInfoEntity?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(trialRole)
    if (participantList == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(participantList.size)
      participantList.forEach {
        it.writeToParcel(out, flags)
      }
    }
    // A local copy lets the nullable var be smart-cast. A 0/1 presence int comes before the value,
    // so null survives the round trip instead of becoming the default false.
    val nonNullBoolean = otherRole
    if (nonNullBoolean == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (nonNullBoolean) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }
}
