/*
 * Reads and writes UserEntity as a JSON object with Moshi. fromJson matches each key against a
 * fixed name table and rejects a JSON null for every key except failMsg. It also tracks in a bit
 * mask which of the six constructor parameters were read. If all six arrived, it calls the
 * constructor directly; otherwise it calls the Kotlin default-argument constructor through
 * reflection, which fills in the missing ones. failMsg, isEmployPlace and isNull are then set on
 * the built object, and toJson writes all nine keys back in table order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * com.talberio.model.UserEntity
 */
class UserEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserEntity>() {

    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "token", "refresh_token",
                                                                    "isModifyPassWord", "acceptAgreement", "lockTime",
                                                                    "failMsg", "isEmployPlace", "isNull")

    /**
     * One String adapter serves userId, token, refresh_token, isModifyPassWord and lockTime;
     * Moshi's built-in String adapter yields null for a JSON null, which each of those branches
     * turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
                                                                     emptySet(), "acceptAgreement")

    /**
     * failMsg has its own adapter, and a JSON null read through it is kept instead of rejected.
     */
    private val failMsgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "failMsg")

    /**
     * Filled on first use by the reflective path and reused afterwards; the volatile write lets
     * other threads see the stored constructor.
     */
    @Volatile
    private var constructorCache: Constructor<UserEntity>? = null

    override fun fromJson(reader: JsonReader): UserEntity {
        var userId: String? = null
        var token: String? = null
        var refreshToken: String? = null
        var isModifyPassWord: String? = null
        // Starts as false rather than null so a non-null Boolean reaches the reflective
        // constructor; when the key is missing, its mask bit stays set and the constructor's
        // default replaces this false.
        var acceptAgreement: Boolean? = false
        var lockTime: String? = null
        var failMsg: String? = null
        var failMsgSet = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                    // Clearing bit 0 marks userId as read; bits 1 to 5 are cleared below in the
                    // constructor's parameter order for the next five values.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refresh_token", "refresh_token", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    isModifyPassWord = stringAdapter.fromJson(reader)
                    if (isModifyPassWord == null) {
                        throw Util.unexpectedNull("isModifyPassWord", "isModifyPassWord", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // Wrap in a local variable that we can smart cast
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("acceptAgreement", "acceptAgreement", reader)
                    } else {
                        acceptAgreement = value
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    lockTime = stringAdapter.fromJson(reader)
                    if (lockTime == null) {
                        throw Util.unexpectedNull("lockTime", "lockTime", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    failMsg = failMsgAdapter.fromJson(reader)
                    // The flag separates an explicit JSON null, which is assigned to the object,
                    // from an absent key, which leaves the value the constructor gave.
                    failMsgSet = true
                }
                7 -> {
                    // Read and null-checked but kept out of the mask, because this value is not
                    // passed to the constructor and is assigned after construction.
                    isEmployPlace = booleanAdapter.fromJson(reader)
                    if (isEmployPlace == null) {
                        throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
                    }
                }
                8 -> {
                    isNull = booleanAdapter.fromJson(reader)
                    if (isNull == null) {
                        throw Util.unexpectedNull("isNull", "isNull", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and then skipValue drop both halves of the unknown pair, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: UserEntity
        // Clearing the low six bits of -1 gives -64. With all six keys read, the mask is exactly
        // -64; if only lockTime is missing, bit 0x20 stays set and the mask is -32, so the else
        // branch runs.
        if (mask0 == -64) {
            // All constructor parameters were present
            result = UserEntity(userId = userId as String,
                                token = token as String,
                                refreshToken = refreshToken as String,
                                isModifyPassWord = isModifyPassWord as String,
                                acceptAgreement = acceptAgreement as Boolean,
                                lockTime = lockTime as String)
        } else {
            // Missing parameters take the constructor's default values
            val localConstructor: Constructor<UserEntity> = this.constructorCache
                ?: UserEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                                                                 String::class.java, String::class.java,
                                                                 Boolean::class.javaPrimitiveType, String::class.java,
                                                                 Int::class.javaPrimitiveType,
                                                                 Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the trailing null fills the DefaultConstructorMarker slot; null strings for
            // absent keys are ignored because their bits are set.
            result = localConstructor.newInstance(userId, token, refreshToken, isModifyPassWord, acceptAgreement,
                                                  lockTime, mask0, null)
        }
        // 对于需要设置的属性，在此处设置，不需要设置的属性，在UserEntity构造函数中设置默认值
        if (failMsgSet) {
            result.failMsg = failMsg
        }
        // An absent key leaves the local null, so the elvis keeps whatever value the constructed
        // object already holds.
        result.isEmployPlace = isEmployPlace ?: result.isEmployPlace
        result.isNull = isNull ?: result.isNull
        return result
    }

    override fun toJson(writer: JsonWriter, value: UserEntity?) {
        if (value == null) {
            // Only non-null values are accepted here; a caller that must write nulls wraps this
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, including the nullable failMsg; whether a null is
        // emitted or dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("isModifyPassWord")
        stringAdapter.toJson(writer, value.isModifyPassWord)
        writer.name("acceptAgreement")
        booleanAdapter.toJson(writer, value.acceptAgreement)
        writer.name("lockTime")
        stringAdapter.toJson(writer, value.lockTime)
        writer.name("failMsg")
        failMsgAdapter.toJson(writer, value.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, value.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, value.isNull)
        writer.endObject()
    }

    override fun toString(): String {
        // "GeneratedJsonAdapter(" is 21 characters, "UserEntity" 10 and ")" 1, so the result is
        // exactly the builder's initial capacity of 32.
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("UserEntity").append(')').toString()
    }
}
