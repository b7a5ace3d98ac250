/*
 * Reads and writes a GMSWitnessSign as a JSON object with a boolean isSign, two strings and a
 * participantIds string array. Three nested adapters from the given Moshi are built once and
 * shared by both directions. toJson emits the four keys in a fixed order, while fromJson accepts
 * any order, skips unknown keys and leaves missing ones null. A null value or JSON null input is
 * rejected unless the adapter is wrapped with nullSafe().
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GMSWitnessSignJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GMSWitnessSign>() {
    /**
     * selectName returns the position in this list, 0 for isSign through 3 for participantIds, and
     * the when branches depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isSign", "trialParticipantRecordId", "writType","participantIds")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSign")

    /**
     * This adapter is shared by trialParticipantRecordId and writType.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialParticipantRecordId")

    private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "participantIds")

    override fun toJson(writer: JsonWriter, value: GMSWitnessSign?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSign")
        booleanAdapter.toJson(writer, value.isSign)
        writer.name("trialParticipantRecordId")
        stringAdapter.toJson(writer, value.trialParticipantRecordId)
        writer.name("writType")
        stringAdapter.toJson(writer, value.writType)
        writer.name("participantIds")
        listAdapter.toJson(writer, value.participantIds)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GMSWitnessSign {
        var isSign: Boolean? = null
        var trialParticipantRecordId: String? = null
        var writType: String? = null
        var participantIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps the value read last.
            when (reader.selectName(options)) {
                0 -> isSign = booleanAdapter.fromJson(
                    reader
                )
                1 -> trialParticipantRecordId = stringAdapter.fromJson(
                    reader
                )
                2 -> writType = stringAdapter.fromJson(
                    reader
                )
                3 -> participantIds = listAdapter.fromJson(
                    reader
                )
                -1 -> {
                    // When no option matches, selectName leaves the name unread, so skipName must
                    // run before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMSWitnessSign(
            isSign = isSign,
            trialParticipantRecordId = trialParticipantRecordId,
            writType = writType,
            participantIds = participantIds
        )
    }

    override fun toString(): String {
        // 36 is the 21-character prefix plus the 14-character name plus the closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("GMSWitnessSign").append(')')
        }
    }
}
