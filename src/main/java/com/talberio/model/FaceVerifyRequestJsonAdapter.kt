/*
 * Converts FaceVerifyRequest to and from a JSON object using Moshi's streaming reader and writer.
 * The constructor resolves a shared string adapter and a boxed Boolean adapter once. fromJson
 * matches each key against a fixed name table and fills locals, and toJson writes the four keys in
 * declaration order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FaceVerifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FaceVerifyRequest>() {
  /**
   * The order of names here fixes the indexes 0 to 3 that fromJson switches on, so reordering the
   * names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialId", "trialRole",
      "trialCode", "isSuccess")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialId")

  /**
   * javaObjectType asks for the boxed Boolean, so the adapter can carry null instead of a
   * primitive boolean.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSuccess")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): FaceVerifyRequest {
    reader.beginObject()
    var trialId: String? = null
    var trialRole: String? = null
    var trialCode: String? = null
    var isSuccess: Boolean? = null
    // A key absent from the input leaves its local null, and a key repeated in the input is
    // assigned again, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialId = stringAdapter.fromJson(reader)
        1 -> trialRole = stringAdapter.fromJson(reader)
        2 -> trialCode = stringAdapter.fromJson(reader)
        3 -> isSuccess = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FaceVerifyRequest(
        trialId = trialId,
        trialRole = trialRole,
        trialCode = trialCode,
        isSuccess = isSuccess
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FaceVerifyRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("isSuccess")
    booleanAdapter.toJson(writer, value_.isSuccess)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length: 21 characters of prefix, 17 for the class name and 1 for the
   * closing paren.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FaceVerifyRequest").append(')') }
}
