/*
 * Holds a nullable id, case id and list of ability-rule strings, each mapped to its same-named
 * JSON key.
 */
package com.talberio.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaseTrialExceptionAbilityEntity(
  @Json(name = "id") val id: String?,
  @Json(name = "caseId") val caseId: String?,
  @Json(name = "abilityRules") val abilityRules: List<String>?
)
