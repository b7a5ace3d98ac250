/*
 * Converts MsgCountEntity to and from a JSON object with the keys trialCode and msgCount. Both
 * keys use one nullable String adapter, so fromJson builds the entity from whichever matching keys
 * arrive, and toJson always writes both keys in that order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MsgCountEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MsgCountEntity>() {
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MsgCountEntity").append(')')
    }

  /**
   * selectName maps trialCode to 0 and msgCount to 1 by their position in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialCode", "msgCount")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialCode")

  public override fun fromJson(reader: JsonReader): MsgCountEntity {
    var trialCode: String? = null
    var msgCount: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialCode = stringAdapter.fromJson(reader)
        // msgCount goes through the String adapter like trialCode, so the entity keeps the count
        // as text.
        1 -> msgCount = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MsgCountEntity(
        trialCode = trialCode,
        msgCount = msgCount
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MsgCountEntity?) {
    // A null entity is refused, unlike null fields, which the String adapter writes as JSON null
    // under each key.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("msgCount")
    stringAdapter.toJson(writer, value_.msgCount)
    writer.endObject()
  }
}
