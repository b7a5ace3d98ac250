/*
 * JoinTrialEntity is a value object with nullable fields that Moshi can convert to JSON and that
 * can also pass through an Android Parcel. Equality, hashing and the text form are written out by
 * hand and cover only the nine constructor values. writeToParcel and CREATOR.createFromParcel form
 * a pair: the reader consumes exactly the sequence the writer produces. Any field added, removed
 * or reordered must therefore change both together.
 */
package com.talberio.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import base.BaseEntity2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JoinTrialEntity(
    val isAvoid: Boolean? = false,
    val trialId: String? = null,
    val trialStatus: String? = null,
    val isSigned: String? = null,
    val arecessTime: String? = null,
    val users: List<JoinTrialUserEntity>? = null,
    val list: List<JoinTrialUserInfo>? = null,
    val optCenterId: String? = null,
    val startTime: String? = null
) : BaseEntity2(), Parcelable {
    /**
     * Compares the nine constructor values structurally, and lists compare element by element
     * through their own equals. Properties outside the constructor are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinTrialEntity) return false

        if (isAvoid != other.isAvoid) return false
        if (trialId != other.trialId) return false
        if (trialStatus != other.trialStatus) return false
        if (isSigned != other.isSigned) return false
        if (arecessTime != other.arecessTime) return false
        if (users != other.users) return false
        if (list != other.list) return false
        if (optCenterId != other.optCenterId) return false
        if (startTime != other.startTime) return false

        return true
    }

    /**
     * Combines the same nine values with the usual multiply-by-31 scheme, using 0 for null, so it
     * stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = isAvoid?.hashCode() ?: 0
        result = 31 * result + (trialId?.hashCode() ?: 0)
        result = 31 * result + (trialStatus?.hashCode() ?: 0)
        result = 31 * result + (isSigned?.hashCode() ?: 0)
        result = 31 * result + (arecessTime?.hashCode() ?: 0)
        result = 31 * result + (users?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + (optCenterId?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoinTrialEntity(isAvoid=$isAvoid, trialId=$trialId, trialStatus=$trialStatus, isSigned=$isSigned, arecessTime=$arecessTime, users=$users, list=$list, optCenterId=$optCenterId, startTime=$startTime)"
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A nullable Boolean cannot be written directly, so it is encoded as a presence int followed
     * by the value: null writes 0, and true writes 1 then 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (isAvoid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAvoid) 1 else 0)
        }
        dest.writeString(trialId)
        dest.writeString(trialStatus)
        dest.writeString(isSigned)
        dest.writeString(arecessTime)
        // Lists use a presence flag, then the size, then each element written in place; two users
        // produce 1, 2, then both elements' data.
        if (users == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val size = users.size
            dest.writeInt(size)
            for (i in 0 until size) {
                users[i].writeToParcel(dest, flags)
            }
        }
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val size = list.size
            dest.writeInt(size)
            for (i in 0 until size) {
                list[i].writeToParcel(dest, flags)
            }
        }
        dest.writeString(optCenterId)
        dest.writeString(startTime)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JoinTrialEntity> =
            object : Parcelable.Creator<JoinTrialEntity> {
                // Android calls this to allocate typed arrays of this Parcelable.
                override fun newArray(size: Int): Array<JoinTrialEntity?> {
                    return arrayOfNulls(size)
                }

                // Reads back in the exact order of writeToParcel; a mismatch would shift every
                // later read.
                override fun createFromParcel(source: Parcel): JoinTrialEntity {
                    val isAvoid = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt() != 0
                    }
                    val trialId = source.readString()
                    val trialStatus = source.readString()
                    val isSigned = source.readString()
                    val arecessTime = source.readString()
                    // Elements are rebuilt through their parcelize creators, so each element's own
                    // writeToParcel must produce the layout its creator reads.
                    val users = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        ArrayList<JoinTrialUserEntity>(size).apply {
                            for (i in 0 until size) {
                                add(parcelableCreator<JoinTrialUserEntity>().createFromParcel(source))
                            }
                        }
                    }
                    val list = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        ArrayList<JoinTrialUserInfo>(size).apply {
                            for (i in 0 until size) {
                                add(parcelableCreator<JoinTrialUserInfo>().createFromParcel(source))
                            }
                        }
                    }
                    val optCenterId = source.readString()
                    val startTime = source.readString()
                    return JoinTrialEntity(
                        isAvoid = isAvoid,
                        trialId = trialId,
                        trialStatus = trialStatus,
                        isSigned = isSigned,
                        arecessTime = arecessTime,
                        users = users,
                        list = list,
                        optCenterId = optCenterId,
                        startTime = startTime
                    )
                }
            }
    }
}
