/*
 * Converts ChatGmsEntity to and from JSON with keys courtUser and sn. Because sn has a default
 * value, fromJson records in a bitmask whether sn was present. If it was, fromJson calls the
 * normal constructor; otherwise it calls the Kotlin synthetic defaults constructor through
 * reflection so that the default is applied. That constructor is looked up only once.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatGmsEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatGmsEntity>() {

    // Cached synthetic constructor used when default values must be applied
    @Volatile
    private var constructorRef: Constructor<ChatGmsEntity>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("courtUser", "sn")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "courtUser")

    override fun fromJson(reader: JsonReader): ChatGmsEntity {
        // All bits start set, meaning every parameter takes its default; bit 1 (value 2) stands
        // for sn, the second parameter.
        var mask0 = -1
        var courtUser: String? = null
        var sn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    courtUser = stringAdapter.fromJson(reader)
                }
                1 -> {
                    sn = stringAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3, marking sn as supplied even when its JSON
                    // value was null.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 is -3 only when sn appeared, so both values can go straight to the primary
        // constructor.
        return if (mask0 == -3) {
            ChatGmsEntity(
                courtUser = courtUser,
                sn = sn
            )
        } else {
            val localConstructor: Constructor<ChatGmsEntity> = this.constructorRef
                ?: ChatGmsEntity::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the two values, the mask saying which to default, and null for the
            // marker parameter; with mask -1, sn takes its declared default.
            localConstructor.newInstance(
                    courtUser,
                    sn,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChatGmsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("courtUser")
        stringAdapter.toJson(writer, value.courtUser)
        writer.name("sn")
        stringAdapter.toJson(writer, value.sn)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("ChatGmsEntity")
            .append(')').toString()
    }
}
