/*
 * Converts GMSVerifyIdentity to and from a JSON object with five required string keys. Unlike the
 * nullable models, fromJson checks each value twice. An explicit JSON null throws as soon as it is
 * read, and once the object ends, any key that was never seen throws before construction. Both
 * failures come from Moshi's internal Util helpers, which receive the property and JSON names
 * together with the reader. toJson writes the five keys in table order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GMSVerifyIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<GMSVerifyIdentity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("roleType", "trialCode", "trialId", "trialStatus", "userName")
    /**
     * Typed as non-null String, but fromJson still returns a nullable result, hence the elvis
     * checks below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "roleType")

    override fun fromJson(reader: JsonReader): GMSVerifyIdentity {
        reader.beginObject()
        var roleType: String? = null
        var trialCode: String? = null
        var trialId: String? = null
        var trialStatus: String? = null
        var userName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"roleType": null} stops here with the unexpected-null error, not the
                // missing-property one.
                0 -> roleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roleType",
                    "roleType", reader)

                1 -> trialCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialCode",
                    "trialCode", reader)

                2 -> trialId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialId",
                    "trialId", reader)

                3 -> trialStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialStatus",
                    "trialStatus", reader)

                4 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                    "userName", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run in argument order after the whole object is read, so {"roleType":"a"}
        // reports trialCode as missing, because it is the first absent key.
        return GMSVerifyIdentity(
            roleType = roleType ?: throw Util.missingProperty("roleType", "roleType", reader),
            trialCode = trialCode ?: throw Util.missingProperty("trialCode", "trialCode", reader),
            trialId = trialId ?: throw Util.missingProperty("trialId", "trialId", reader),
            trialStatus = trialStatus ?: throw Util.missingProperty("trialStatus", "trialStatus", reader),
            userName = userName ?: throw Util.missingProperty("userName", "userName", reader)
        )
    }

    /**
     * Only the value itself can be null here; its five properties are non-null, so all five keys
     * are always written.
     */
    override fun toJson(writer: JsonWriter, value: GMSVerifyIdentity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roleType")
        stringAdapter.toJson(writer, value.roleType)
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

    /**
     * 39 is the 21-character prefix, 17 for GMSVerifyIdentity and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GMSVerifyIdentity").append(')')
    }
}
