/*
 * Converts between a JSON object and a UserWithCodeTicketEntity using Moshi's streaming reader and
 * writer. Reading matches each key against a fixed options table. It then builds the entity from
 * the four string fields passed to its constructor and assigns failMsg, isEmployPlace and isNull
 * afterwards as properties. Writing emits all seven keys in a fixed order through one shared
 * string adapter and one boolean adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserWithCodeTicketEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserWithCodeTicketEntity>() {
    /**
     * Positions in this list are the indexes selectName returns, so the when branches in fromJson
     * depend on this order; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("interfaceAddress",
            "platformId", "trialCode", "profile", "failMsg", "isEmployPlace", "isNull")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "interfaceAddress")

    /**
     * Shared by isEmployPlace and isNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEmployPlace")

    override fun fromJson(reader: JsonReader): UserWithCodeTicketEntity {
        reader.beginObject()
        var interfaceAddress: String? = null
        var platformId: String? = null
        var trialCode: String? = null
        var profile: String? = null
        var failMsg: String? = null
        // Records whether the key appeared at all, so an explicit JSON null can be told apart from
        // an absent key and still overwrite failMsg.
        var failMsgSet = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> interfaceAddress = stringAdapter.fromJson(reader)
                1 -> platformId = stringAdapter.fromJson(reader)
                2 -> trialCode = stringAdapter.fromJson(reader)
                3 -> profile = stringAdapter.fromJson(reader)
                4 -> {
                    failMsg = stringAdapter.fromJson(reader)
                    failMsgSet = true
                }
                5 -> isEmployPlace = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
                6 -> isNull = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNull", "isNull", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserWithCodeTicketEntity(
                interfaceAddress,
                platformId,
                trialCode,
                profile
        ).apply {
            // An explicit "failMsg": null clears the property, while an absent key leaves whatever
            // the constructor set.
            if (failMsgSet) {
                this.failMsg = failMsg
            }
            // Absent boolean keys keep the entity's own current values; for example {"isNull":
            // true} sets isNull and leaves isEmployPlace unchanged.
            this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
            this.isNull = isNull ?: this.isNull
        }
    }

    /**
     * Null input throws instead of writing JSON null; wrap the adapter with nullSafe() when null
     * must be written.
     */
    override fun toJson(writer: JsonWriter, entity: UserWithCodeTicketEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interfaceAddress")
        stringAdapter.toJson(writer, entity.getInterfaceAddress())

        writer.name("platformId")
        stringAdapter.toJson(writer, entity.getPlatformId())

        writer.name("trialCode")
        stringAdapter.toJson(writer, entity.getTrialCode())

        writer.name("profile")
        stringAdapter.toJson(writer, entity.getProfile())

        writer.name("failMsg")
        stringAdapter.toJson(writer, entity.failMsg)

        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, entity.isEmployPlace)

        writer.name("isNull")
        booleanAdapter.toJson(writer, entity.isNull)

        writer.endObject()
    }

    /**
     * Capacity 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the class name and 1
     * for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserWithCodeTicketEntity").append(')')
    }
}
