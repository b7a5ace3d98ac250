/*
 * Converts QrCodeLoginRequest to and from JSON objects for Moshi, with one shared nullable String
 * adapter for all six keys. Reading fills locals by option index and constructs the request once
 * the object is closed. Writing emits the six keys in the same order as the options list.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QrCodeLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeLoginRequest>() {

    // 指定需要变换的字段
    private val options: JsonReader.Options = JsonReader.Options.of("qrId", "action", "loginType", "trialCode", "userId", "platformId")

    /**
     * The label "qrId" only names the property in error messages; the same adapter reads and
     * writes every field.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "qrId")

    override fun fromJson(reader: JsonReader): QrCodeLoginRequest {
        reader.beginObject()
        var qrId: String? = null
        var action: String? = null
        var loginType: String? = null
        var trialCode: String? = null
        var userId: String? = null
        var platformId: String? = null
        // Absent keys stay null because no parameter has a default, and a repeated key keeps its
        // last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> qrId = stringAdapter.fromJson(reader)
                1 -> action = stringAdapter.fromJson(reader)
                2 -> loginType = stringAdapter.fromJson(reader)
                3 -> trialCode = stringAdapter.fromJson(reader)
                4 -> userId = stringAdapter.fromJson(reader)
                5 -> platformId = stringAdapter.fromJson(reader)
                -1 -> {
                    // 解析以上名字之外的键，并跳过
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace before the request is built, so the reader is left positioned
        // after this object.
        reader.endObject()

        return QrCodeLoginRequest(qrId, action, loginType, trialCode, userId, platformId)
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeLoginRequest?) {
        // Refuses null input; callers must wrap the adapter with nullSafe to write a null.
        if(value_ == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("qrId")
        stringAdapter.toJson(writer, value_.qrId)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("loginType")
        stringAdapter.toJson(writer, value_.loginType)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value_.trialCode)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("platformId")
        stringAdapter.toJson(writer, value_.platformId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 40 equals the 21 + 18 + 1 characters of the result.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("QrCodeLoginRequest")
                .append(')')
        }
    }
}
