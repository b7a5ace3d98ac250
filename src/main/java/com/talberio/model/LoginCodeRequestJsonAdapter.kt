/*
 * Moshi adapter for LoginCodeRequest that enforces the required trialCode. Values are gathered
 * into locals while the object is read, unknown keys are skipped, and the request is built after
 * endObject. The sn and salt keys are optional and may be null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginCodeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginCodeRequest>() {
  private val options: Options = Options.of("trialCode", "sn", "salt")

  /**
   * This non-null adapter is used only for trialCode; the nullable adapter below serves sn and
   * salt.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "trialCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "sn")

  public override fun fromJson(reader: JsonReader): LoginCodeRequest {
    var trialCode: String? = null
    var sn: String? = null
    var salt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for trialCode is rejected at once, with the key's path in the error.
        0 -> trialCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialCode",
            "trialCode", reader)
        1 -> sn = nullableStringAdapter.fromJson(reader)
        2 -> salt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginCodeRequest(
        trialCode = trialCode ?: throw Util.missingProperty("trialCode", "trialCode", reader),
        sn = sn,
        salt = salt
    )
  }

  /**
   * Writes all three keys in constructor order and refuses a null request.
   */
  public override fun toJson(writer: JsonWriter, value_: LoginCodeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("sn")
    nullableStringAdapter.toJson(writer, value_.sn)
    writer.name("salt")
    nullableStringAdapter.toJson(writer, value_.salt)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LoginCodeRequest").append(')') }
}
