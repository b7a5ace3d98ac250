/*
 * Converts CaseTrialExceptionAbilityEntity to and from a JSON object keyed id, caseId and
 * abilityRules. One String adapter from the given Moshi serves both id and caseId, and a
 * List<String> adapter serves abilityRules. fromJson scans the keys in one pass and keeps any
 * missing field null. toJson writes all three keys even when their values are null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CaseTrialExceptionAbilityEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaseTrialExceptionAbilityEntity>() {

    /**
     * Indices 0, 1 and 2 match the when branches in fromJson, so reordering these keys means
     * reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "caseId", "abilityRules")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
                Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(),
                "abilityRules"
            )

    override fun fromJson(reader: JsonReader): CaseTrialExceptionAbilityEntity {
        var id: String? = null
        var caseId: String? = null
        var abilityRules: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    caseId = stringAdapter.fromJson(reader)
                }
                2 -> {
                    abilityRules = listOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their full value, including nested
                    // arrays or objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for any enclosing parse.
        reader.endObject()
        return CaseTrialExceptionAbilityEntity(
            id = id,
            caseId = caseId,
            abilityRules = abilityRules
        )
    }

    override fun toJson(writer: JsonWriter, value: CaseTrialExceptionAbilityEntity?) {
        // A null top-level value throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("caseId")
        stringAdapter.toJson(writer, value.caseId)
        writer.name("abilityRules")
        listOfStringAdapter.toJson(writer, value.abilityRules)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(53).append("GeneratedJsonAdapter(").append("CaseTrialExceptionAbilityEntity")
            .append(')').toString()
    }
}
