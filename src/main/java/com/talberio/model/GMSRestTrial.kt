/*
 * Holds one nullable duration string that Moshi maps to JSON and Android can pass in a Parcel;
 * writeToParcel and createFromParcel must handle fields in the same order.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GMSRestTrial(val duration: String?) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GMSRestTrial> {
        override fun createFromParcel(parcel: Parcel): GMSRestTrial {
            return GMSRestTrial(parcel.readString())
        }

        override fun newArray(size: Int): Array<GMSRestTrial?> {
            return arrayOfNulls(size)
        }
    }

}
