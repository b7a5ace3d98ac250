/*
 * Reads and writes VerifyCaptchaRequest as a JSON object with three keys. fromJson gathers values
 * into local variables while scanning keys in any order. It calls the constructor only once the
 * object closes, so required fields can be checked only at the end. phoneNum accepts null or
 * absence; the two code fields reject both.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyCaptchaRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyCaptchaRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNum", "identifyCodeType",
            "identifyCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "phoneNum")

    /**
     * Same String lookup as stringAdapter, but typed non-null so the required fields are read
     * through it.
     */
    private val identifyCodeTypeAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "identifyCodeType")

    override fun fromJson(reader: JsonReader): VerifyCaptchaRequest {
        reader.beginObject()
        var phoneNum: String? = null
        var identifyCodeType: String? = null
        var identifyCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNum = stringAdapter.fromJson(reader)
                // A JSON null here throws a JsonDataException naming the field at once, before the
                // rest of the object is read.
                1 -> identifyCodeType = identifyCodeTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identifyCodeType", "identifyCodeType", reader)
                2 -> identifyCode = identifyCodeTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identifyCode", "identifyCode", reader)
                -1 -> {
                    // Unknown keys are consumed along with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null; for {"identifyCodeType":"sms"} the
        // identifyCode check throws a missing-property exception.
        return VerifyCaptchaRequest(
                phoneNum = phoneNum,
                identifyCodeType = identifyCodeType ?: throw Util.missingProperty("identifyCodeType",
                        "identifyCodeType", reader),
                identifyCode = identifyCode ?: throw Util.missingProperty("identifyCode",
                        "identifyCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, request: VerifyCaptchaRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNum")
        stringAdapter.toJson(writer, request.phoneNum)

        writer.name("identifyCodeType")
        identifyCodeTypeAdapter.toJson(writer, request.identifyCodeType)

        writer.name("identifyCode")
        identifyCodeTypeAdapter.toJson(writer, request.identifyCode)

        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("VerifyCaptchaRequest").append(')') }
}
