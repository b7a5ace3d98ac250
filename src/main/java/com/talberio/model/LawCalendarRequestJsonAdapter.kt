/*
 * Converts LawCalendarRequest to and from a five-key JSON object through Moshi's streaming API,
 * using one shared nullable String adapter. fromJson fills five local slots and records in a bit
 * mask whether queryRule appeared. It then picks the plain constructor or a cached, reflected
 * default-argument constructor, so an absent queryRule gets the class default of "1".
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LawCalendarRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LawCalendarRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idCard", "startTime",
        "endTime", "phoneNum", "queryRule")
    /**
     * Used for all five keys: every field is nullable, so no key is required and no null is
     * rejected.
     */
    private val idCardAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idCard")

    @Volatile
    private var constructorCache: Constructor<LawCalendarRequest>? = null

    override fun fromJson(reader: JsonReader): LawCalendarRequest {
        var k0: String? = null
        var k1: String? = null
        var k2: String? = null
        var k3: String? = null
        var k4: String? = null

        // Bit 4 (0x10) stands for queryRule, the fifth parameter and the only one with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> k0 = idCardAdapter.fromJson(reader)
                1 -> k1 = idCardAdapter.fromJson(reader)
                2 -> k2 = idCardAdapter.fromJson(reader)
                3 -> k3 = idCardAdapter.fromJson(reader)
                4 -> {
                    k4 = idCardAdapter.fromJson(reader)
                    // Example: -1 and 0x10.inv() gives 0xFFFFFFEF, the value tested after the
                    // loop.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Taken whenever queryRule was present, even as JSON null, in which case queryRule stays
        // null rather than becoming "1".
        if (mask0 == 0xffffffef.toInt()) {
            return LawCalendarRequest(k0, k1, k2, k3, k4)
        } else {
            // queryRule was absent, so bit 4 stays set, and under Kotlin's default-argument
            // convention the constructor then applies "1"; the trailing null fills the marker
            // slot.
            val constructor = constructorCache ?: LawCalendarRequest::class.java.getDeclaredConstructor(
                 String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
            return constructor.newInstance(k0, k1, k2,
                k3, k4, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LawCalendarRequest?) {
        // Writes all five keys in a fixed order, and a null value throws instead of emitting JSON
        // null.
        value?.let {
            writer.beginObject()
            writer.name("idCard")
            idCardAdapter.toJson(writer, value.idCard)
            writer.name("startTime")
            idCardAdapter.toJson(writer, value.startTime)
            writer.name("endTime")
            idCardAdapter.toJson(writer, value.endTime)
            writer.name("phoneNum")
            idCardAdapter.toJson(writer, value.phoneNum)
            writer.name("queryRule")
            idCardAdapter.toJson(writer, value.queryRule)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String = "GeneratedJsonAdapter(LawCalendarRequest)"

}
