/*
 * Converts GMSKickOut to and from a JSON object with Moshi, using one shared nullable String
 * adapter for every property. fromJson maps keys by their index in the options table and skips the
 * rest. toJson writes all six keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GMSKickOutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GMSKickOut>() {


    /**
     * selectName indexes into this list, so its order must match the numbered branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("roleType", "trialCode",
        "trialId", "trialStatus","userName", "sn")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "roleType")

    /**
     * A missing key yields a null property, and if a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): GMSKickOut {
        var roleType: String? = null
        var trialCode: String? = null
        var trialId: String? = null
        var trialStatus: String? = null
        var userName: String? = null
        var sn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value of an unknown field keeps the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    roleType = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    trialCode = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    trialId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    trialStatus = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    sn = nullableStringAdapter.fromJson(reader)
                }
                else -> {  }
            }
        }
        reader.endObject()

        // No property has a default, so the primary constructor takes the collected values
        // directly.
        return GMSKickOut(
            roleType = roleType,
            trialCode = trialCode,
            trialId = trialId,
            trialStatus = trialStatus,
            userName = userName,
            sn = sn
        )
    }

    /**
     * A null GMSKickOut is rejected; null properties are written or left out according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, out: GMSKickOut?) {
        if (out == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roleType")
        nullableStringAdapter.toJson(writer, out.roleType)
        writer.name("trialCode")
        nullableStringAdapter.toJson(writer, out.trialCode)
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, out.trialId)
        writer.name("trialStatus")
        nullableStringAdapter.toJson(writer, out.trialStatus)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, out.userName)
        writer.name("sn")
        nullableStringAdapter.toJson(writer, out.sn)
        writer.endObject()
    }

    /**
     * Printing the adapter shows the model's simple class name.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${GMSKickOut::class.java.simpleName})"
}
