/*
 * Reads and writes a GMSWitnessSignChange as a JSON object holding trialParticipantRecordId and a
 * participantIds string array. toJson emits both keys in that order. fromJson reads keys in any
 * order, skips unknown ones and leaves missing ones null. It throws on a null value or non-object
 * input unless the adapter is wrapped with nullSafe().
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GMSWitnessSignChangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GMSWitnessSignChange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trialParticipantRecordId", "participantIds")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialParticipantRecordId")

    /**
     * newParameterizedType builds List<String>, so Moshi supplies a collection adapter that turns
     * a JSON array of strings into a List.
     */
    private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "participantIds")

    override fun toJson(writer: JsonWriter, value: GMSWitnessSignChange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialParticipantRecordId")
        stringAdapter.toJson(writer, value.trialParticipantRecordId)
        writer.name("participantIds")
        listAdapter.toJson(writer, value.participantIds)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GMSWitnessSignChange {
        var trialParticipantRecordId: String? = null
        var participantIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices come from options: 0 is trialParticipantRecordId and 1 is participantIds. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> trialParticipantRecordId = stringAdapter.fromJson(
                    reader
                )
                1 -> participantIds = listAdapter.fromJson(
                    reader
                )
                -1 -> {
                    reader.skipName()
                    // On -1 no name was consumed, so both the name and its value must be skipped
                    // to move on.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMSWitnessSignChange(
            trialParticipantRecordId = trialParticipantRecordId,
            participantIds = participantIds
        )
    }

    override fun toString(): String {
        // Capacity 42 fits the result exactly: 21 characters of prefix, 20 of the class name and
        // the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("GMSWitnessSignChange").append(')')
        }
    }
}
