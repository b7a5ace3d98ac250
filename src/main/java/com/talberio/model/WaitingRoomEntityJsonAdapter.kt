/*
 * Reads and writes WaitingRoomEntity, keeping an absent enterRoom key distinct from an explicit
 * null. A bitmask records which parameters were found. When all were found, the constructor is
 * called directly; otherwise a cached reflected constructor applies Kotlin defaults.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingRoomEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enterRoom")

    /**
     * Object Boolean type, so a JSON null is accepted and stored as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "enterRoom")

    @Volatile
    private var constructorRef: Constructor<WaitingRoomEntity>? = null

    override fun fromJson(reader: JsonReader): WaitingRoomEntity {
        var enterRoom: Boolean? = null
        // All bits set means every parameter still takes its default; bit 0 stands for enterRoom.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enterRoom = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"enterRoom":null} clears bit 0 and builds with null, while {} leaves -1 and
        // the reflective path below gives enterRoom its default false.
        if (mask0 == 0xfffffffe.toInt()) {
            return WaitingRoomEntity(
                    enterRoom = enterRoom
            )
        } else {
            // The constructor takes the values, then the mask, where a set bit applies that
            // parameter's default, then a marker passed as null; the volatile field keeps it so
            // the reflective lookup is reused.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WaitingRoomEntity> = this.constructorRef ?:
                    WaitingRoomEntity::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            return localConstructor.newInstance(
                    enterRoom,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, entity: WaitingRoomEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enterRoom")
        booleanAdapter.toJson(writer, entity.enterRoom)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WaitingRoomEntity").append(')') }
}
