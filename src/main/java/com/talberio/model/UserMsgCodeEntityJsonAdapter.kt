/*
 * Maps UserMsgCodeEntity to and from a JSON object with Moshi. Only ticket and userId have
 * defaults, so only their presence is tracked, in bits 0 and 1 of mask0. userName and idCard are
 * passed as read, or as null when absent. When both defaulted fields are present, the plain
 * constructor is used. Otherwise the default-filling constructor is looked up once by reflection,
 * cached in constructorRef, and then reused.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserMsgCodeEntityJsonAdapter : JsonAdapter<UserMsgCodeEntity> {
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    /**
     * Used for userName and idCard, where a JSON null is stored instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?>

    @Volatile
    private var constructorRef: Constructor<UserMsgCodeEntity>? = null

    constructor(moshi: Moshi) : super() {
        // A name's index in this table is the branch number that selectName returns in fromJson.
        val options = JsonReader.Options.of("ticket", "userId", "userName", "idCard")
        this.options = options
        val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ticket")
        this.stringAdapter = stringAdapter
        val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userName")
        this.nullableStringAdapter = nullableStringAdapter
    }

    public override fun toString(): String {
        // 21 prefix characters, 17 for the class name and 1 parenthesis give exactly 39.
        return buildString(capacity = 39) {
            append("GeneratedJsonAdapter(")
            append("UserMsgCodeEntity")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserMsgCodeEntity {
        var _ticket: String? = null
        var _userId: String? = null
        var _userName: String? = null
        var _idCard: String? = null
        // Each defaulted parameter read from JSON clears its bit; set bits take the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name (-1) is not consumed by selectName, so it is skipped together with
            // its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for ticket or userId throws, so a bit is cleared only after a
                    // real string is stored.
                    _ticket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    _userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                // These two parameters have no default and take no mask bit. An absent name simply
                // leaves them null.
                2 -> _userName = nullableStringAdapter.fromJson(reader)
                3 -> _idCard = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // 0xfffffffc has only bits 0 and 1 cleared. For example, JSON with only ticket gives
        // 0xfffffffe, which fails this test, so userId comes from its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // Both defaulted parameters were present
            return UserMsgCodeEntity(
                ticket = _ticket as String,
                userId = _userId as String,
                userName = _userName,
                idCard = _idCard
            )
        }
        // Missing parameters are filled with their defaults by the synthetic constructor
        val localConstructor: Constructor<UserMsgCodeEntity> = this.constructorRef
            ?: UserMsgCodeEntity::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The set bits in mask0 tell the constructor which parameters to replace with their
        // defaults. The final null fills the marker parameter.
        return localConstructor.newInstance(
            _ticket,
            _userId,
            _userName,
            _idCard,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: UserMsgCodeEntity?) {
        // A null entity is rejected here. Use nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ticket")
        stringAdapter.toJson(writer, value_.ticket)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("idCard")
        nullableStringAdapter.toJson(writer, value_.idCard)
        writer.endObject()
    }

}
