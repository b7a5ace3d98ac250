/*
 * Converts MoveToWaitRoomEntity to and from a JSON object with five string keys, all handled by
 * one nullable String adapter. fromJson fills one local per key as names arrive in any order,
 * skips unknown keys, and builds the entity only after endObject, so a key that never appears
 * stays null. toJson writes all five keys in declaration order, including keys whose value is
 * null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MoveToWaitRoomEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MoveToWaitRoomEntity>() {
  /**
   * The capacity of 42 matches the output: a 21-character prefix, the 20-character class name and
   * a closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MoveToWaitRoomEntity").append(')')
    }

  /**
   * A name's position here is its branch number in fromJson, trialId 0 through sn 4, so this list
   * and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialId", "roleType",
      "userName", "trialCode", "sn")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialId")

  public override fun fromJson(reader: JsonReader): MoveToWaitRoomEntity {
    var trialId: String? = null
    var roleType: String? = null
    var userName: String? = null
    var trialCode: String? = null
    var sn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialId = stringAdapter.fromJson(reader)
        1 -> roleType = stringAdapter.fromJson(reader)
        2 -> userName = stringAdapter.fromJson(reader)
        3 -> trialCode = stringAdapter.fromJson(reader)
        4 -> sn = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognized key such as "extra" yields -1, and its name and value are both
          // consumed so the loop continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MoveToWaitRoomEntity(
        trialId = trialId,
        roleType = roleType,
        userName = userName,
        trialCode = trialCode,
        sn = sn
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MoveToWaitRoomEntity?) {
    // Only the entity itself must be non-null; each null field is still written under its key.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("roleType")
    stringAdapter.toJson(writer, value_.roleType)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("sn")
    stringAdapter.toJson(writer, value_.sn)
    writer.endObject()
  }
}
