/*
 * Reads and writes IdCardUpdateRequest as a flat JSON object with three string keys. fromJson
 * fills one local per key it finds and skips unknown keys by skipping both name and value. It
 * calls the constructor directly, because no parameter has a default and absent keys simply stay
 * null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdCardUpdateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdCardUpdateRequest>() {
  /**
   * Indices 0 to 2 here are the branch numbers in fromJson, so reordering these names means
   * reordering the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "realName",
      "identityCardNum")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("IdCardUpdateRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): IdCardUpdateRequest {
    var id: String? = null
    var realName: String? = null
    var identityCardNum: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> realName = stringAdapter.fromJson(reader)
        2 -> identityCardNum = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdCardUpdateRequest(
      id = id,
      realName = realName,
      identityCardNum = identityCardNum
    )
  }

  override fun toJson(writer: JsonWriter, value: IdCardUpdateRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written in options order, whatever their values.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("realName")
    stringAdapter.toJson(writer, value.realName)
    writer.name("identityCardNum")
    stringAdapter.toJson(writer, value.identityCardNum)
    writer.endObject()
  }
}
