/*
 * Converts HelpCenterEntity to and from JSON with the keys type and helpVoList. The class has no
 * defaults, so fromJson always calls the constructor directly and leaves any missing key as null.
 * The list is handled by an adapter Moshi builds for List<HelpCenterVoListEntity>, which in turn
 * uses the adapter registered for the element type.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class HelpCenterEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HelpCenterEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "helpVoList")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Types.newParameterizedType keeps the element type, which a plain List class would lose to
   * erasure, so Moshi can pick the element adapter.
   */
  private val nullableListOfHelpCenterVoListEntityAdapter:
      JsonAdapter<List<HelpCenterVoListEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          HelpCenterVoListEntity::class.java), emptySet(), "helpVoList")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HelpCenterEntity").append(')') }

  override fun fromJson(reader: JsonReader): HelpCenterEntity {
    var type: String? = null
    var helpVoList: List<HelpCenterVoListEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their values, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> helpVoList = nullableListOfHelpCenterVoListEntityAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return HelpCenterEntity(
        type = type,
        helpVoList = helpVoList
    )
  }

  override fun toJson(writer: JsonWriter, value_: HelpCenterEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("helpVoList")
    nullableListOfHelpCenterVoListEntityAdapter.toJson(writer, value_.helpVoList)
    writer.endObject()
  }
}
