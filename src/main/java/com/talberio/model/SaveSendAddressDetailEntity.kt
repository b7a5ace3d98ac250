/*
 * Carries a delivery-address record that Moshi can map from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel move all sixteen nullable
 * strings through the parcel in one fixed order, so that order is the contract between them.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSendAddressDetailEntity(
    val trialId: String?,
    val trialCode: String?,
    val signer: String?,
    //    证件类别
    val cardType: String?,
    //    证件号码
    val cardNo: String?,
    //    送货详细地址
    val deliveryAddress: String?,
    //    送货详细地址补充
    val detailDeliveryAddress: String?,
    val phoneTwo: String?,
    val postCode: String?,
    val phoneOther: String?,
    val whetherGive: String?,
    val phoneOne: String?,
    val faxNumber: String?,
    val mailAddress: String?,
    val userName: String?,
    val remark: String?,
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order; adding, removing or moving one means changing
     * createFromParcel in the same way, or every later field is read into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(trialId)
        out.writeString(trialCode)
        out.writeString(signer)
        out.writeString(cardType)
        out.writeString(cardNo)
        out.writeString(deliveryAddress)
        out.writeString(detailDeliveryAddress)
        out.writeString(phoneTwo)
        out.writeString(postCode)
        out.writeString(phoneOther)
        out.writeString(whetherGive)
        out.writeString(phoneOne)
        out.writeString(faxNumber)
        out.writeString(mailAddress)
        out.writeString(userName)
        out.writeString(remark)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SaveSendAddressDetailEntity> {
            override fun createFromParcel(parcel: Parcel): SaveSendAddressDetailEntity {
                // Each readString call takes the next string in write order and can return null,
                // which the nullable parameters accept.
                return SaveSendAddressDetailEntity(parcel.readString(),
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
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SaveSendAddressDetailEntity?> {
                // Slots start null, as Parcelable.Creator expects for newArray.
                return arrayOfNulls(size)
            }
        }
    }
}
