/*
 * Reads and writes RefreshTokenRequest, whose visitorFlag defaults to true. While reading, mask0
 * records whether the JSON supplied that defaulted parameter: it starts at -1, and case 2 clears
 * bit 2, the position of visitorFlag in the constructor. If the key was seen, the primary
 * constructor is called directly. Otherwise a constructor found once by reflection and cached in
 * constructor receives the mask, so the declared default is used.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 刷新token
 */
class RefreshTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken", "oauthType",
            "visitorFlag")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "refreshToken")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "visitorFlag")

    /**
     * It is volatile so that a constructor stored by one thread is visible to others. Two threads
     * may both look it up, and each stores an equivalent value.
     */
    @Volatile
    private var constructor: Constructor<RefreshTokenRequest>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RefreshTokenRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshTokenRequest {
        var refreshToken: String? = null
        var oauthType: String? = null
        var visitorFlag: Boolean = false
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> refreshToken = stringAdapter.fromJson(reader)
                1 -> oauthType = stringAdapter.fromJson(reader)
                2 -> {
                    // A JSON null for visitorFlag throws instead of falling back to the default;
                    // only an absent key keeps the default.
                    visitorFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visitorFlag",
                            "visitorFlag", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"refreshToken":"a"} leaves mask0 at -1, not 0xfffffffb, so the else branch
        // runs. Bit 2 is still set, so the constructor ignores the false passed for visitorFlag
        // and produces visitorFlag = true.
        if (mask0 == 0xfffffffb.toInt()) {
            return RefreshTokenRequest(
                refreshToken = refreshToken,
                oauthType = oauthType,
                visitorFlag = visitorFlag
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RefreshTokenRequest> = this.constructor ?:
                RefreshTokenRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
            // The trailing mask0 and null fill the mask and marker parameters of the Kotlin
            // default-arguments constructor.
            return localConstructor.newInstance(
                refreshToken,
                oauthType,
                visitorFlag,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, request: RefreshTokenRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, request.refreshToken)
        writer.name("oauthType")
        stringAdapter.toJson(writer, request.oauthType)
        writer.name("visitorFlag")
        booleanAdapter.toJson(writer, request.visitorFlag)
        writer.endObject()
    }
}
