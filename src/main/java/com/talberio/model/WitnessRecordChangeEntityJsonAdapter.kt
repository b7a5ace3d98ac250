/*
 * Maps WitnessRecordChangeEntity to and from a JSON object with three string keys. All fields are
 * nullable and have no defaults, so fromJson needs no required-field checks or bitmask. Any key
 * that is absent or null simply becomes null, and unknown keys are skipped.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WitnessRecordChangeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WitnessRecordChangeEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trialParticipantRecordId",
            "changeTime", "sha")

    /**
     * One adapter serves all three fields, since they share the nullable String type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "trialParticipantRecordId")

    override fun fromJson(reader: JsonReader): WitnessRecordChangeEntity {
        reader.beginObject()
        var trialParticipantRecordId: String? = null
        var changeTime: String? = null
        var sha: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trialParticipantRecordId = stringAdapter.fromJson(reader)
                1 -> changeTime = stringAdapter.fromJson(reader)
                2 -> sha = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WitnessRecordChangeEntity(
                trialParticipantRecordId = trialParticipantRecordId,
                changeTime = changeTime,
                sha = sha
        )
    }

    /**
     * Throws on a null entity; wrap with nullSafe() to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, entity: WitnessRecordChangeEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null field goes through the writer's null handling, so with serializeNulls off Moshi
        // drops that name from the output.
        writer.name("trialParticipantRecordId")
        stringAdapter.toJson(writer, entity.trialParticipantRecordId)

        writer.name("changeTime")
        stringAdapter.toJson(writer, entity.changeTime)

        writer.name("sha")
        stringAdapter.toJson(writer, entity.sha)

        writer.endObject()
    }

    /**
     * Capacity 47: 21 for the prefix, 25 for the class name, 1 for ")".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WitnessRecordChangeEntity").append(')') }
}
