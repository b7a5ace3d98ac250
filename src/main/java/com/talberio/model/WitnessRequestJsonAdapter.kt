/*
 * Reads and writes WitnessRequest as a JSON object with two string properties, using a single
 * String adapter from Moshi for both. Unknown names are skipped, and a missing property is left
 * null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WitnessRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WitnessRequest>() {

    /**
     * Index 0 is trialId and index 1 is participantId; the when branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trialId", "participantId")

    private  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialId")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WitnessRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): WitnessRequest {
        var trialId: String? = null
        var participantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trialId = stringAdapter.fromJson(reader)
                1 -> participantId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are nullable with no defaults, so the primary constructor is used
        // whatever the JSON contained. If a name appears twice, its last value is kept.
        return WitnessRequest(
            trialId = trialId,
            participantId = participantId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WitnessRequest?) {
        // A null root value is refused with an exception instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("participantId")
        stringAdapter.toJson(writer, value_.participantId)
        writer.endObject()
    }
}
