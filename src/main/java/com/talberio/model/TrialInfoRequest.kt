/*
 * Moshi-serialized holder of caseId, trialId and phoneNum; filterSpectators defaults to 0.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrialInfoRequest(
  val caseId: String?,
  val trialId: String?,
  var phoneNum: String?,
  val filterSpectators: Int? = 0
)
