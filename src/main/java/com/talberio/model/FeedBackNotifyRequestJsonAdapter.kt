/*
 * Reads and writes FeedBackNotifyRequest as a JSON object with three string-valued keys, all
 * handled by one string adapter resolved once at construction. fromJson walks the object's keys,
 * filling locals by table index and skipping unknown keys, then builds the value. toJson emits the
 * keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FeedBackNotifyRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeedBackNotifyRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "partyFeedback",
      "isPartyFeedback")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): FeedBackNotifyRequest {
    reader.beginObject()
    var id: String? = null
    var partyFeedback: String? = null
    var isPartyFeedback: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> partyFeedback = stringAdapter.fromJson(reader)
        // isPartyFeedback is read through the string adapter, so a JSON true or false here fails
        // the read instead of being converted.
        2 -> isPartyFeedback = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FeedBackNotifyRequest(
        id = id,
        partyFeedback = partyFeedback,
        isPartyFeedback = isPartyFeedback
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FeedBackNotifyRequest?) {
    // Throws on a null value, so callers that may pass null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("partyFeedback")
    stringAdapter.toJson(writer, value_.partyFeedback)
    writer.name("isPartyFeedback")
    stringAdapter.toJson(writer, value_.isPartyFeedback)
    writer.endObject()
  }

  /**
   * 43 is a 21-character prefix plus a 21-character class name plus the closing paren.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FeedBackNotifyRequest").append(')') }
}
