/*
 * Reads and writes MyCaseListRequest as JSON, keeping the Kotlin default for queryRule when that
 * key is absent. fromJson collects the five keys into locals and records in mask0 whether
 * queryRule was seen. It then calls either the ordinary constructor or, through reflection, the
 * constructor that applies defaults, which is cached in constructorRef.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyCaseListRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyCaseListRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("keywords", "phoneNum", "limit",
        "offset", "queryRule")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "keywords")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<MyCaseListRequest>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("MyCaseListRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MyCaseListRequest? {
        var keywords: String? = null
        var phoneNum: String? = null
        var limit: Int? = null
        var offset: Int? = null
        var queryRule: String? = null
        // Each set bit in mask0 marks a parameter whose default should be used. Starting at -1
        // marks all of them, and only bit 4, the position of queryRule, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> keywords = stringAdapter.fromJson(reader)
                1 -> phoneNum = stringAdapter.fromJson(reader)
                2 -> limit = nullableIntAdapter.fromJson(reader)
                3 -> offset = nullableIntAdapter.fromJson(reader)
                4 -> {
                    queryRule = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffef is -1 with bit 4 cleared, meaning queryRule was present, so its parsed value,
        // even a JSON null, is passed as it is. Example: {"keywords":"a","limit":10} leaves mask0
        // at -1 and takes the else branch, which gives queryRule "1".
        if (mask0 == 0xffffffef.toInt()) {
            return MyCaseListRequest(
                keywords = keywords,
                phoneNum = phoneNum,
                limit = limit,
                offset = offset,
                queryRule = queryRule
            )
        } else {
            // The lookup matches the signature of the defaulting constructor: the five parameters,
            // an int mask and Util.DEFAULT_CONSTRUCTOR_MARKER. The marker argument itself is
            // passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MyCaseListRequest> = this.constructorRef ?:
                MyCaseListRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                keywords,
                phoneNum,
                limit,
                offset,
                queryRule,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MyCaseListRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keywords")
        stringAdapter.toJson(writer, value_.keywords)
        writer.name("phoneNum")
        stringAdapter.toJson(writer, value_.phoneNum)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("queryRule")
        stringAdapter.toJson(writer, value_.queryRule)
        writer.endObject()
    }
}
