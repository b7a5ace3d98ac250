/*
 * Converts TrialAddressRequest to and from JSON objects with the keys phone, trialCode and
 * trialId, all through one string adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrialAddressRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrialAddressRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "trialCode", "trialId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  /**
   * 41 is the exact length of the built string: 21 for the prefix, 19 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TrialAddressRequest").append(')') }

  override fun fromJson(reader: JsonReader): TrialAddressRequest {
    var phone: String? = null
    var trialCode: String? = null
    var trialId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order. A key that never appears leaves its property null, and a key
      // listed twice keeps the last value read.
      when (reader.selectName(options)) {
        0 -> phone = stringAdapter.fromJson(reader)
        1 -> trialCode = stringAdapter.fromJson(reader)
        2 -> trialId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No property has a default, so the constructor is called directly without any presence mask.
    return TrialAddressRequest(
        phone = phone,
        trialCode = trialCode,
        trialId = trialId
    )
  }

  override fun toJson(writer: JsonWriter, request: TrialAddressRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, request.phone)
    writer.name("trialCode")
    stringAdapter.toJson(writer, request.trialCode)
    writer.name("trialId")
    stringAdapter.toJson(writer, request.trialId)
    writer.endObject()
  }
}
