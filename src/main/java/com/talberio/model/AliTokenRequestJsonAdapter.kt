/*
 * Reads and writes AliTokenRequest as JSON with the keys idCard, username, metaInfo and
 * serviceProvider. Only serviceProvider has a default, so fromJson tracks just that key in mask0
 * and picks between the primary constructor and a cached reflective defaults constructor. toJson
 * writes all four keys, nulls included.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AliTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AliTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idCard", "username",
            "metaInfo", "serviceProvider")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "idCard")

    /**
     * Filled on first use; Volatile makes the cached constructor visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<AliTokenRequest>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("AliTokenRequest").append(')') }

    override fun fromJson(reader: JsonReader): AliTokenRequest {
        var idCard: String? = null
        var username: String? = null
        var metaInfo: String? = null
        var serviceProvider: String? = null
        // -1 sets every bit; bit 3 stands for serviceProvider, the fourth constructor parameter,
        // and stays set to ask for its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idCard = stringAdapter.fromJson(reader)
                1 -> username = stringAdapter.fromJson(reader)
                2 -> metaInfo = stringAdapter.fromJson(reader)
                3 -> {
                    serviceProvider = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff7 is -1 with bit 3 cleared, reached only when serviceProvider appeared in the
        // JSON, even as null; the primary constructor then takes the value as read.
        return if (mask0 == 0xfffffff7.toInt()) {
            AliTokenRequest(
                idCard = idCard,
                username = username,
                metaInfo = metaInfo,
                serviceProvider = serviceProvider
            )
        } else {
            // Without that key, the constructor taking four strings, the mask and the marker is
            // looked up once; it sees bit 3 set and substitutes ALIYUNV2, so {"idCard":"x"} yields
            // serviceProvider ALIYUNV2.
            val localConstructor: Constructor<AliTokenRequest> = this.constructorRef ?:
                    AliTokenRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(idCard, username, metaInfo, serviceProvider, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: AliTokenRequest?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idCard")
        stringAdapter.toJson(writer, `value`.idCard)
        writer.name("username")
        stringAdapter.toJson(writer, `value`.username)
        writer.name("metaInfo")
        stringAdapter.toJson(writer, `value`.metaInfo)
        writer.name("serviceProvider")
        stringAdapter.toJson(writer, `value`.serviceProvider)
        writer.endObject()
    }
}
