package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Also Parcelable. The parcel layout is 18 strings in constructor order.
 */
@JsonClass(generateAdapter = true)
data class CaseDetailEntity(
  val caseCode: String = "",
  val caseDesc: String = "",
  val caseId: String = "",
  val caseName: String = "",
  val caseSource: String = "",
  val caseStatus: String = "",
  val caseType: String = "",
  val caseCategory: String? = "",
  val createDeptId: String = "",
  val createId: String = "",
  val createTime: String = "",
  val openTrialTimes: String = "",
  val organizationName: String = "",
  val updateTime: String = "",
  val trialNumber: String = "801401",  // 庭审编号
  val disputeType: String = "",
  val caseModality: String? = "1",
  val createOrganizationId: String?
): Parcelable {

  /**
   * Describe the kinds of special objects contained in this Parcelable
   * instance's marshaled representation. For example, if the object will
   * include a file descriptor in the output of [.writeToParcel],
   * the return value of this method must include the
   * [.CONTENTS_FILE_DESCRIPTOR] bit.
   *
   * @return a bitmask indicating the set of special object types marshaled
   * by this Parcelable object instance.
   */
  override fun describeContents(): Int = 0

  /**
   * Flatten this object in to a Parcel.
   *
   * @param dest The Parcel in which the object should be written.
   * @param flags Additional flags about how the object should be written.
   * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The order must match the argument order in createFromParcel. A mismatch silently shifts
    // values between fields.
    dest.run {
      writeString(caseCode)
      writeString(caseDesc)
      writeString(caseId)
      writeString(caseName)
      writeString(caseSource)
      writeString(caseStatus)
      writeString(caseType)
      writeString(caseCategory)
      writeString(createDeptId)
      writeString(createId)
      writeString(createTime)
      writeString(openTrialTimes)
      writeString(organizationName)
      writeString(updateTime)
      writeString(trialNumber)
      writeString(disputeType)
      writeString(caseModality)
      writeString(createOrganizationId)
    }
  }

  class ParcelCreator : Parcelable.Creator<CaseDetailEntity> {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * [Parcelable.writeToParcel].
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    override fun createFromParcel(source: Parcel): CaseDetailEntity =
        source.run {
          // Reads the strings back in write order. Positions 8, 17 and 18 (caseCategory,
          // caseModality, createOrganizationId) may be null; a null at any other position throws
          // NullPointerException. with(...) { this } returns the instance unchanged.
          with(CaseDetailEntity(readString()!!, readString()!!, readString()!!, readString()!!, readString()!!,
              readString()!!, readString()!!, readString(),readString()!!, readString()!!, readString()!!,
              readString()!!, readString()!!, readString()!!, readString()!!, readString()!!,
              readString(), readString())) { this }
        }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    override fun newArray(size: Int): Array<out CaseDetailEntity?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CaseDetailEntity> = ParcelCreator()
  }
}
