/*
 * Converts WitnessRecordInfo to and from JSON. fromJson collects participantId and hadSignature
 * and tracks in mask0 whether hadSignature was present. The primary constructor is called only if
 * it was; otherwise a cached reflected constructor fills in hadSignature's default. participantId
 * is nullable with no default, so an absent key just yields null.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WitnessRecordInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WitnessRecordInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("participantId", "hadSignature")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "participantId")

    /**
     * Primitive boolean adapter, so a JSON null for hadSignature ends in an exception rather than
     * becoming false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hadSignature")

    @Volatile
    private var constructorRef: Constructor<WitnessRecordInfo>? = null

    override fun fromJson(reader: JsonReader): WitnessRecordInfo {
        var participantId: String? = null
        var hadSignature: Boolean = false
        // Bit 1 belongs to hadSignature, the second constructor parameter; bit 0 is never cleared
        // because participantId has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    participantId = stringAdapter.fromJson(reader)
                }
                1 -> {
                    hadSignature = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hadSignature", "hadSignature", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"participantId":"p1","hadSignature":true} leaves 0xfffffffd and uses the
        // direct constructor, while {"participantId":"p1"} keeps -1 and goes reflective, giving
        // hadSignature false.
        if (mask0 == 0xfffffffd.toInt()) {
            return WitnessRecordInfo(
                    participantId = participantId,
                    hadSignature = hadSignature
            )
        } else {
            // The mask passed on tells Kotlin which defaults to apply, and the trailing null fills
            // the marker parameter. The lookup result is kept in the volatile field, so concurrent
            // first calls may each look it up but later calls reuse it.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WitnessRecordInfo> = this.constructorRef ?:
                    WitnessRecordInfo::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    participantId,
                    hadSignature,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws on null input; wrap with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, info: WitnessRecordInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantId")
        stringAdapter.toJson(writer, info.participantId)

        writer.name("hadSignature")
        booleanAdapter.toJson(writer, info.hadSignature)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WitnessRecordInfo").append(')') }
}
