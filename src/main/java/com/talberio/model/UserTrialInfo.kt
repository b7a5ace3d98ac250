/*
 * Holds three optional strings (trial code, trial role and user name), with equality and hashing
 * over all of them. An instance with every field null is valid.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserTrialInfo(

  private val trialCode: String?,

  private val trialRole: String?,

  private val userName: String?
) {

  fun getTrialCode(): String? = trialCode

  fun getTrialRole(): String? = trialRole

  fun getUserName(): String? = userName

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserTrialInfo) return false
    if (trialCode != other.trialCode) return false
    if (trialRole != other.trialRole) return false
    if (userName != other.userName) return false
    return true
  }

  override fun hashCode(): Int {
    // Each null field adds 0, so an all-null instance hashes to 0 and equals any other all-null
    // instance.
    var result = trialCode?.hashCode() ?: 0
    result = 31 * result + (trialRole?.hashCode() ?: 0)
    result = 31 * result + (userName?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "UserTrialInfo(trialCode=$trialCode, trialRole=$trialRole, userName=$userName)"
}
