/*
 * Holds the details of one trial as read from JSON, and lets it be passed between Android
 * components as a Parcelable. writeToParcel and createFromParcel form one hand-written binary
 * layout: each field is written and read back in the same order. Nullable lists and the nullable
 * person are each preceded by a presence int. Nested entries delegate to their own writeToParcel
 * and CREATOR, so their layouts must also agree. Any field that is added, removed or reordered
 * must be changed in both methods and in the constructor argument order at once.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import base.BaseEntity2
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class TrialDetailEntity  (
  val actualTrialTime: String?, //实际开庭时间
  val actualTrialTimeLong: String?, //实际开庭时间
  val appointmentStartTime: String?, //预约签到开始时间
  val appointmentEndTime: String?, //预约签到截止时间
  val practicalStartTime: String?, //实际签到开始时间
  val practicalEndTime: String?, //实际签到截止时间
  val appointmentTrialTime: String?,
  val trialId: String?, //庭审id
  val trialStatus: String?, //庭审状态
  val trialPlaceName: String?, //庭审地点名称
  val trialCode: String?, //自己的code
  val trialParticipantVos: List<LawDetailItemUserEntity>?, //律师list
  val partyDlrTrialParticipantVos: List<LawDetailItemUserEntity>?, //委托人 list
  val courtTrialParticipantVos: List<TrialDetailInfoEntity>?,//法官
  val partyTrialParticipantVos:  List<TrialDetailInfoEntity>?,//当事人
  val otherTrialParticipantVos:  List<TrialDetailInfoEntity>?, //其他旁听人
  val courtPlaceId : String?,
  val userTrialInfos: List<TrialPersonInfo>?,
  val isMaster: String?,//主账号
  val cutOffTime: String?,//截止时间
  val endOfEvidenceTime: String?,//提交证据截止时间
  var index : Int = 0,
  var defaultTrialPersonInfo: TrialPersonInfo?,
  var dysnTime : Int = 0
) : BaseEntity2(), Parcelable {
  /**
   * Reads fields strictly in constructor parameter order, which must also be the order in which
   * writeToParcel writes them. A mismatch shifts every later read onto the wrong data.
   */
  companion object CREATOR : Parcelable.Creator<TrialDetailEntity> {
    override fun createFromParcel(source: Parcel): TrialDetailEntity {
      return TrialDetailEntity(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else ArrayList<LawDetailItemUserEntity>().apply {
          // The preceding int is 0 for a null list. Any other value means a list follows with its
          // size next, so an empty list reads as 1 then 0.
          val size = source.readInt()
          for (i in 0 until size) {
            add(LawDetailItemUserEntity.CREATOR.createFromParcel(source))
          }
        },
        if (source.readInt() == 0) null else ArrayList<LawDetailItemUserEntity>().apply {
          val size = source.readInt()
          for (i in 0 until size) {
            add(LawDetailItemUserEntity.CREATOR.createFromParcel(source))
          }
        },
        if (source.readInt() == 0) null else  ArrayList<TrialDetailInfoEntity>().apply {
          val size = source.readInt()
          for (i in 0 until size) {
            add(TrialDetailInfoEntity.CREATOR.createFromParcel(source))
          }
        },
        if (source.readInt() == 0) null else  ArrayList<TrialDetailInfoEntity>().apply {
          val size = source.readInt()
          for (i in 0 until size) {
            add(TrialDetailInfoEntity.CREATOR.createFromParcel(source))
          }
        },
        if (source.readInt() == 0) null else  ArrayList<TrialDetailInfoEntity>().apply {
          val size = source.readInt()
          for (i in 0 until size) {
            add(TrialDetailInfoEntity.CREATOR.createFromParcel(source))
          }
        },
        source.readString(),
        if (source.readInt() == 0) null else  ArrayList<TrialPersonInfo>().apply {
          val size = source.readInt()
          for (i in 0 until size) {
            add(TrialPersonInfo.CREATOR.createFromParcel(source))
          }
        },
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        if (source.readInt() == 0) null else TrialPersonInfo.CREATOR.createFromParcel(source),
        source.readInt()
      )
    }

    /**
     * Required by Parcelable.Creator; returns an array of the given size with every slot null.
     */
    override fun newArray(size: Int): Array<TrialDetailEntity?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * 0 means the parcel carries no file descriptors, since no field here holds one.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(actualTrialTime)
    out.writeString(actualTrialTimeLong)
    out.writeString(appointmentStartTime)
    out.writeString(appointmentEndTime)
    out.writeString(practicalStartTime)
    out.writeString(practicalEndTime)
    out.writeString(appointmentTrialTime)
    out.writeString(trialId)
    out.writeString(trialStatus)
    out.writeString(trialPlaceName)
    out.writeString(trialCode)
    // Each list is written as a presence flag, then its size, then its items. A null list becomes
    // a single 0, and a list of three becomes 1, 3 and three nested records.
    if (trialParticipantVos == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(trialParticipantVos.size)
      for (item in trialParticipantVos) {
        item.writeToParcel(out, flags)
      }
    }
    if (partyDlrTrialParticipantVos == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(partyDlrTrialParticipantVos.size)
      for (item in partyDlrTrialParticipantVos) {
        item.writeToParcel(out, flags)
      }
    }
    if (courtTrialParticipantVos == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(courtTrialParticipantVos.size)
      for (item in courtTrialParticipantVos) {
        item.writeToParcel(out, flags)
      }
    }
    if (partyTrialParticipantVos == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(partyTrialParticipantVos.size)
      for (item in partyTrialParticipantVos) {
        item.writeToParcel(out, flags)
      }
    }

    if (otherTrialParticipantVos == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(otherTrialParticipantVos.size)
      for (item in otherTrialParticipantVos) {
        item.writeToParcel(out, flags)
      }
    }
    // Written between the participant lists and userTrialInfos because createFromParcel reads
    // courtPlaceId at that same position.
    out.writeString(courtPlaceId)
    if (userTrialInfos == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(userTrialInfos.size)
      for (item in userTrialInfos) {
        item.writeToParcel(out, flags)
      }
    }
    out.writeString(isMaster)
    out.writeString(cutOffTime)
    out.writeString(endOfEvidenceTime)
    // index and dysnTime are written even though the constructor gives them defaults, so the read
    // side restores the current values rather than 0.
    out.writeInt(index)

    // Copied to a local val because a var property cannot be smart cast to non-null after the null
    // check.
    val defaultTrialPersonInfo = this.defaultTrialPersonInfo
    if (defaultTrialPersonInfo == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // Unlike the lists, the single person has no size prefix: the flag 1 is followed directly by
      // its own parcel data.
      defaultTrialPersonInfo.writeToParcel(out, flags)
    }


    // This is the last value written, matching the last constructor argument read in
    // createFromParcel.
    out.writeInt(dysnTime)
  }
}
