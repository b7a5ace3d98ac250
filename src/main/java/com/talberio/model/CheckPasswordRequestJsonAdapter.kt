/*
 * Converts CheckPasswordRequest to and from a JSON object with the keys userId and userPassword.
 * fromJson matches each key against the options table and reads its value with a String adapter.
 * Unknown keys are skipped, and a repeated key overwrites the earlier value. userId may be absent
 * or null, but userPassword must be present and non-null. toJson writes both keys in a fixed
 * order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CheckPasswordRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "userPassword")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userPassword")

    override fun fromJson(reader: JsonReader): CheckPasswordRequest {
        var userId: String? = null
        var userPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                // An explicit null for userPassword fails here; a missing userPassword key is
                // caught after the loop by the missingProperty check.
                1 -> userPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userPassword", "userPassword", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckPasswordRequest(
            userId = userId,
            userPassword = userPassword ?: throw Util.missingProperty("userPassword", "userPassword", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("userPassword")
        stringAdapter.toJson(writer, value_.userPassword)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact result length: 21 prefix characters, 20 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CheckPasswordRequest").append(')')
    }
}
