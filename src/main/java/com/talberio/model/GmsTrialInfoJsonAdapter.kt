/*
 * Reads and writes GmsTrialInfo as a JSON object with trialId and trialCode string members.
 * fromJson collects each matched value into a local, discards other members and constructs the
 * result after endObject, so missing members become null. toJson writes the two names in a fixed
 * order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GmsTrialInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GmsTrialInfo>() {
  /**
   * Index 0 is trialId and index 1 is trialCode, which matches the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialId", "trialCode")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialId")

  override fun fromJson(reader: JsonReader): GmsTrialInfo {
    var trialId: String? = null
    var trialCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialId = stringAdapter.fromJson(reader)
        1 -> trialCode = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GmsTrialInfo(
        trialId = trialId,
        trialCode = trialCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: GmsTrialInfo?) {
    // Null input is refused; writing a JSON null requires wrapping this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.endObject()
  }

  /**
   * The capacity of 34 is 21 for "GeneratedJsonAdapter(", plus 12 for "GmsTrialInfo", plus 1 for
   * ')'.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GmsTrialInfo").append(')')
  }
}
