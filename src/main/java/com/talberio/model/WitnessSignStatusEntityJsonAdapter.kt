/*
 * Converts WitnessSignStatusEntity to and from a JSON object holding three nullable strings.
 * fromJson walks the object once, assigns each recognised name through the shared String adapter,
 * skips anything else, and then calls the primary constructor. toJson writes the three names back
 * in declaration order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WitnessSignStatusEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WitnessSignStatusEntity>() {

    /**
     * selectName returns the position in this list, so 0, 1 and 2 below must stay aligned with
     * participantId, signatureStatus and trialId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participantId", "signatureStatus", "trialId")

    private  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "participantId")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WitnessSignStatusEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): WitnessSignStatusEntity {
        var participantId: String? = null
        var signatureStatus: String? = null
        var trialId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> participantId = stringAdapter.fromJson(reader)
                1 -> signatureStatus = stringAdapter.fromJson(reader)
                2 -> trialId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is nullable, so absent names produce null fields instead of an error.
        return WitnessSignStatusEntity(
            participantId = participantId,
            signatureStatus = signatureStatus,
            trialId = trialId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WitnessSignStatusEntity?) {
        // Writing a null root value fails here; only the object's fields may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantId")
        stringAdapter.toJson(writer, value_.participantId)
        writer.name("signatureStatus")
        stringAdapter.toJson(writer, value_.signatureStatus)
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.endObject()
    }
}
