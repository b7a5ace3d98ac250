/*
 * Reads and writes TrailRecordInfoEntity as a flat JSON object with ten string-valued keys. One
 * string adapter, looked up once from Moshi, converts every value, so each field is read and
 * written the same way. fromJson collects values into locals and builds the entity only after
 * endObject. toJson writes the keys in the same order as the options list.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrailRecordInfoEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrailRecordInfoEntity>() {
    /**
     * Positions 0 to 9 here are the selectName results that fromJson switches on. Inserting a name
     * shifts every later index, so the branches must be renumbered with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caseCode", "caseId", "id",
        "recordDetail", "recordStatus", "signatureStatus", "templateId", "trialId", "sha",
        "changeTime")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "caseCode")

    /**
     * 43 is the exact result length: 21 prefix characters, 21 for the type name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("TrailRecordInfoEntity")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TrailRecordInfoEntity {
        // Every field starts null, so keys missing from the input give null properties rather than
        // an error.
        var caseCode: String? = null
        var caseId: String? = null
        var id: String? = null
        var recordDetail: String? = null
        var recordStatus: String? = null
        var signatureStatus: String? = null
        var templateId: String? = null
        var trialId: String? = null
        var sha: String? = null
        var changeTime: String? = null
        reader.beginObject()
        // The loop runs until the object's closing brace. Each pass takes one name and its value,
        // in whatever order the input lists them.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> caseCode = stringAdapter.fromJson(reader)
                1 -> caseId = stringAdapter.fromJson(reader)
                2 -> id = stringAdapter.fromJson(reader)
                3 -> recordDetail = stringAdapter.fromJson(reader)
                4 -> recordStatus = stringAdapter.fromJson(reader)
                5 -> signatureStatus = stringAdapter.fromJson(reader)
                6 -> templateId = stringAdapter.fromJson(reader)
                7 -> trialId = stringAdapter.fromJson(reader)
                8 -> sha = stringAdapter.fromJson(reader)
                9 -> changeTime = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unrecognized name is discarded together with its whole value, nested or
                    // not, so extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // endObject is checked first, so an entity is returned only for a fully closed object.
        return TrailRecordInfoEntity(
            caseCode = caseCode,
            caseId = caseId,
            id = id,
            recordDetail = recordDetail,
            recordStatus = recordStatus,
            signatureStatus = signatureStatus,
            templateId = templateId,
            trialId = trialId,
            sha = sha,
            changeTime = changeTime
        )
    }

    override fun toJson(writer: JsonWriter, value: TrailRecordInfoEntity?) {
        // A null entity throws rather than being written. Wrap the adapter with nullSafe to allow
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caseCode")
        stringAdapter.toJson(writer, value.caseCode)
        writer.name("caseId")
        stringAdapter.toJson(writer, value.caseId)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("recordDetail")
        stringAdapter.toJson(writer, value.recordDetail)
        writer.name("recordStatus")
        stringAdapter.toJson(writer, value.recordStatus)
        writer.name("signatureStatus")
        stringAdapter.toJson(writer, value.signatureStatus)
        writer.name("templateId")
        stringAdapter.toJson(writer, value.templateId)
        writer.name("trialId")
        stringAdapter.toJson(writer, value.trialId)
        writer.name("sha")
        stringAdapter.toJson(writer, value.sha)
        writer.name("changeTime")
        stringAdapter.toJson(writer, value.changeTime)
        writer.endObject()
    }
}
