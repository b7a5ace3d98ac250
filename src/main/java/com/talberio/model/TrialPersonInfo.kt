/*
 * Describes one trial participant that is parsed from JSON, passed between Android components as a
 * Parcelable, and shown as wheel view text through provideText.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable

import com.talberio.utils.CloudUtil

import com.github.gzuliyujiang.wheelview.contract.TextProvider

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrialPersonInfo(
    /**
     * 姓名
     */
    val participantName: String?,
    /**
     * 证件号码
     */
    val participantIdCard: String?,
    /**
     * 主案号
     */
    val trialCode: String?,
    /**
     * 人员角色
     */
    val trialRole: String?,
    /**
     * 实名认证状态
     */
    val needCertification: String?,
    /**
     * 是否主要人
     */
    val mainRole: String?,
    val trialParticipantId: String?,
    /**
     * 联系电话
     */
    var participantPhone: String?,

) : Parcelable, TextProvider {

    /**
     * Joins the names CloudUtil gives for mainRole and trialRole, then a colon and
     * participantName. A null participantName appears as the text null.
     */
    override fun provideText(): String = with(CloudUtil) {
        "${getNameByCodeOrEmpty(mainRole)}${getNameByCodeOrEmpty(trialRole)}:$participantName"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrialPersonInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TrialPersonInfo> {
        /**
         * Reads the eight strings back in exactly the order writeToParcel writes them. Changing
         * one order without the other shifts every field.
         */
        override fun createFromParcel(parcel: Parcel) =
            TrialPersonInfo(parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<TrialPersonInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(participantName)
        out.writeString(participantIdCard)

        out.writeString(trialCode)
        out.writeString(trialRole)

        out.writeString(needCertification)
        out.writeString(mainRole)

        out.writeString(trialParticipantId)
        out.writeString(participantPhone)
    }
}
