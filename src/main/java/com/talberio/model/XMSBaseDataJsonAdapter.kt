/*
 * Reads and writes XMSBaseData<T> with Moshi by hand. The init block builds a fixed table of
 * thirteen JSON names, one adapter shared by the string fields and one adapter for the generic
 * extra payload. fromJson matches each incoming name against that table by its index, and toJson
 * writes the same names back in the same order. The adapter is bound to one concrete T, taken from
 * the single Type passed in at construction. Keys absent from the input leave their field null.
 */
package com.talberio.model

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class XMSBaseDataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<XMSBaseData<T>>() {
    /**
     * Name table whose positions 0 to 12 are the indexes fromJson switches on; reordering it
     * without reordering the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String?>

    /**
     * Adapter for whatever type was supplied as T, used only for the extra key.
     */
    private val extraAdapter: JsonAdapter<T?>
    /**
     * Makes one pass over the object; a key that appears twice keeps the last value read, since
     * each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): XMSBaseData<T> {
        var type: String? = null
        var message: String? = null
        var id: String? = null
        var opRoleType: String? = null
        var mainRole: String? = null
        var opTimestamp: String? = null
        var opUserName: String? = null
        var chatType: String? = null
        var courtUser: String? = null
        var courtOperation: String? = null
        var audioUrl: String? = null
        var deviceId: String? = null
        var extra: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> id = stringAdapter.fromJson(reader)
                3 -> opRoleType = stringAdapter.fromJson(reader)
                4 -> mainRole = stringAdapter.fromJson(reader)
                5 -> opTimestamp = stringAdapter.fromJson(reader)
                6 -> opUserName = stringAdapter.fromJson(reader)
                7 -> chatType = stringAdapter.fromJson(reader)
                8 -> courtUser = stringAdapter.fromJson(reader)
                9 -> courtOperation = stringAdapter.fromJson(reader)
                10 -> audioUrl = stringAdapter.fromJson(reader)
                11 -> deviceId = stringAdapter.fromJson(reader)
                12 -> extra = extraAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for a name outside the table, so both the name and
                    // its value are skipped to leave the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The JSON key opTrialCode arrives in the local id and is passed on as opTrialCode.
        return XMSBaseData(
            type = type,
            message = message,
            opTrialCode = id,
            opRoleType = opRoleType,
            mainRole = mainRole,
            opTimestamp = opTimestamp,
            opUserName = opUserName,
            chatType = chatType,
            courtUser = courtUser,
            courtOperation = courtOperation,
            audioUrl = audioUrl,
            deviceId = deviceId,
            extra = extra
        )
    }

    override fun toJson(writer: JsonWriter, value: XMSBaseData<T>?) {
        // A null object is rejected rather than written as JSON null; callers wanting null output
        // must wrap the adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("opTrialCode")
        stringAdapter.toJson(writer, value.opTrialCode)
        writer.name("opRoleType")
        stringAdapter.toJson(writer, value.opRoleType)
        writer.name("mainRole")
        stringAdapter.toJson(writer, value.mainRole)
        writer.name("opTimestamp")
        stringAdapter.toJson(writer, value.opTimestamp)
        writer.name("opUserName")
        stringAdapter.toJson(writer, value.opUserName)
        writer.name("chatType")
        stringAdapter.toJson(writer, value.chatType)
        writer.name("courtUser")
        stringAdapter.toJson(writer, value.courtUser)
        writer.name("courtOperation")
        stringAdapter.toJson(writer, value.courtOperation)
        writer.name("audioUrl")
        stringAdapter.toJson(writer, value.audioUrl)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("extra")
        extraAdapter.toJson(writer, value.extra)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"XMSBaseData"})"
    }

    init {
        // Exactly one Type is required because XMSBaseData has the single type variable T; a types
        // array of [SomeType] makes extra decode as SomeType, while an empty or two-element array
        // fails here with IllegalArgumentException.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
        options = JsonReader.Options.of(
            "type",
            "message",
            "opTrialCode",
            "opRoleType",
            "mainRole",
            "opTimestamp",
            "opUserName",
            "chatType",
            "courtUser",
            "courtOperation",
            "audioUrl",
            "deviceId",
            "extra"
        )
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "type")
        extraAdapter = moshi.adapter(types[0], emptySet(), "extra")
    }
}
