/*
 * Reads and writes ForgetPasswordRequest as a JSON object with four required string keys, all
 * handled by one shared String adapter. Reading keeps each value in a nullable local and throws at
 * once on an explicit null. After the object closes, it throws for any key that never appeared.
 * Writing emits the keys in the order id, identifyCode, newPassword, phoneNum.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ForgetPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ForgetPasswordRequest>() {

    /**
     * selectName returns each key's position in this list, and the when branches in fromJson
     * depend on those positions. Reordering these names requires renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "identifyCode", "newPassword",
            "phoneNum")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): ForgetPasswordRequest {
        var id: String? = null
        // Holds the value read for the "identifyCode" key.
        var indentifyCode: String? = null
        var newPassword: String? = null
        var phoneNum: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> indentifyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifyCode", "identifyCode", reader)
                2 -> newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword", "newPassword", reader)
                3 -> phoneNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNum", "phoneNum", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped, so the reader stays positioned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if both id and phoneNum are absent, only id is
        // reported.
        return ForgetPasswordRequest(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                identifyCode = indentifyCode ?: throw Util.missingProperty("identifyCode", "identifyCode", reader),
                newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword", reader),
                phoneNum = phoneNum ?: throw Util.missingProperty("phoneNum", "phoneNum", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForgetPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("identifyCode")
        stringAdapter.toJson(writer, value_.identifyCode)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.name("phoneNum")
        stringAdapter.toJson(writer, value_.phoneNum)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 = 21 for the prefix, 21 for the class name and 1 for the closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ForgetPasswordRequest").append(')') 
            }
    }
}
