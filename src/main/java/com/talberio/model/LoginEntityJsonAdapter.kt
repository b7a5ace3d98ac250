/*
 * Moshi adapter for LoginEntity that honors the class's default parameter values when keys are
 * missing. fromJson records in the bit mask mask0 which of the four constructor parameters were
 * read. If all four were read it calls the constructor directly; otherwise it reflectively calls
 * the constructor that takes the mask and fills in the defaults, caching that constructor in
 * constructorRef. failMsg, isEmployPlace and isNull are then set on the built object as
 * properties, and toJson writes all seven keys.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginEntity>() {
  private val options: Options = Options.of("userId", "ticket", "passwordError", "noPasswordError",
      "failMsg", "isEmployPlace", "isNull")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "userId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "passwordError")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "failMsg")

  @Volatile
  private var constructorRef: Constructor<LoginEntity>? = null

  public override fun fromJson(reader: JsonReader): LoginEntity {
    var userId: String? = null
    var ticket: String? = null
    var passwordError: Boolean? = false
    var noPasswordError: Boolean? = false
    var failMsg: String? = null
    var failMsgSet: Boolean = false
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    // All bits start set. Bits 0 to 3 stand for userId, ticket, passwordError and noPasswordError,
    // and each bit is cleared when its key is read. A bit that stays set asks the constructor to
    // use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ticket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          passwordError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "passwordError", "passwordError", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          noPasswordError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "noPasswordError", "noPasswordError", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          failMsg = nullableStringAdapter.fromJson(reader)
          failMsgSet = true
        }
        5 -> isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "isEmployPlace", "isEmployPlace", reader)
        6 -> isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
            "isNull", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result_: LoginEntity
    // Example: reading all four keys leaves 0xfffffff0, which takes the direct path; with only
    // userId and ticket, mask0 is 0xfffffffc, so bits 2 and 3 give passwordError and
    // noPasswordError their default false.
    if (mask0 == 0xfffffff0.toInt()) {
      // Every defaulted parameter was read, so the constructor is called directly.
      result_ = LoginEntity(
          userId = userId as String,
          ticket = ticket as String,
          passwordError = passwordError as Boolean,
          noPasswordError = noPasswordError as Boolean
      )
    } else {
      // Missing values fall back to the defaults via the synthetic constructor.
      val localConstructor: Constructor<LoginEntity>? = this.constructorRef
      result_ = if (localConstructor == null) {
        // On first use this looks up the constructor that takes the four values, an Int mask and a
        // marker, and caches it; unread values are passed as they stand, null or false, and are
        // replaced by defaults because their bits are set.
        LoginEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Boolean::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }.newInstance(
            userId,
            ticket, 
            passwordError,
            noPasswordError,
            mask0,
            null
        )
      } else {
        localConstructor.newInstance(
            userId,
            ticket, 
            passwordError,
            noPasswordError,
            mask0,
            null
        )
      }
    }
    // These keys are not constructor parameters, so they are applied after construction: failMsg
    // only when its key was present, and each boolean only when it was read, otherwise the
    // object's own value stays.
    if (failMsgSet) result_.failMsg = failMsg
    result_.isEmployPlace = isEmployPlace ?: result_.isEmployPlace
    result_.isNull = isNull ?: result_.isNull
    return result_
  }

  /**
   * Null input is refused; all seven keys are written, and failMsg may be written as null.
   */
  public override fun toJson(writer: JsonWriter, value_: LoginEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("ticket")
    stringAdapter.toJson(writer, value_.ticket)
    writer.name("passwordError")
    booleanAdapter.toJson(writer, value_.passwordError)
    writer.name("noPasswordError")
    booleanAdapter.toJson(writer, value_.noPasswordError)
    writer.name("failMsg")
    nullableStringAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    booleanAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    booleanAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LoginEntity").append(')') }
}
