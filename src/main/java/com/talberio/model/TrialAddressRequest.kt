/*
 * Request body holding a phone number, a trial participant code and a trial id.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrialAddressRequest (
  /**
   * 手机号
   */
  val phone: String?,
  /**
   * 庭审人员编码
   */
  val trialCode: String?,
  /**
   * 庭审id
   */
  val trialId: String?
)
