/*
 * Converts RecordPermissionChangeEntity to and from a JSON object with the keys
 * trialParticipantRecordId, writType and participantIds. Reading walks the object once, matches
 * each key against options and decodes its value with one of two delegate adapters taken from the
 * Moshi instance at construction. Writing emits the three keys in a fixed order through the same
 * delegates. Every field is optional on read, and a missing key leaves its value null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecordPermissionChangeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordPermissionChangeEntity>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trialParticipantRecordId",
            "writType", "participantIds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "trialParticipantRecordId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "participantIds")

    /**
     * The capacity is exactly the length of the result, 21 + 28 + 1 = 50 characters, so the
     * builder never has to grow.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RecordPermissionChangeEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): RecordPermissionChangeEntity {
        var trialParticipantRecordId: String? = null
        var writType: String? = null
        var participantIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped along with its value. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> trialParticipantRecordId = nullableStringAdapter.fromJson(reader)
                1 -> writType = nullableStringAdapter.fromJson(reader)
                2 -> participantIds = listOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecordPermissionChangeEntity(
            trialParticipantRecordId = trialParticipantRecordId,
            writType = writType,
            participantIds = participantIds
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecordPermissionChangeEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialParticipantRecordId")
        nullableStringAdapter.toJson(writer, value_.trialParticipantRecordId)
        writer.name("writType")
        nullableStringAdapter.toJson(writer, value_.writType)
        writer.name("participantIds")
        listOfStringAdapter.toJson(writer, value_.participantIds)
        writer.endObject()
    }
}
