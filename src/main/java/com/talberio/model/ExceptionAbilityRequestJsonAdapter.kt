/*
 * Reads and writes ExceptionAbilityRequest as a JSON object with two required strings. fromJson
 * collects both, skips unknown names and fails if either is null or absent. toJson writes both in
 * a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExceptionAbilityRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExceptionAbilityRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "id")

  /**
   * Typed as non-null String, but fromJson can still return null for a JSON null. That is why each
   * case checks for it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExceptionAbilityRequest").append(')') }

  override fun fromJson(reader: JsonReader): ExceptionAbilityRequest {
    var action: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws at once, naming the field. This differs from the missing-field
          // error raised after the loop.
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only after the whole object is read. For example, {"action":"x"} throws
    // missingProperty for "id".
    return ExceptionAbilityRequest(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExceptionAbilityRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
