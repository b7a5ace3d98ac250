/*
 * Maps UserInfoEntity to and from a JSON object with Moshi. The constructor looks up the Boolean
 * and String adapters and the name table once, and both fromJson and toJson reuse them. fromJson
 * reads the names in any order into local variables and records which of the twenty constructor
 * parameters it saw in a bit mask. It then builds the entity through the full constructor or the
 * default-filling one. The three remaining properties (failMsg, isEmployPlace, isNull) are
 * assigned on the built object afterwards. toJson writes all 23 names in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoEntityJsonAdapter : JsonAdapter<UserInfoEntity> {
    /**
     * The position of each name in this table is the number that selectName returns, so the order
     * here must match the branches in fromJson's when block.
     */
    private val options: JsonReader.Options

    private val booleanAdapter: JsonAdapter<Boolean>

    private val stringAdapter: JsonAdapter<String>

    /**
     * Holds the same String type as stringAdapter, but fromJson uses it only for profile and
     * failMsg, where a JSON null is kept rather than rejected.
     */
    private val profileAdapter: JsonAdapter<String>

    @Volatile
    private var constructorRef: Constructor<UserInfoEntity>? = null

    constructor(moshi: Moshi) : super() {
        val options = JsonReader.Options.of("acceptAgreement", "id", "idCard", "idCardNotNull", "lockTime", "loginName", "operationCenterId", "organizationId", "phoneNum", "realName", "userGrade", "userSex", "userSource", "userType", "validEndTime", "validStartTime", "validState", "passwordError", "profile", "hasPassword", "failMsg", "isEmployPlace", "isNull")
        this.options = options
        val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "acceptAgreement")
        this.booleanAdapter = booleanAdapter
        val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
        this.stringAdapter = stringAdapter
        val profileAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "profile")
        this.profileAdapter = profileAdapter
    }

    public override fun toString(): String {
        // The capacity is the exact output length: 21 characters for the prefix, 14 for the class
        // name and 1 for the closing parenthesis, which makes 36.
        return buildString(capacity = 36) {
            append("GeneratedJsonAdapter(")
            append("UserInfoEntity")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserInfoEntity {
        // The Boolean locals start at false rather than null because the reflective constructor
        // takes primitive booleans, and newInstance cannot unbox a null for an absent field. The
        // mask still makes the class default apply in that case.
        var _acceptAgreement: Boolean? = false
        var _id: String? = null
        var _idCard: String? = null
        var _idCardNotNull: Boolean? = false
        var _lockTime: String? = null
        var _loginName: String? = null
        var _operationCenterId: String? = null
        var _organizationId: String? = null
        var _phoneNum: String? = null
        var _realName: String? = null
        var _userGrade: String? = null
        var _userSex: String? = null
        var _userSource: String? = null
        var _userType: String? = null
        var _validEndTime: String? = null
        var _validStartTime: String? = null
        var _validState: String? = null
        var _passwordError: Boolean? = false
        var _profile: String? = null
        var _hasPassword: Boolean? = false
        var _failMsg: String? = null
        // Tells "failMsg absent" apart from "failMsg explicitly null", since both leave _failMsg
        // null.
        var failMsgSet = false
        // These two are never set to null by a read, because a JSON null throws, so a null here
        // means the name did not appear.
        var _isEmployPlace: Boolean? = null
        var _isNull: Boolean? = null
        // Each constructor parameter read from JSON clears its bit; set bits take the default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so the name and its whole value
                    // are skipped to keep the reader positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here, so a bit is cleared only after a non-null value is
                    // stored. A repeated name overwrites the earlier value and leaves the bit
                    // cleared.
                    _acceptAgreement = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acceptAgreement", "acceptAgreement", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    _idCard = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idCard", "idCard", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    _idCardNotNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idCardNotNull", "idCardNotNull", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    _lockTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockTime", "lockTime", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    _loginName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginName", "loginName", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    _operationCenterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationCenterId", "operationCenterId", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    _organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId", "organizationId", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    _phoneNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNum", "phoneNum", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    _realName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realName", "realName", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    _userGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userGrade", "userGrade", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    _userSex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSex", "userSex", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    _userSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource", "userSource", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    _userType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userType", "userType", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    _validEndTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validEndTime", "validEndTime", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    _validStartTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validStartTime", "validStartTime", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    _validState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validState", "validState", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    _passwordError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passwordError", "passwordError", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    // Unlike the other constructor fields, a null profile is accepted and still
                    // clears bit 18, so an explicit null overrides the class default.
                    _profile = profileAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    _hasPassword = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasPassword", "hasPassword", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    // failMsg is not a constructor parameter, so it takes no mask bit and is
                    // tracked by failMsgSet instead.
                    _failMsg = profileAdapter.fromJson(reader)
                    failMsgSet = true
                }
                21 -> {
                    // isEmployPlace and isNull are outside the mask and are applied to the built
                    // object after construction.
                    _isEmployPlace = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
                }
                22 -> {
                    _isNull = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNull", "isNull", reader)
                }
            }
        }
        reader.endObject()
        val result: UserInfoEntity
        // Bits 0 to 19 stand for the twenty constructor parameters. 0xfff00000 has exactly those
        // bits cleared, so equality means every one was read. For example, JSON with only id and
        // profile leaves every bit except 1 and 18 set, so the else branch runs.
        if (mask0 == 0xfff00000.toInt()) {
            // Every constructor parameter was present
            result = UserInfoEntity(
                acceptAgreement = _acceptAgreement as Boolean,
                id = _id as String,
                idCard = _idCard as String,
                idCardNotNull = _idCardNotNull as Boolean,
                lockTime = _lockTime as String,
                loginName = _loginName as String,
                operationCenterId = _operationCenterId as String,
                organizationId = _organizationId as String,
                phoneNum = _phoneNum as String,
                realName = _realName as String,
                userGrade = _userGrade as String,
                userSex = _userSex as String,
                userSource = _userSource as String,
                userType = _userType as String,
                validEndTime = _validEndTime as String,
                validStartTime = _validStartTime as String,
                validState = _validState as String,
                passwordError = _passwordError as Boolean,
                profile = _profile,
                hasPassword = _hasPassword as Boolean
            )
        } else {
            // Missing parameters are filled with their defaults by the synthetic constructor
            val localConstructor: Constructor<UserInfoEntity> = this.constructorRef
                ?: UserInfoEntity::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the declared parameter order, then mask0, whose set bits pick
            // the class default for each missing parameter, then null for the marker parameter.
            // The placeholder values of absent fields are ignored by that constructor.
            result = localConstructor.newInstance(
                _acceptAgreement,
                _id,
                _idCard,
                _idCardNotNull,
                _lockTime,
                _loginName,
                _operationCenterId,
                _organizationId,
                _phoneNum,
                _realName,
                _userGrade,
                _userSex,
                _userSource,
                _userType,
                _validEndTime,
                _validStartTime,
                _validState,
                _passwordError,
                _profile,
                _hasPassword,
                mask0,
                null
            )
        }
        // An explicit JSON null for failMsg is written through. An absent failMsg leaves whatever
        // value the constructed object already holds.
        if (failMsgSet) {
            result.failMsg = _failMsg
        }
        // When the name was absent, the property is reassigned its own current value, so it stays
        // unchanged.
        result.isEmployPlace = _isEmployPlace ?: result.isEmployPlace
        result.isNull = _isNull ?: result.isNull
        return result
    }

    override fun toJson(writer: JsonWriter,
            value_: UserInfoEntity?) {
        // This adapter rejects a null entity. Callers that need to write null must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property, including the three that are set after construction, is written in the
        // same order as the options table. No name is skipped, whatever its value.
        writer.beginObject()
        writer.name("acceptAgreement")
        booleanAdapter.toJson(writer, value_.acceptAgreement)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("idCard")
        stringAdapter.toJson(writer, value_.idCard)
        writer.name("idCardNotNull")
        booleanAdapter.toJson(writer, value_.idCardNotNull)
        writer.name("lockTime")
        stringAdapter.toJson(writer, value_.lockTime)
        writer.name("loginName")
        stringAdapter.toJson(writer, value_.loginName)
        writer.name("operationCenterId")
        stringAdapter.toJson(writer, value_.operationCenterId)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("phoneNum")
        stringAdapter.toJson(writer, value_.phoneNum)
        writer.name("realName")
        stringAdapter.toJson(writer, value_.realName)
        writer.name("userGrade")
        stringAdapter.toJson(writer, value_.userGrade)
        writer.name("userSex")
        stringAdapter.toJson(writer, value_.userSex)
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.name("userType")
        stringAdapter.toJson(writer, value_.userType)
        writer.name("validEndTime")
        stringAdapter.toJson(writer, value_.validEndTime)
        writer.name("validStartTime")
        stringAdapter.toJson(writer, value_.validStartTime)
        writer.name("validState")
        stringAdapter.toJson(writer, value_.validState)
        writer.name("passwordError")
        booleanAdapter.toJson(writer, value_.passwordError)
        writer.name("profile")
        profileAdapter.toJson(writer, value_.profile)
        writer.name("hasPassword")
        booleanAdapter.toJson(writer, value_.hasPassword)
        writer.name("failMsg")
        profileAdapter.toJson(writer, value_.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, value_.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, value_.isNull)
        writer.endObject()
    }

}
