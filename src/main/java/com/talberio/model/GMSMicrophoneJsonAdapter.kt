/*
 * Converts GMSMicrophone to and from a JSON object with seven keys, one boolean and six strings,
 * using Moshi's reader and writer. fromJson matches each key against a fixed name table and hands
 * the value to a shared boolean or string adapter. It builds the object only after the closing
 * brace is consumed. toJson writes the same seven keys in the same order. The Moshi instance
 * passed to the constructor supplies both inner adapters.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GMSMicrophoneJsonAdapter(moshi: Moshi) : JsonAdapter<GMSMicrophone>() {
    /**
     * The order here sets the index that selectName returns, so each when branch below must keep
     * the same position; "sn" is index 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("isClosed", "roleType", "sn", "trialCode", "trialId", "trialStatus",
        "userName")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isClosed")
    /**
     * One string adapter serves all six string properties, so every string key is decoded by the
     * same rules.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "roleType")

    override fun fromJson(reader: JsonReader): GMSMicrophone {
        reader.beginObject()
        var isClosed: Boolean? = null
        var roleType: String? = null
        var serialNumber: String? = null
        var trialCode: String? = null
        var trialId: String? = null
        var trialStatus: String? = null
        var userName: String? = null
        // A key repeated in the input overwrites the earlier value, and a key that never appears
        // leaves its property null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isClosed = booleanAdapter.fromJson(reader)
                1 -> roleType = stringAdapter.fromJson(reader)
                2 -> serialNumber = stringAdapter.fromJson(reader)
                3 -> trialCode = stringAdapter.fromJson(reader)
                4 -> trialId = stringAdapter.fromJson(reader)
                5 -> trialStatus = stringAdapter.fromJson(reader)
                6 -> userName = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMSMicrophone(
                isClosed = isClosed,
                roleType = roleType,
                sn = serialNumber,
                trialCode = trialCode,
                trialId = trialId,
                trialStatus = trialStatus,
                userName = userName
        )
    }

    override fun toJson(writer: JsonWriter, value: GMSMicrophone?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isClosed")
        booleanAdapter.toJson(writer, value.isClosed)
        writer.name("roleType")
        stringAdapter.toJson(writer, value.roleType)
        writer.name("sn")
        stringAdapter.toJson(writer, value.sn)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value.trialCode)
        writer.name("trialId")
        stringAdapter.toJson(writer, value.trialId)
        writer.name("trialStatus")
        stringAdapter.toJson(writer, value.trialStatus)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GMSMicrophone").append(')')
    }
}
