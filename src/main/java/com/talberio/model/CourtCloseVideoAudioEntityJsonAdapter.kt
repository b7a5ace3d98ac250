/*
 * Converts CourtCloseVideoAudioEntity to and from JSON. fromJson scans the object once, using the
 * options table to map each key to a branch index. It reads isClosed with a nullable Boolean
 * adapter and every other field with one shared nullable String adapter. No property is required:
 * absent keys leave their local at null, unknown keys are skipped, and a repeated key keeps its
 * last value. toJson writes all eight keys in the options order, passing null values to the writer
 * unchanged.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CourtCloseVideoAudioEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CourtCloseVideoAudioEntity>() {
    /**
     * Index positions here match the when branches in fromJson; for example, "sn" is at 4, so its
     * value lands in the sn local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "trialId",
        "controlType",
        "isClosed",
        "trialStatus",
        "sn",
        "roleType",
        "userName",
        "trialCode"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialId")
    /**
     * Uses the boxed Boolean type because isClosed is nullable in the data class.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isClosed")

    override fun fromJson(reader: JsonReader): CourtCloseVideoAudioEntity {
        var trialId: String? = null
        var controlType: String? = null
        var isClosed: Boolean? = null
        var trialStatus: String? = null
        var sn: String? = null
        var roleType: String? = null
        var userName: String? = null
        var trialCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trialId = nullableStringAdapter.fromJson(reader)
                1 -> controlType = nullableStringAdapter.fromJson(reader)
                2 -> isClosed = nullableBooleanAdapter.fromJson(reader)
                3 -> trialStatus = nullableStringAdapter.fromJson(reader)
                4 -> sn = nullableStringAdapter.fromJson(reader)
                5 -> roleType = nullableStringAdapter.fromJson(reader)
                6 -> userName = nullableStringAdapter.fromJson(reader)
                7 -> trialCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every constructor argument is nullable, so an empty JSON object yields an entity whose
        // fields are all null.
        return CourtCloseVideoAudioEntity(
            trialId = trialId,
            controlType = controlType,
            isClosed = isClosed,
            trialStatus = trialStatus,
            sn = sn,
            roleType = roleType,
            userName = userName,
            trialCode = trialCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: CourtCloseVideoAudioEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value_.trialId)
        writer.name("controlType")
        nullableStringAdapter.toJson(writer, value_.controlType)
        writer.name("isClosed")
        nullableBooleanAdapter.toJson(writer, value_.isClosed)
        writer.name("trialStatus")
        nullableStringAdapter.toJson(writer, value_.trialStatus)
        writer.name("sn")
        nullableStringAdapter.toJson(writer, value_.sn)
        writer.name("roleType")
        nullableStringAdapter.toJson(writer, value_.roleType)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("trialCode")
        nullableStringAdapter.toJson(writer, value_.trialCode)
        writer.endObject()
    }

    /**
     * 48 matches the output length exactly: 21 prefix characters, 26 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CourtCloseVideoAudioEntity").append(')')
    }
}
