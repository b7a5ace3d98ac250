/*
 * Converts PublicKey to and from JSON with Moshi. fromJson reads publicKey as a constructor
 * argument tracked by one mask bit. It reads failMsg, isEmployPlace and isNull, which PublicKey
 * does not declare itself, and sets them on the built object as properties. A present publicKey
 * leads to the plain constructor, and an absent one to a cached reflective constructor that
 * supplies the declared default. toJson writes all four names.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublicKeyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublicKey>() {
    private val options: JsonReader.Options = JsonReader.Options.of("publicKey",
        "failMsg",
        "isEmployPlace",
        "isNull")

    /**
     * This non-nullable adapter is kept apart from the nullable failMsg adapter because publicKey
     * rejects JSON null.
     */
    private val publicKeyAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "publicKey")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "failMsg")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEmployPlace")

    /**
     * Caches the reflective constructor after its first lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PublicKey>? = null

    override fun fromJson(reader: JsonReader): PublicKey {
        var publicKey: String? = null
        var failMsg: String? = null
        var failMsgSet: Boolean = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here, so bit 0 is cleared only after a non-null value has
                    // been stored.
                    publicKey = publicKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicKey",
                        "publicKey",
                        reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    failMsg = stringAdapter.fromJson(reader)
                    failMsgSet = true
                }
                2 -> {
                    isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmployPlace",
                        "isEmployPlace",
                        reader)
                }
                3 -> {
                    isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
                        "isNull",
                        reader)
                }
            }
        }
        reader.endObject()
        val result: PublicKey
        // -2 means bit 0 was cleared. That happens only after a non-null assignment, which is what
        // lets the cast to String below hold.
        if (mask0 == -2) {
            result = PublicKey(
                publicKey = publicKey as String
            )
        } else {
            val localConstructor = this.constructorRef ?: PublicKey::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // publicKey is null on this path, and the set bit 0 makes the constructor use the
            // declared default instead.
            result = localConstructor.newInstance(publicKey, mask0, null)
        }
        // An absent failMsg leaves the inherited value, while an explicit JSON null overwrites it
        // with null.
        if (failMsgSet) {
            result.failMsg = failMsg
        }
        // When their names are absent, isEmployPlace and isNull keep the object's current values.
        // A present null already threw during reading.
        result.isEmployPlace = isEmployPlace ?: result.isEmployPlace
        result.isNull = isNull ?: result.isNull
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PublicKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publicKey")
        publicKeyAdapter.toJson(writer, value_.publicKey)
        writer.name("failMsg")
        stringAdapter.toJson(writer, value_.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, value_.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, value_.isNull)
        writer.endObject()
    }

    /**
     * The capacity 31 is 21 + 9 + 1, the length of the built string.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PublicKey").append(')')
    }
}
