/*
 * Holds seven nullable location and trial strings, which Moshi converts through
 * LocationRequestJsonAdapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationRequest(
  val cityCode: String?,
  val name: String?,
  val partiesLatitude: String?,
  val partiesLongitude: String?,
  val trialId: String?,
  val trialNo: String?,
  val trialRole: String?
)
