/*
 * Reads and writes PlatFormRequest as a JSON object holding the one key "userId". Unknown keys are
 * skipped on input. A missing or null userId yields null, and the key is always written on output.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PlatFormRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlatFormRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PlatFormRequest")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): PlatFormRequest {
    var userId: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      // selectName gives 0 for "userId" and -1 for any other name, which is skipped along with its
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
            reader.skipValue()

        }
        0 -> userId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // Built directly because userId has no default and may be null.
    return PlatFormRequest(userId)
  }

  override fun toJson(writer: JsonWriter, value_: PlatFormRequest?) {
      // A null request throws; wrap the adapter in nullSafe() to allow it.
      value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
