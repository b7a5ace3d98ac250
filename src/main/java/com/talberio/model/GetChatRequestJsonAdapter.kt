/*
 * Serializes a GetChatRequest to a JSON object of five string keys and parses one back. One String
 * adapter from the given Moshi handles every field. toJson writes the keys in declaration order,
 * and fromJson takes them in any order, dropping unknown keys and leaving missing ones null. A
 * missing chatMessage, for example, yields chatMessage = null rather than an error. Null values
 * and JSON null are rejected unless the adapter is wrapped with nullSafe().
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetChatRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetChatRequest>() {
    /**
     * Positions 0 to 4 here are the when branch numbers below; for example, chatMessage is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trialId", "trialRole", "trialCode", "chatMessage", "userName")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialId")

    override fun toJson(writer: JsonWriter, value: GetChatRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value.trialId)
        writer.name("trialRole")
        stringAdapter.toJson(writer, value.trialRole)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value.trialCode)
        writer.name("chatMessage")
        stringAdapter.toJson(writer, value.chatMessage)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GetChatRequest {
        var trialId: String? = null

        var trialRole: String? = null

        var trialCode: String? = null

        var chatMessage: String? = null

        var userName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicated key overwrites the earlier value. A numeric value is read as its string
            // form, while an object or array value makes stringAdapter throw.
            when (reader.selectName(options)) {
                0 -> trialId = stringAdapter.fromJson(
                    reader
                )
                1 -> trialRole = stringAdapter.fromJson(
                    reader
                )
                2 -> trialCode = stringAdapter.fromJson(
                    reader
                )
                3 -> chatMessage = stringAdapter.fromJson(
                    reader
                )
                4 -> userName = stringAdapter.fromJson(
                    reader
                )
                -1 -> {
                    // selectName consumed nothing on -1, so both the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetChatRequest(
            trialId = trialId,
            trialRole = trialRole,
            trialCode = trialCode,
            chatMessage = chatMessage,
            userName = userName
        )
    }

    override fun toString(): String {
        // 36 characters: a prefix of 21, the name of 14 and a parenthesis of 1.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("GetChatRequest").append(')')
        }
    }
}
