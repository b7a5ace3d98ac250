/*
 * Reads and writes ResetPasswordRequest as a JSON object with id and newPassword. id may be
 * missing or null. newPassword is required, and the adapter tells the two failures apart: an
 * explicit null fails inside the loop, and a missing key fails when the object is built. No
 * default-argument path is needed, because neither property has a default.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetPasswordRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "newPassword")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "newPassword")

    /**
     * The capacity equals the length of the result, 21 + 20 + 1 = 42 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ResetPasswordRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ResetPasswordRequest {
        var id: String? = null
        var newPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> newPassword = nonNullStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("newPassword", "newPassword", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both unexpectedNull and missingProperty produce a JsonDataException that names the
        // property and the reader's current path.
        return ResetPasswordRequest(
            id = id,
            newPassword = newPassword ?: throw Util.missingProperty("newPassword",
                    "newPassword", reader)
        )
    }

    /**
     * A null request throws NullPointerException, so callers that may pass null need the adapter
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, request: ResetPasswordRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, request.id)
        writer.name("newPassword")
        nonNullStringAdapter.toJson(writer, request.newPassword)
        writer.endObject()
    }
}
