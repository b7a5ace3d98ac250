/*
 * Reads and writes RegisterRequest as a JSON object with seven keys. realName, identityCardNum,
 * phoneNum and identifyCode are nullable. userSource and operationCenterId may be absent, in which
 * case their declared defaults apply, but they may not be null. password must be present and
 * non-null. mask0 starts at -1 and clears bit 2 for userSource and bit 3 for operationCenterId,
 * matching their constructor positions, so after the loop it shows which defaults are still
 * needed. Writing emits all seven keys in declaration order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("realName",
            "identityCardNum", "userSource", "operationCenterId", "password", "phoneNum",
            "identifyCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "realName")

    /**
     * Shared by userSource, operationCenterId and password. Each of those cases turns a JSON null
     * read through this adapter into an error.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userSource")

    @Volatile
    private var constructor: Constructor<RegisterRequest>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RegisterRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RegisterRequest {
        var realName: String? = null
        var identityCardNum: String? = null
        var userSource: String? = null
        var operationCenterId: String? = null
        var password: String? = null
        var phoneNum: String? = null
        var identifyCode: String? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> realName = nullableStringAdapter.fromJson(reader)
                1 -> identityCardNum = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // Clearing bit 2 (value 4) marks userSource as supplied. An explicit null
                    // throws here instead of falling back to the default.
                    userSource = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
                            "userSource", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    operationCenterId = nonNullStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("operationCenterId", "operationCenterId",
                            reader)
                    // 0xfffffff7 clears bit 3 (value 8), which marks operationCenterId as
                    // supplied.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                // password has no default, so it clears no bit. An explicit null throws here, and
                // an absent key throws after the loop through missingProperty.
                4 -> password = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                5 -> phoneNum = nullableStringAdapter.fromJson(reader)
                6 -> identifyCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 means bits 2 and 3 are both cleared. Reaching this branch means cases 2 and 3
        // each assigned a non-null string or threw, so the !! operators hold.
        if (mask0 == 0xfffffff3.toInt()) {
            return RegisterRequest(
                realName = realName,
                identityCardNum = identityCardNum,
                userSource = userSource!!,
                operationCenterId = operationCenterId!!,
                password = password ?:
                    throw Util.missingProperty("password", "password", reader),
                phoneNum = phoneNum,
                identifyCode = identifyCode
            )
        } else {
            // Example: JSON with userSource but without operationCenterId leaves mask0 at
            // 0xfffffffb. Bit 3 stays set, so the reflective constructor fills operationCenterId
            // with its default and keeps userSource as read. The lookup runs once, and its result
            // is cached in constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegisterRequest> = this.constructor ?:
                RegisterRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
            return localConstructor.newInstance(
                realName,
                identityCardNum,
                userSource,
                operationCenterId,
                password ?: throw Util.missingProperty("password", "password", reader),
                phoneNum,
                identifyCode,
                mask0,
                null
            )
        }
    }

    /**
     * Moshi's writer leaves serializeNulls off by default, and in that case a null nullable field
     * is dropped together with its key.
     */
    override fun toJson(writer: JsonWriter, request: RegisterRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("realName")
        nullableStringAdapter.toJson(writer, request.realName)
        writer.name("identityCardNum")
        nullableStringAdapter.toJson(writer, request.identityCardNum)
        writer.name("userSource")
        nonNullStringAdapter.toJson(writer, request.userSource)
        writer.name("operationCenterId")
        nonNullStringAdapter.toJson(writer, request.operationCenterId)
        writer.name("password")
        nonNullStringAdapter.toJson(writer, request.password)
        writer.name("phoneNum")
        nullableStringAdapter.toJson(writer, request.phoneNum)
        writer.name("identifyCode")
        nullableStringAdapter.toJson(writer, request.identifyCode)
        writer.endObject()
    }
}
