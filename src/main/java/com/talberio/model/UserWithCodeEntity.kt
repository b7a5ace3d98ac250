/*
 * Holds eleven optional string fields on top of BaseEntity2: tokens, trial, case, user and profile
 * identifiers. Each is exposed through a getter and any of them may be null. equals and hashCode
 * look only at these eleven fields. Two instances that differ only in inherited state, such as
 * failMsg, still count as equal.
 */
package com.talberio.model

import base.BaseEntity2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserWithCodeEntity(

  private val token: String?,

  private val refreshToken: String?,
  private val trialCode: String?,
  private val trialId: String?,
  private val trialRole: String?,
  private val trialParticipantId: String?,
  private val caseId: String?,
  private val userName: String?,
  private val caseModality: String?,
  private val profile: String?,
  private val userId: String?
) : BaseEntity2() {
  fun getToken(): String? = token

  fun getTrialCode(): String? = trialCode

  fun getTrialId(): String? = trialId

  fun getTrialParticipantId(): String? = trialParticipantId

  fun getTrialRole(): String? = trialRole

  fun getUserId(): String? = userId

  fun getUserName(): String? = userName

  fun getCaseId(): String? = caseId

  fun getCaseModality(): String? = caseModality

  fun getProfile(): String? = profile

  fun getRefreshToken(): String? = refreshToken

  /**
   * Compares the eleven constructor fields in declaration order and returns false at the first
   * mismatch. An instance of a subclass also passes the type check.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserWithCodeEntity) return false
    if (token != other.token) return false
    if (refreshToken != other.refreshToken) return false
    if (trialCode != other.trialCode) return false
    if (trialId != other.trialId) return false
    if (trialRole != other.trialRole) return false
    if (trialParticipantId != other.trialParticipantId) return false
    if (caseId != other.caseId) return false
    if (userName != other.userName) return false
    if (caseModality != other.caseModality) return false
    if (profile != other.profile) return false
    if (userId != other.userId) return false
    return true
  }

  override fun hashCode(): Int {
    // Folds the fields with a multiplier of 31 and counts null as 0. If only userId is non-null,
    // the hash is just userId's hash. If only token is non-null, it is token's hash times 31 to
    // the tenth power, wrapping on Int overflow.
    var result = token?.hashCode() ?: 0
    result = 31 * result + (refreshToken?.hashCode() ?: 0)
    result = 31 * result + (trialCode?.hashCode() ?: 0)
    result = 31 * result + (trialId?.hashCode() ?: 0)
    result = 31 * result + (trialRole?.hashCode() ?: 0)
    result = 31 * result + (trialParticipantId?.hashCode() ?: 0)
    result = 31 * result + (caseId?.hashCode() ?: 0)
    result = 31 * result + (userName?.hashCode() ?: 0)
    result = 31 * result + (caseModality?.hashCode() ?: 0)
    result = 31 * result + (profile?.hashCode() ?: 0)
    result = 31 * result + (userId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "UserWithCodeEntity(token=$token, refresh_token=$refreshToken, trialCode=$trialCode, trialId=$trialId, trialRole=$trialRole, trialParticipantId=$trialParticipantId, caseId=$caseId, userName=$userName, caseModality=$caseModality, profile=$profile, userId=$userId)"
}
