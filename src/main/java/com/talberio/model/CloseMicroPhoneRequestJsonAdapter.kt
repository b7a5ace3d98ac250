/*
 * Converts CloseMicroPhoneRequest to and from JSON. fromJson reads object keys in any order and
 * dispatches on the index that selectName returns from the options table. Index 0 goes through the
 * Boolean adapter, and the rest go through one shared nullable String adapter. Unknown keys are
 * skipped, and a repeated key keeps its last value. isClose is the only required property; the six
 * String fields stay null when absent. toJson writes all seven keys in the options order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CloseMicroPhoneRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CloseMicroPhoneRequest>() {

    /**
     * Each name's position is its branch number in fromJson, so reordering this list means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isClose",
        "trialId",
        "trialRole",
        "trialCode",
        "targetUserName",
        "targetTrialRole",
        "targetTrialCode")

    /**
     * Built for the primitive boolean type because isClose is a non-null Boolean in the data
     * class.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isClose")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialId")

    override fun fromJson(reader: JsonReader): CloseMicroPhoneRequest {
        // Kept nullable so that an absent isClose can be told apart from false once the loop ends.
        var isClose: Boolean? = null
        var trialId: String? = null
        var trialRole: String? = null
        var trialCode: String? =null
        var targetUserName: String? =null
        var targetTrialRole: String? =null
        var targetTrialCode: String? =null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isClose = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClose", "isClose", reader)
                1 -> trialId = nullableStringAdapter.fromJson(reader)
                2 -> trialRole = nullableStringAdapter.fromJson(reader)
                3 -> trialCode = nullableStringAdapter.fromJson(reader)
                4 -> targetUserName = nullableStringAdapter.fromJson(reader)
                5 -> targetTrialRole = nullableStringAdapter.fromJson(reader)
                6 -> targetTrialCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // isClose is passed first, and the String fields follow in constructor order; if no
        // isClose key was read, missingProperty throws instead of building the object.
        return CloseMicroPhoneRequest(isClose ?: throw Util.missingProperty("isClose", "isClose", reader),trialId = trialId, trialRole, trialCode, targetUserName, targetTrialRole, targetTrialCode)
    }

    override fun toJson(writer: JsonWriter, value_: CloseMicroPhoneRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isClose")
        booleanAdapter.toJson(writer, value_.isClose)
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value_.trialId)
        writer.name("trialRole")
        nullableStringAdapter.toJson(writer, value_.trialRole)
        writer.name("trialCode")
        nullableStringAdapter.toJson(writer, value_.trialCode)
        writer.name("targetUserName")
        nullableStringAdapter.toJson(writer, value_.targetUserName)
        writer.name("targetTrialRole")
        nullableStringAdapter.toJson(writer, value_.targetTrialRole)
        writer.name("targetTrialCode")
        nullableStringAdapter.toJson(writer, value_.targetTrialCode)
        writer.endObject()
    }

    /**
     * 44 is the exact output length: 21 prefix characters, 22 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CloseMicroPhoneRequest").append(')')
    }
}
