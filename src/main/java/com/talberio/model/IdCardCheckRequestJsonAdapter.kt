/*
 * Reads and writes IdCardCheckRequest as a one-key JSON object with Moshi. fromJson matches names
 * against the options table and skips any other key along with its value. It builds the request
 * once the object closes, so a missing key yields a null number.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdCardCheckRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdCardCheckRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("identityCardNum")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "identityCardNum")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("IdCardCheckRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): IdCardCheckRequest {
    var identityCardNum: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Repeated keys are not rejected; the last value read wins.
        0 -> identityCardNum = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdCardCheckRequest(
      identityCardNum = identityCardNum
    )
  }

  override fun toJson(writer: JsonWriter, value: IdCardCheckRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identityCardNum")
    // The key is always written, and a null number is passed through to the string adapter.
    stringAdapter.toJson(writer, value.identityCardNum)
    writer.endObject()
  }
}
