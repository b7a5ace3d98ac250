/*
 * Converts GMSIsolate to and from a JSON object with Moshi. fromJson walks the keys and dispatches
 * each by its index in the options table to a Boolean or a String adapter. It ignores unknown keys
 * and builds the object once the JSON object ends. toJson writes the seven keys back in a fixed
 * order. No property has a default, so no mask or reflective constructor is needed.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GMSIsolateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GMSIsolate>() {

    /**
     * Branch numbers in fromJson are positions in this list, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isAvoid", "roleType", "trialCode",
        "trialId", "trialStatus","userName", "sn")

    /**
     * The boxed Boolean type lets JSON null become a null isAvoid rather than an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "isAvoid")

    /**
     * This adapter is shared by all six string properties despite the roleType label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "roleType")

    /**
     * Any key that never appears leaves its property null, and a repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): GMSIsolate {
        reader.beginObject()
        var isAvoid: Boolean? = null
        var roleType: String? = null
        var trialCode: String? = null
        var trialId: String? = null
        var trialStatus: String? = null
        var userName: String? = null
        var sn: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their full value so the loop stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isAvoid = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    roleType = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    trialCode = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    trialId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    trialStatus = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    sn = nullableStringAdapter.fromJson(reader)
                }
                else -> {}
            }
        }
        reader.endObject()

        return GMSIsolate(
            isAvoid = isAvoid,
            roleType = roleType,
            trialCode = trialCode,
            trialId = trialId,
            trialStatus = trialStatus,
            userName = userName,
            sn = sn
        )
    }

    /**
     * Null properties are handed to the nullable adapters, and the writer's serializeNulls setting
     * decides whether they appear; a null GMSIsolate itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value: GMSIsolate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAvoid")
        nullableBooleanAdapter.toJson(writer, value.isAvoid)
        writer.name("roleType")
        nullableStringAdapter.toJson(writer, value.roleType)
        writer.name("trialCode")
        nullableStringAdapter.toJson(writer, value.trialCode)
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value.trialId)
        writer.name("trialStatus")
        nullableStringAdapter.toJson(writer, value.trialStatus)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("sn")
        nullableStringAdapter.toJson(writer, value.sn)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${GMSIsolate::class.java.simpleName})"
}
