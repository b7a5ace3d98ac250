/*
 * Converts between JSON and UserTrialInfo with Moshi. Every key is optional and nullable, so
 * fromJson never fails on missing or null fields: an empty object yields an instance with all
 * three fields null, and unknown keys are skipped. toJson always emits all three names in the same
 * order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserTrialInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTrialInfo>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("trialCode", "trialRole", "userName")

  /**
   * One nullable adapter handles all three keys, since none of them is required.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "trialCode")

  override fun fromJson(reader: JsonReader): UserTrialInfo {
    reader.beginObject()
    var trialCode: String? = null
    var trialRole: String? = null
    var userName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialCode = nullableStringAdapter.fromJson(reader)
        1 -> trialRole = nullableStringAdapter.fromJson(reader)
        2 -> userName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserTrialInfo(trialCode, trialRole, userName)
  }

  override fun toJson(writer: JsonWriter, value_: UserTrialInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    nullableStringAdapter.toJson(writer, value_.getTrialCode())
    writer.name("trialRole")
    nullableStringAdapter.toJson(writer, value_.getTrialRole())
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.getUserName())
    writer.endObject()
  }

  /**
   * The capacity of 35 matches the output length: 21 prefix characters, 13 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("UserTrialInfo").append(')')
  }
}
