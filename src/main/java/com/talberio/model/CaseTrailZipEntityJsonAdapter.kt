/*
 * Reads and writes CaseTrailZipEntity as a JSON object with keys case, trail and trialPersons,
 * handing each value to an adapter obtained from the given Moshi instance. fromJson walks the
 * object's keys once, matching them against options by index, and leaves any field null whose key
 * is absent. toJson writes all three keys every time and passes null values on to the delegate
 * adapters.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CaseTrailZipEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaseTrailZipEntity>() {

    /**
     * The key order here fixes the indices 0, 1 and 2 that selectName returns in fromJson, so the
     * when branches must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("case", "trail", "trialPersons")

    private val caseDetailEntityAdapter: JsonAdapter<CaseDetailEntity> =
        moshi.adapter<CaseDetailEntity>(CaseDetailEntity::class.java, emptySet(), "case")

    private val trailDetailsAdapter: JsonAdapter<List<TrialDetailEntity>> =
        moshi.adapter<List<TrialDetailEntity>>(
                Types.newParameterizedType(List::class.java, TrialDetailEntity::class.java),
                emptySet(),
                "trail"
            )

    private val trialPersonsAdapter: JsonAdapter<List<TrialDetailInfoEntity>> =
        moshi.adapter<List<TrialDetailInfoEntity>>(
                Types.newParameterizedType(List::class.java, TrialDetailInfoEntity::class.java),
                emptySet(),
                "trialPersons"
            )

    override fun fromJson(reader: JsonReader): CaseTrailZipEntity {
        var case: CaseDetailEntity? = null
        var trail: List<TrialDetailEntity>? = null
        var trialPersons: List<TrialDetailInfoEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    case = caseDetailEntityAdapter.fromJson(reader)
                }
                1 -> {
                    trail = trailDetailsAdapter.fromJson(reader)
                }
                2 -> {
                    trialPersons = trialPersonsAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returns -1 for a key not in options; both the name and its whole
                    // value are skipped, so unknown keys are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins, because each branch simply overwrites its
        // local.
        return CaseTrailZipEntity(
            case = case,
            trail = trail,
            trialPersons = trialPersons
        )
    }

    override fun toJson(writer: JsonWriter, value: CaseTrailZipEntity?) {
        // A null top-level value is rejected here; callers that need null support must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("case")
        caseDetailEntityAdapter.toJson(writer, value.case)
        writer.name("trail")
        trailDetailsAdapter.toJson(writer, value.trail)
        writer.name("trialPersons")
        trialPersonsAdapter.toJson(writer, value.trialPersons)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("CaseTrailZipEntity")
            .append(')').toString()
    }
}
