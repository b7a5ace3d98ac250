/*
 * Converts TrailRecordRequest to and from a JSON object with a single trialId key. It uses one
 * string adapter obtained from Moshi at construction. Other keys in the input are skipped.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrailRecordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrailRecordRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trialId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "trialId")

    /**
     * 40 is the exact length: 21 prefix characters, 18 for the type name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("TrailRecordRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TrailRecordRequest {
        // Stays null when the object lacks trialId, so {} reads as TrailRecordRequest(null).
        var trialId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trialId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrailRecordRequest(
            trialId = trialId
        )
    }

    override fun toJson(writer: JsonWriter, value: TrailRecordRequest?) {
        // Null input throws. Wrap the adapter in nullSafe to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value.trialId)
        writer.endObject()
    }
}
