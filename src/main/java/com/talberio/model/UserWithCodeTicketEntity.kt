/*
 * Holds four optional strings on top of BaseEntity2: interface address, platform id, trial code
 * and profile. Each is exposed through a getter. Equality and hashing use only these four fields,
 * not inherited state.
 */
package com.talberio.model

import base.BaseEntity2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserWithCodeTicketEntity(
    private val interfaceAddress: String?,
    private val platformId: String?,
    private val trialCode: String?,
    private val profile: String?
) : BaseEntity2() {
    fun getInterfaceAddress(): String? = interfaceAddress

    fun getPlatformId(): String? = platformId

    fun getProfile(): String? = profile

    fun getTrialCode(): String? = trialCode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserWithCodeTicketEntity) return false

        // Checks the fields in constructor order and stops at the first difference. Two nulls
        // compare equal.
        if (interfaceAddress != other.interfaceAddress) return false
        if (platformId != other.platformId) return false
        if (trialCode != other.trialCode) return false
        if (profile != other.profile) return false

        return true
    }

    override fun hashCode(): Int {
        // With all four fields null the hash is 0. If only profile is set, the hash is profile's
        // hash, because the last field is never multiplied by 31.
        var result = interfaceAddress?.hashCode() ?: 0
        result = 31 * result + (platformId?.hashCode() ?: 0)
        result = 31 * result + (trialCode?.hashCode() ?: 0)
        result = 31 * result + (profile?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "UserWithCodeTicketEntity(interfaceAddress=$interfaceAddress, platformId=$platformId, trialCode=$trialCode, profile=$profile)"
}
