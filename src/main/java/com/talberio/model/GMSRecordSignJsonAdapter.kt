/*
 * Reads and writes GMSRecordSign as a JSON object with the keys isSign, participantId and
 * trialParticipantRecordId. fromJson walks the object once, stores each recognised value and skips
 * the rest, then constructs the data class; toJson emits all three keys.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GMSRecordSignJsonAdapter(moshi: Moshi) : JsonAdapter<GMSRecordSign>() {
    /**
     * Indices 0 to 2 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("isSign", "participantId", "trialParticipantRecordId")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isSign")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "participantId")

    override fun fromJson(reader: JsonReader): GMSRecordSign {
        // Fails if the next token is not an object, JSON null included, so a null object has to be
        // handled by a nullSafe() wrapper.
        reader.beginObject()
        var isSign: Boolean? = null
        var participantId: String? = null
        var trialParticipantRecordId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isSign = booleanAdapter.fromJson(reader)
                1 -> participantId = stringAdapter.fromJson(reader)
                2 -> trialParticipantRecordId = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMSRecordSign(
                isSign = isSign,
                participantId = participantId,
                trialParticipantRecordId = trialParticipantRecordId
        )
    }

    override fun toJson(writer: JsonWriter, value: GMSRecordSign?) {
        // Only a null GMSRecordSign is rejected; null fields are still passed on, and whether they
        // appear as "key": null depends on the writer's serializeNulls setting.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSign")
        booleanAdapter.toJson(writer, value.isSign)
        writer.name("participantId")
        stringAdapter.toJson(writer, value.participantId)
        writer.name("trialParticipantRecordId")
        stringAdapter.toJson(writer, value.trialParticipantRecordId)
        writer.endObject()
    }

    /**
     * A capacity of 35 is the exact length: a 21-character prefix, 13 for GMSRecordSign and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GMSRecordSign").append(')')
    }
}
