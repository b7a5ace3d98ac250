/*
 * Turns JSON into an EmptyEntity and back with Moshi. fromJson matches each key against the
 * options table and records each constructor argument it reads by clearing one bit of a mask. Once
 * the object ends, it either calls the constructor directly or calls the defaults constructor
 * through reflection. It then assigns the three properties that sit outside the constructor.
 * toJson always writes all eight keys in a fixed order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EmptyEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmptyEntity>() {
  /**
   * The index of each name is the branch number in fromJson. Indexes 0–4 are constructor
   * parameters, and 5–7 are properties set after construction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNum", "userId", "id",
      "notRegister", "registered", "failMsg", "isEmployPlace", "isNull")

  /**
   * One String adapter serves phoneNum, userId and id.
   */
  private val phoneNumAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "phoneNum")

  /**
   * One Boolean adapter serves notRegister, registered, isEmployPlace and isNull.
   */
  private val notRegisterAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "notRegister")

  private val failMsgAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "failMsg")

  /**
   * Caches the reflective constructor so the lookup happens once. Volatile makes a cached value
   * visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EmptyEntity>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EmptyEntity").append(')') }

  public override fun fromJson(reader: JsonReader): EmptyEntity {
    var phoneNum: String? = null
    var userId: String? = null
    var id: String? = null
    var notRegister: Boolean? = false
    var registered: Boolean? = false
    var failMsg: String? = null
    // Tells an explicit JSON null apart from a missing key, so `"failMsg":null` still overwrites
    // the inherited value.
    var failMsgSet: Boolean = false
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    // Starts with every bit set. Bit n is cleared when constructor parameter n (phoneNum=0 …
    // registered=4) is read, so a set bit marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the table are skipped together with their values, whatever their nesting.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null field fails at once, through Util.unexpectedNull, rather
          // than falling back to the default.
          phoneNum = phoneNumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNum",
              "phoneNum", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          userId = phoneNumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "userId", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          id = phoneNumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          notRegister = notRegisterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notRegister", "notRegister", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          registered = notRegisterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registered", "registered", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          failMsg = failMsgAdapter.fromJson(reader)
          failMsgSet = true
        }
        6 -> isEmployPlace = notRegisterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmployPlace",
            "isEmployPlace", reader)
        7 -> isNull = notRegisterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
            "isNull", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0–4 are all cleared, so every parameter was read. For example, a body
    // with only phoneNum and id gives mask0 = -1 & ~1 & ~4 = 0xfffffffa. That takes the reflective
    // path, where userId, notRegister and registered get their defaults.
    val localNotRegister = if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      EmptyEntity(
        phoneNum = phoneNum as String,
        userId = userId as String,
        id = id as String,
        notRegister = notRegister as Boolean,
        registered = registered as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EmptyEntity> = this.constructorRef ?: EmptyEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // Passes mask0 so that Kotlin substitutes the default for every parameter whose bit is still
      // set. The final null fills the marker slot.
      localConstructor.newInstance(
        phoneNum,
        userId,
        id,
        notRegister,
        registered,
        mask0,
        null
      )
    }
    // Leaves failMsg untouched when the key was absent.
    if (failMsgSet) localNotRegister.failMsg = failMsg
    // An absent or skipped key keeps the value the object already holds.
    localNotRegister.isEmployPlace = isEmployPlace ?: localNotRegister.isEmployPlace
    localNotRegister.isNull = isNull ?: localNotRegister.isNull
    return localNotRegister
  }

  public override fun toJson(writer: JsonWriter, value_: EmptyEntity?) {
    // Nulls are rejected here. A caller that needs them must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property, including a null failMsg, so the output always has the same eight
    // keys.
    writer.beginObject()
    writer.name("phoneNum")
    phoneNumAdapter.toJson(writer, value_.phoneNum)
    writer.name("userId")
    phoneNumAdapter.toJson(writer, value_.userId)
    writer.name("id")
    phoneNumAdapter.toJson(writer, value_.id)
    writer.name("notRegister")
    notRegisterAdapter.toJson(writer, value_.notRegister)
    writer.name("registered")
    notRegisterAdapter.toJson(writer, value_.registered)
    writer.name("failMsg")
    failMsgAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    notRegisterAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    notRegisterAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }
}
