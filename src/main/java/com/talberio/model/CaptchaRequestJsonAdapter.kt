/*
 * Converts CaptchaRequest to and from a JSON object with the keys phoneNum and identifyCodeType,
 * skipping any other key when reading. phoneNum may be null or absent, while identifyCodeType must
 * be present and non-null or decoding throws.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CaptchaRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CaptchaRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("phoneNum", "identifyCodeType")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneNum")

    /**
     * A second adapter for the same String type, typed non-null for the required identifyCodeType.
     * A JSON null for that key is turned into an unexpectedNull error at the read site.
     */
    private val stringAdapter0: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifyCodeType")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append('(').append("CaptchaRequest")
        append(')') }

    override fun fromJson(reader: JsonReader): CaptchaRequest {
        var phoneNum: String? = null
        var identifyCodeType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // phoneNum
                    phoneNum = stringAdapter.fromJson(reader)
                }
                1 -> {
                    // identifyCodeType
                    identifyCodeType = stringAdapter0.fromJson(reader) ?: throw Util.unexpectedNull("identifyCodeType",
                            "identifyCodeType", reader)
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two failures differ. A JSON null for identifyCodeType throws inside the loop through
        // unexpectedNull, while a missing key leaves the local null and throws missingProperty
        // here.
        return CaptchaRequest(
                phoneNum = phoneNum,
                identifyCodeType = identifyCodeType ?: throw Util.missingProperty("identifyCodeType",
                        "identifyCodeType", reader)
        )
    }

    /**
     * Writes both keys every time, calling the adapter for phoneNum even when it is null, and
     * throws on a null request.
     */
    override fun toJson(writer: JsonWriter, value_: CaptchaRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNum")
        stringAdapter.toJson(writer, value_.phoneNum)
        writer.name("identifyCodeType")
        stringAdapter0.toJson(writer, value_.identifyCodeType)
        writer.endObject()
    }
}
