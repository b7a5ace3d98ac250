/*
 * Converts SetPasswordRequest to and from a JSON object with the keys id and password. Reading
 * fills two locals from whichever keys appear, skips any other key, and builds the request once
 * the object closes. Writing passes both properties to the writer in a fixed order, id first.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SetPasswordRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetPasswordRequest>() {
  /**
   * Index order here must match the branches in fromJson: selectName returns 0 for id and 1 for
   * password.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "password")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): SetPasswordRequest {
    var id: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> password = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the JSON leaves its field null, and a repeated key keeps its last value.
    return SetPasswordRequest(
        id = id,
        password = password
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SetPasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SetPasswordRequest").append(')')
  }
}
