/*
 * Maps JoinTrialEntity to and from JSON through Moshi. It covers the nine constructor parameters
 * plus failMsg, isEmployPlace and isNull, which are set as properties after the object exists.
 * fromJson records in a bit mask which constructor parameters were present. It calls the plain
 * constructor when all nine were and otherwise a reflected default-argument constructor cached in
 * constructorRef, then applies the three extra values the same way on either path. toJson writes
 * all twelve keys in a fixed order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JoinTrialEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinTrialEntity>() {
    /**
     * Positions 0 to 8 are the constructor parameters and match mask bits 0 to 8. Positions 9 to
     * 11 are the properties set after construction and take no mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isAvoid", "trialId",
        "trialStatus", "isSigned", "arecessTime", "users", "list", "optCenterId", "startTime",
        "failMsg", "isEmployPlace", "isNull")

    /**
     * isAvoid keeps a JSON null as null, whereas values read through booleanAdapter below are
     * rejected when null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAvoid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "trialId")

    private val usersAdapter: JsonAdapter<List<JoinTrialUserEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, JoinTrialUserEntity::class.java), emptySet(),
            "users")

    private val listAdapter: JsonAdapter<List<JoinTrialUserInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            JoinTrialUserInfo::class.java), emptySet(), "list")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isEmployPlace")

    /**
     * This is filled on the first input that lacks a constructor parameter and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<JoinTrialEntity>? = null

    override fun fromJson(reader: JsonReader): JoinTrialEntity {
        var isAvoid: Boolean? = null
        var trialId: String? = null
        var trialStatus: String? = null
        var isSigned: String? = null
        var arecessTime: String? = null
        var users: List<JoinTrialUserEntity>? = null
        var list: List<JoinTrialUserInfo>? = null
        var optCenterId: String? = null
        var startTime: String? = null
        var failMsg: String? = null
        // failMsg may be null, so a separate flag records whether the key appeared at all.
        var failMsgSet = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        // All bits start set, and each constructor parameter read clears its own bit; for example,
        // reading only trialId leaves 0xfffffffd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name on a match. On -1 the name is still pending, so
            // skipName and skipValue discard the pair.
            when (reader.selectName(options)) {
                0 -> {
                    isAvoid = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    trialId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    trialStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    isSigned = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    arecessTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    users = usersAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    list = listAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    optCenterId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    startTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    failMsg = stringAdapter.fromJson(reader)
                    failMsgSet = true
                }

                // A JSON null here fails through Util.unexpectedNull with a data exception naming
                // the key.
                10 -> {
                    isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isEmployPlace",
                        "isEmployPlace", reader)
                }

                11 -> {
                    isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
                        "isNull", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 means all nine low bits are cleared. This branch returns directly, so the
        // if-expression only yields a value from the else branch.
        val localConstructorRef = if (mask0 == 0xfffffe00.toInt()) {
            // Every constructor parameter was read, so no defaults are needed.
            return JoinTrialEntity(
                isAvoid = isAvoid,
                trialId = trialId,
                trialStatus = trialStatus,
                isSigned = isSigned,
                arecessTime = arecessTime,
                users = users,
                list = list,
                optCenterId = optCenterId,
                startTime = startTime
            ).apply {
                // An explicit null failMsg overwrites the object's value, while an absent key
                // leaves it untouched. isEmployPlace and isNull keep their current values when
                // absent.
                if (failMsgSet) {
                    this.failMsg = failMsg
                }
                this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
                this.isNull = isNull ?: this.isNull
            }
        } else {
            // Any missing parameter takes its declared default: with only trialId read, isAvoid
            // becomes false and the other seven become null.
            this.constructorRef ?: JoinTrialEntity::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        }
        // The trailing null fills the marker slot, and the mask tells the constructor which bits
        // still request defaults.
        return localConstructorRef.newInstance(isAvoid, trialId, trialStatus, isSigned, arecessTime,
                users, list, optCenterId, startTime, mask0, null).apply {
            if (failMsgSet) {
                this.failMsg = failMsg
            }
            this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
            this.isNull = isNull ?: this.isNull
        }
    }

    /**
     * Passing null throws, so callers holding a nullable value wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: JoinTrialEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAvoid")
        nullableBooleanAdapter.toJson(writer, value_.isAvoid)
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("trialStatus")
        stringAdapter.toJson(writer, value_.trialStatus)
        writer.name("isSigned")
        stringAdapter.toJson(writer, value_.isSigned)
        writer.name("arecessTime")
        stringAdapter.toJson(writer, value_.arecessTime)
        writer.name("users")
        usersAdapter.toJson(writer, value_.users)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("optCenterId")
        stringAdapter.toJson(writer, value_.optCenterId)
        writer.name("startTime")
        stringAdapter.toJson(writer, value_.startTime)
        writer.name("failMsg")
        stringAdapter.toJson(writer, value_.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, value_.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, value_.isNull)
        writer.endObject()
    }

    /**
     * The capacity 37 equals the length of the returned text.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("JoinTrialEntity").append(')')
    }
}
