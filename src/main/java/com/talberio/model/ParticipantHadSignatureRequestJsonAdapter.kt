/*
 * Reads and writes ParticipantHadSignatureRequest as a JSON object with the keys "trialId" and
 * "participantId". Both values are nullable strings handled by one shared Moshi adapter. Writing
 * always emits both keys, including null values.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ParticipantHadSignatureRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParticipantHadSignatureRequest>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("trialId", "participantId")

  /**
   * A single String adapter serves both fields, since they share the same type and have no
   * qualifiers.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "trialId")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ParticipantHadSignatureRequest")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): ParticipantHadSignatureRequest {
    var trialId: String? = null
    var participantId: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      // Unknown names give -1 and are skipped. A missing key or a JSON null both leave the field
      // null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
            reader.skipValue()

        }
        0 -> trialId = nullableStringAdapter.fromJson(reader)
        1 -> participantId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // The constructor is called directly because neither parameter declares a default.
    return ParticipantHadSignatureRequest(trialId, participantId)
  }

  override fun toJson(writer: JsonWriter, value_: ParticipantHadSignatureRequest?) {
      // A null request throws unless the adapter is wrapped with nullSafe().
      value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("trialId")
    nullableStringAdapter.toJson(writer, value_.trialId)
    writer.name("participantId")
    nullableStringAdapter.toJson(writer, value_.participantId)
    writer.endObject()
  }
}
