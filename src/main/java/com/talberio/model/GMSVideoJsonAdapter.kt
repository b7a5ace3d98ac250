/*
 * Converts a GMSVideo to and from a JSON object of seven keys: one nullable boolean and six
 * nullable strings. Both directions share the options table and two nested adapters, which are
 * built once from the given Moshi. toJson writes the keys in a fixed order, while fromJson reads
 * them in any order, skips unknown keys and leaves absent ones null. A null value or JSON null
 * input is rejected unless the adapter is wrapped with nullSafe().
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GMSVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GMSVideo>() {
    /**
     * This order must match the when branches in fromJson: selectName gives 0 for isClosed through
     * 6 for userName, so reordering the names shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isClosed", "roleType", "sn", "trialCode", "trialId", "trialStatus", "userName")

    /**
     * javaObjectType requests the boxed Boolean, so isClosed can stay null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isClosed")

    /**
     * This one adapter serves all six string keys, even though it is labelled roleType.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "roleType")

    override fun toJson(writer: JsonWriter, value: GMSVideo?) {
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

    override fun fromJson(reader: JsonReader): GMSVideo {
        var isClosed: Boolean? = null

        var roleType: String? = null

        var sn: String? = null

        var trialCode: String? = null

        var trialId: String? = null

        var trialStatus: String? = null

        var userName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value. A JSON number is read in its string form, so
            // "sn": 12 gives "12".
            when (reader.selectName(options)) {
                0 -> isClosed = booleanAdapter.fromJson(
                    reader
                )
                1 -> roleType = stringAdapter.fromJson(
                    reader
                )
                2 -> sn = stringAdapter.fromJson(
                    reader
                )
                3 -> trialCode = stringAdapter.fromJson(
                    reader
                )
                4 -> trialId = stringAdapter.fromJson(
                    reader
                )
                5 -> trialStatus = stringAdapter.fromJson(
                    reader
                )
                6 -> userName = stringAdapter.fromJson(
                    reader
                )
                -1 -> {
                    // When it returns -1, selectName consumes no name, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMSVideo(
            isClosed = isClosed,
            roleType = roleType,
            sn = sn,
            trialCode = trialCode,
            trialId = trialId,
            trialStatus = trialStatus,
            userName = userName
        )
    }

    override fun toString(): String {
        // Capacity 30 is the exact length: a 21-character prefix, the 8-character name and the
        // closing parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("GMSVideo").append(')')
        }
    }
}
