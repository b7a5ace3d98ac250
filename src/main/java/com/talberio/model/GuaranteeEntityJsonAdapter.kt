/*
 * Converts GuaranteeEntity to and from a JSON object with the keys guaranteeEdit and
 * guaranteeHtml, using one shared String adapter for both. fromJson matches each key against the
 * prebuilt options table, so the branch numbers must follow the order of the names there. Keys
 * that are absent leave their field null. toJson writes both keys in a fixed order and rejects a
 * null entity.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GuaranteeEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GuaranteeEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("guaranteeEdit",
      "guaranteeHtml")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "guaranteeEdit")

  override fun fromJson(reader: JsonReader): GuaranteeEntity {
    var guaranteeEdit: String? = null
    var guaranteeHtml: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, so its later value wins.
      when (reader.selectName(options)) {
        0 -> guaranteeEdit = stringAdapter.fromJson(reader)
        1 -> guaranteeHtml = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GuaranteeEntity(
        guaranteeEdit = guaranteeEdit,
        guaranteeHtml = guaranteeHtml
    )
  }

  override fun toJson(writer: JsonWriter, value: GuaranteeEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guaranteeEdit")
    stringAdapter.toJson(writer, value.guaranteeEdit)
    writer.name("guaranteeHtml")
    stringAdapter.toJson(writer, value.guaranteeHtml)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GuaranteeEntity").append(')')
  }
}
