/*
 * Reads and writes SetUpInfoEntity as a JSON object with the single key manualDateWatermark. It
 * goes through a boxed Int adapter, so a JSON null and a missing key both give null. Unknown keys
 * are skipped.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SetUpInfoEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetUpInfoEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("manualDateWatermark")

  /**
   * Int::class.javaObjectType asks for java.lang.Integer, the nullable boxed type, rather than
   * primitive int.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "manualDateWatermark")

  public override fun fromJson(reader: JsonReader): SetUpInfoEntity {
    var manualDateWatermark: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> manualDateWatermark = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetUpInfoEntity(
        manualDateWatermark = manualDateWatermark
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SetUpInfoEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("manualDateWatermark")
    integerAdapter.toJson(writer, value_.manualDateWatermark)
    writer.endObject()
  }

  /**
   * The capacity 37 equals the output length: 21 characters of prefix, 15 for the class name and
   * one closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SetUpInfoEntity").append(')')
  }
}
