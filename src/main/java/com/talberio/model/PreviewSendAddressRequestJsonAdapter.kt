/*
 * Converts PreviewSendAddressRequest to and from JSON with Moshi. fromJson collects the four
 * string fields. Its bit mask tracks only trialRole and mainRole, the two parameters with
 * defaults, while trialId and trialCode are simply null when absent. If both defaulted names
 * appeared it calls the constructor directly, and otherwise it uses a cached reflective
 * default-arguments constructor. toJson writes the four names in table order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreviewSendAddressRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreviewSendAddressRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trialId",
        "trialCode",
        "trialRole",
        "mainRole")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "trialId")

    @Volatile
    private var constructorRef: Constructor<PreviewSendAddressRequest>? = null

    override fun fromJson(reader: JsonReader): PreviewSendAddressRequest {
        var trialId: String? = null
        var trialCode: String? = null
        var trialRole: String? = null
        var mainRole: String? = null
        // Bits 2 and 3 match the indexes of trialRole and mainRole in options. With both present
        // the value becomes -1 & ~4 & ~8 = -13.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // No bit is cleared for these two names, because trialId and trialCode have no
                // default to skip.
                0 -> trialId = stringAdapter.fromJson(reader)
                1 -> trialCode = stringAdapter.fromJson(reader)
                2 -> {
                    trialRole = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    mainRole = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -13) {
            // Both defaulted parameters were present, so no defaults are needed.
            return PreviewSendAddressRequest(
                trialId = trialId,
                trialCode = trialCode,
                trialRole = trialRole,
                mainRole = mainRole
            )
        }
        // Example: with only trialId present, mask0 stays -1, so trialRole and mainRole take their
        // defaults. Bits 0 and 1 also stay set, but only parameters declared with defaults consult
        // their bit.
        val localConstructor = this.constructorRef ?: PreviewSendAddressRequest::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The trailing null fills the marker slot of the synthetic constructor.
        return localConstructor.newInstance(trialId, trialCode, trialRole, mainRole, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PreviewSendAddressRequest?) {
        if (value_ == null) {
            // A null value must be wrapped with nullSafe() by the caller, otherwise this throws.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value_.trialCode)
        writer.name("trialRole")
        stringAdapter.toJson(writer, value_.trialRole)
        writer.name("mainRole")
        stringAdapter.toJson(writer, value_.mainRole)
        writer.endObject()
    }

    /**
     * The capacity 47 is 21 + 25 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PreviewSendAddressRequest").append(')')
    }
}
