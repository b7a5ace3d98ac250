/*
 * Carries the five nullable string fields of a QR code record. It is read from JSON through a
 * Moshi adapter and passed between Android components as a Parcelable, whose write and read sides
 * must stay in step.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * @param qrId 二维码id
 * @param clientType 二维码终端类型
 * */
@JsonClass(generateAdapter = true)
data class QrCodeEntity(
    val qrId: String?,
    val qrType: String?,
    val trialCode: String?,
    val yunting: String?,
    val clientType: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrCodeEntity> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // The write order here must match the readString order in Creator, or every field after a
        // mismatch arrives in the wrong property.
        out.writeString(this.qrId)
        out.writeString(this.qrType)
        out.writeString(this.trialCode)
        out.writeString(this.yunting)
        out.writeString(this.clientType)

    }

    class Creator : Parcelable.Creator<QrCodeEntity> {
        override fun createFromParcel(parcel: Parcel): QrCodeEntity {

            return QrCodeEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<QrCodeEntity?> {

            return arrayOfNulls(size)
        }
    }
}
