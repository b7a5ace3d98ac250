/*
 * Converts between JSON objects and UserMsgCodeRequest values with Moshi. fromJson reads the names
 * one by one into locals and builds the value only after the object closes, and toJson writes both
 * keys in a fixed order. Both keys are required non-null strings.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserMsgCodeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserMsgCodeRequest>() {
  /**
   * fromJson's branches match these indices: 0 is phoneNum and 1 is identifyCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNum", "identifyCode")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "phoneNum")

  override fun fromJson(reader: JsonReader): UserMsgCodeRequest {
    reader.beginObject()
    var phoneNum: String? = null
    var identifyCode: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phoneNum = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("phoneNum", "phoneNum", reader)
        1 -> identifyCode = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("identifyCode", "identifyCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null and fails here with the missing-property error, so no
    // partial value is built. If a key is given twice, the last value wins.
    if (phoneNum == null) {
      throw Util.missingProperty("phoneNum", "phoneNum", reader)
    }
    if (identifyCode == null) {
      throw Util.missingProperty("identifyCode", "identifyCode", reader)
    }
    return UserMsgCodeRequest(phoneNum, identifyCode)
  }

  override fun toJson(writer: JsonWriter, value_: UserMsgCodeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNum")
    stringAdapter.toJson(writer, value_.phoneNum)
    writer.name("identifyCode")
    stringAdapter.toJson(writer, value_.identifyCode)
    writer.endObject()
  }

  /**
   * The capacity of 40 is the exact output length: 21 prefix characters, 18 for the type name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("UserMsgCodeRequest").append(')')
  }
}
