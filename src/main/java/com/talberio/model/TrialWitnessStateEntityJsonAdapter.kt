/*
 * Reads and writes TrialWitnessStateEntity as a JSON object with one key, trialWitnessStatus.
 * Other keys are skipped, a missing key yields null, and no default handling is needed.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrialWitnessStateEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrialWitnessStateEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trialWitnessStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "trialWitnessStatus")

    /**
     * The capacity 45 equals the output length: 21 prefix characters, 23 for the class name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TrialWitnessStateEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): TrialWitnessStateEntity {
        reader.beginObject()
        var trialWitnessStatus: String? = null
        // If the key repeats, the last value read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> trialWitnessStatus = stringAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        return TrialWitnessStateEntity(trialWitnessStatus)
    }

    /**
     * A non-null value is written as an object with the single key, in the same form that fromJson
     * accepts.
     */
    override fun toJson(writer: JsonWriter, value_: TrialWitnessStateEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("trialWitnessStatus")
        stringAdapter.toJson(writer, value_.trialWitnessStatus)

        writer.endObject()
    }
}
