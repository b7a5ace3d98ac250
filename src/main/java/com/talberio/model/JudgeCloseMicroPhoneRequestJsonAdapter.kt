/*
 * Reads and writes JudgeCloseMicroPhoneRequest as a six-key JSON object through Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed Options table and fills local
 * slots. It uses a bit mask to track whether controlType was seen, then builds the object through
 * the plain constructor or through a cached, reflected default-argument constructor. toJson writes
 * the same six keys in table order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JudgeCloseMicroPhoneRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<JudgeCloseMicroPhoneRequest>() {

    /**
     * The order here fixes the indices that selectName returns, so the when branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("controlType", "trialCode",
        "trialId", "trialRole", "userName", "isClose")

    private val controlTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "controlType")

    /**
     * Shared by trialCode, trialId, trialRole and userName, which are stored without any null
     * check.
     */
    private val trialCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "trialCode")

    private val isCloseAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isClose")

    @Volatile
    private var constructorCache: Constructor<JudgeCloseMicroPhoneRequest>? = null

    override fun fromJson(reader: JsonReader): JudgeCloseMicroPhoneRequest {
        var k0: String? = null
        var k1: String? = null
        var k2: String? = null
        var k3: String? = null
        var k4: String? = null
        var k5: Boolean? = null
        // Starts with all bits set, and clearing bit 0 records that controlType was read: -1 and
        // 0x1.inv() gives 0xFFFFFFFE.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for controlType throws here instead of being stored.
                    k0 = controlTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlType", "controlType", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> k1 = trialCodeAdapter.fromJson(reader)
                2 -> k2 = trialCodeAdapter.fromJson(reader)
                3 -> k3 = trialCodeAdapter.fromJson(reader)
                4 -> k4 = trialCodeAdapter.fromJson(reader)
                5 -> {
                    k5 = isCloseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClose",
                        "isClose", reader)
                }
            }
        }
        reader.endObject()
        // Equal only when controlType was read, so k0 is non-null and the cast holds; a missing
        // isClose still throws in either branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return JudgeCloseMicroPhoneRequest(
                k0 as String, k1, k2, k3, k4, k5 ?: throw Util.missingProperty("isClose", "isClose", reader)
            )
        } else {
            // controlType was absent, so bit 0 stays set; under Kotlin's default-argument
            // convention that bit tells the synthetic constructor to use controlType's default,
            // and the trailing null fills the marker slot.
            val constructor = constructorCache ?: JudgeCloseMicroPhoneRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
            return constructor.newInstance(k0, k1, k2, k3, k4, k5  ?: throw Util.missingProperty("isClose", "isClose", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: JudgeCloseMicroPhoneRequest?) {
        // A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
        // allows null.
        value?.let {
            writer.beginObject()
            writer.name("controlType")
            controlTypeAdapter.toJson(writer, value.controlType)
            writer.name("trialCode")
            trialCodeAdapter.toJson(writer, value.trialCode)
            writer.name("trialId")
            trialCodeAdapter.toJson(writer, value.trialId)
            writer.name("trialRole")
            trialCodeAdapter.toJson(writer, value.trialRole)
            writer.name("userName")
            trialCodeAdapter.toJson(writer, value.userName)
            writer.name("isClose")
            isCloseAdapter.toJson(writer, value.isClose)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String = "GeneratedJsonAdapter(JudgeCloseMicroPhoneRequest)"
}
