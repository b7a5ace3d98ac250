/*
 * Maps EmptyRequest to and from an empty JSON object with Moshi. fromJson walks the object,
 * discards every key and value, and returns a fresh EmptyRequest. toJson writes {} for any
 * instance that is not null. Input must still be a JSON object, because beginObject and endObject
 * are called.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EmptyRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmptyRequest>() {
  /**
   * The table is empty, so selectName returns -1 for every key and each one is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EmptyRequest").append(')') }

  public override fun fromJson(reader: JsonReader): EmptyRequest {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing from the input survives, so `{"a":1}` and {} give the same result.
    return EmptyRequest()
  }

  public override fun toJson(writer: JsonWriter, value_: EmptyRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
