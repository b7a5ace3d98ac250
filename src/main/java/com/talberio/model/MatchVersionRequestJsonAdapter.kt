/*
 * Converts MatchVersionRequest to and from a JSON object with the keys trialCode and orgId, both
 * read and written through one shared nullable String adapter. fromJson collects values by key and
 * builds the data class after the object closes, and toJson writes both keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MatchVersionRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchVersionRequest>() {
  /**
   * The capacity of 41 is the exact length: 21 characters of prefix, 19 of class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MatchVersionRequest").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("trialCode",
      "orgId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialCode")

  public override fun fromJson(reader: JsonReader): MatchVersionRequest {
    var trialCode: String? = null
    var orgId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns a key's position in options, so 0 is trialCode and 1 is orgId, and
      // reordering options would break this mapping.
      when (reader.selectName(options)) {
        0 -> trialCode = stringAdapter.fromJson(reader)
        1 -> orgId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MatchVersionRequest(
        trialCode = trialCode,
        orgId = orgId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MatchVersionRequest?) {
    // A null request is refused here, while null fields are still written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("orgId")
    stringAdapter.toJson(writer, value_.orgId)
    writer.endObject()
  }
}
