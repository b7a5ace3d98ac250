/*
 * Maps GmsTokenEntity to a JSON object with gmsToken and timestamp members and back again.
 * fromJson gathers matched values into locals, skips unknown members and then builds the entity,
 * so missing members stay null. toJson writes both names in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GmsTokenEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GmsTokenEntity>() {
  /**
   * Index 0 is gmsToken and index 1 is timestamp, and the when branches below depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gmsToken", "timestamp")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gmsToken")

  override fun fromJson(reader: JsonReader): GmsTokenEntity {
    var gmsToken: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gmsToken = stringAdapter.fromJson(reader)
        1 -> timestamp = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GmsTokenEntity(
        gmsToken = gmsToken,
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value_: GmsTokenEntity?) {
    // A null entity cannot be written here unless the adapter is wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gmsToken")
    stringAdapter.toJson(writer, value_.gmsToken)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  /**
   * The capacity of 36 is 21 for "GeneratedJsonAdapter(", plus 14 for "GmsTokenEntity", plus 1 for
   * ')'.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GmsTokenEntity").append(')')
  }
}
