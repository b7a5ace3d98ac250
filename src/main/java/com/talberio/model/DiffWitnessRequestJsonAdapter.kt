/*
 * Converts DiffWitnessRequest to and from JSON while honouring the writType default: an object
 * without writType must yield the data class default, not null. Reading records in a bit mask
 * whether writType was present. It then calls the ordinary constructor if writType was present, or
 * the Kotlin defaults constructor found by reflection if it was not. That reflected constructor is
 * cached in a volatile field and reused by later reads.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiffWitnessRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DiffWitnessRequest>() {
    private val options = JsonReader.Options.of(
        "changeTime",
        "trialId",
        "trialParticipantRecordId",
        "writType"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "changeTime")

    @Volatile
    private var constructorRef: Constructor<DiffWitnessRequest>? = null

    override fun fromJson(reader: JsonReader): DiffWitnessRequest {
        reader.beginObject()
        var changeTime: String? = null
        var trialId: String? = null
        var trialParticipantRecordId: String? = null
        var writType: String? = null
        // All bits set means every defaultable parameter takes its default; a bit is cleared only
        // when its matching key is read.
        var mask = 0xFFFFFFFF.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> changeTime = nullableStringAdapter.fromJson(reader)
                1 -> trialId = nullableStringAdapter.fromJson(reader)
                2 -> trialParticipantRecordId = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // An explicit JSON null still counts as present, so {"writType":null} gives
                    // writType null rather than the default.
                    writType = nullableStringAdapter.fromJson(reader)
                    // Clear the bit for writType so its default is not applied.
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only writType has a default, so this equality means it was supplied and the plain
        // constructor is enough; for example, once writType is read, 0xFFFFFFFF and 0xfffffff7
        // leaves 0xfffffff7 and this branch runs.
        if (mask == 0xfffffff7.toInt()) {
            return DiffWitnessRequest(
                changeTime = changeTime,
                trialId = trialId,
                trialParticipantRecordId = trialParticipantRecordId,
                writType = writType
            )
        }
        // Two threads may both look up the constructor before either stores it; each gets the same
        // constructor, so the race only costs a repeated lookup.
        var constructor = constructorRef
        if (constructor == null) {
            constructor = DiffWitnessRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // The mask, still all ones here, tells the constructor to replace writType with its
        // default; the trailing null fills the marker parameter.
        return constructor.newInstance(
            changeTime,
            trialId,
            trialParticipantRecordId,
            writType,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiffWitnessRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changeTime")
        nullableStringAdapter.toJson(writer, value_.changeTime)
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value_.trialId)
        writer.name("trialParticipantRecordId")
        nullableStringAdapter.toJson(writer, value_.trialParticipantRecordId)
        writer.name("writType")
        nullableStringAdapter.toJson(writer, value_.writType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DiffWitnessRequest)"
    }
}
