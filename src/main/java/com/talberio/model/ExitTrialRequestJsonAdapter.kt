/*
 * Reads and writes ExitTrialRequest as a flat JSON object of six optional strings. fromJson
 * matches names by index against options, keeps each value in a local, skips unknown names and
 * builds the request after the object closes. toJson emits all six names in the same fixed order.
 * One nullable String adapter serves every field.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExitTrialRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExitTrialRequest>() {
  /**
   * Positions 0 to 5 here must line up with the when cases in fromJson. For example, "sn" is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialCode", "trialId", "sn",
      "deviceType", "trialRole", "userName")

  /**
   * The "trialCode" argument only labels errors. The adapter itself is used for all six fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialCode")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ExitTrialRequest").append(')') }

  /**
   * No field is required, so {} gives a request with all six fields null. A repeated name keeps
   * its last value.
   */
  override fun fromJson(reader: JsonReader): ExitTrialRequest {
    var trialCode: String? = null
    var trialId: String? = null
    var sn: String? = null
    var deviceType: String? = null
    var trialRole: String? = null
    var userName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialCode = stringAdapter.fromJson(reader)
        1 -> trialId = stringAdapter.fromJson(reader)
        2 -> sn = stringAdapter.fromJson(reader)
        3 -> deviceType = stringAdapter.fromJson(reader)
        4 -> trialRole = stringAdapter.fromJson(reader)
        5 -> userName = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped along with its name so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExitTrialRequest(
        trialCode = trialCode,
        trialId = trialId,
        sn = sn,
        deviceType = deviceType,
        trialRole = trialRole,
        userName = userName
    )
  }

  /**
   * Writes every name even for null fields. The writer's serializeNulls setting decides whether
   * those nulls appear.
   */
  override fun toJson(writer: JsonWriter, value: ExitTrialRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    stringAdapter.toJson(writer, value.trialCode)
    writer.name("trialId")
    stringAdapter.toJson(writer, value.trialId)
    writer.name("sn")
    stringAdapter.toJson(writer, value.sn)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value.deviceType)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value.trialRole)
    writer.name("userName")
    stringAdapter.toJson(writer, value.userName)
    writer.endObject()
  }
}
