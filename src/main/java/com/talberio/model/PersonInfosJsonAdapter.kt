/*
 * Converts PersonInfos to and from a JSON object with four nullable string keys. Reading matches
 * each name against options by index, fills local variables, and then builds the object in one
 * call. Writing emits all four keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PersonInfosJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonInfos>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("mainRole", "trialRole", "userName", "trialCode")

  /**
   * One nullable String adapter is reused for all four fields, because they share the same type
   * and have no qualifiers.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "mainRole")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PersonInfos").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonInfos {
    var mainRole: String? = null
    var trialRole: String? = null
    var userName: String? = null
    var trialCode: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      // The index follows the order given to Options.of. Unmatched names (-1) are skipped with
      // their values. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
            reader.skipValue()

        }
        0 -> mainRole = nullableStringAdapter.fromJson(reader)
        1 -> trialRole = nullableStringAdapter.fromJson(reader)
        2 -> userName = nullableStringAdapter.fromJson(reader)
        3 -> trialCode = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // Keys that are absent stay null, because every constructor parameter is nullable and none has
    // a default.
    return PersonInfos(mainRole, trialRole, userName, trialCode)
  }

  override fun toJson(writer: JsonWriter, value_: PersonInfos?) {
      // Writing a null PersonInfos throws; callers needing null support must use nullSafe().
      value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("mainRole")
    nullableStringAdapter.toJson(writer, value_.mainRole)
    writer.name("trialRole")
    nullableStringAdapter.toJson(writer, value_.trialRole)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("trialCode")
    nullableStringAdapter.toJson(writer, value_.trialCode)
    writer.endObject()
  }
}
