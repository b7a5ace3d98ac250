/*
 * Converts between JSON and UserRequest with Moshi. fromJson collects the keys into locals and
 * constructs the value after endObject, and toJson writes phoneNum, userPassword and sn through
 * the class getters. phoneNum and userPassword are required non-null strings, while sn may be
 * absent or null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNum", "userPassword", "sn")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "phoneNum")

  /**
   * This separate nullable adapter lets a JSON null for sn be accepted as null. The other two keys
   * raise the unexpected-null error instead.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sn")

  override fun fromJson(reader: JsonReader): UserRequest {
    reader.beginObject()
    var phoneNum: String? = null
    var userPassword: String? = null
    var sn: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phoneNum = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("phoneNum", "phoneNum", reader)
        1 -> userPassword = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("userPassword", "userPassword", reader)
        // An absent sn leaves the local null, which gives the same result as an explicit JSON
        // null.
        2 -> sn = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (phoneNum == null) {
      throw Util.missingProperty("phoneNum", "phoneNum", reader)
    }
    if (userPassword == null) {
      throw Util.missingProperty("userPassword", "userPassword", reader)
    }
    return UserRequest(phoneNum, userPassword, sn)
  }

  override fun toJson(writer: JsonWriter, value_: UserRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNum")
    stringAdapter.toJson(writer, value_.getPhoneNum())
    writer.name("userPassword")
    stringAdapter.toJson(writer, value_.getUserPassword())
    writer.name("sn")
    // A null sn goes through the nullable adapter as JSON null, or is dropped together with its
    // name if the writer does not serialize nulls.
    nullableStringAdapter.toJson(writer, value_.getSn())
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("UserRequest").append(')')
  }
}
