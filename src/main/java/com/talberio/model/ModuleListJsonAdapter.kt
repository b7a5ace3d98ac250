/*
 * Converts ModuleList to and from a JSON object that holds one modulesInfos array. The array
 * itself is delegated to a List<ModuleDetail> adapter obtained from Moshi, which converts each
 * element, so this class handles only the enclosing object and its single key.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ModuleListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModuleList>() {
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ModuleList").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("modulesInfos")

  /**
   * Building a parameterized type tells Moshi the element type is ModuleDetail, not an untyped
   * list.
   */
  private val listAdapter: JsonAdapter<List<ModuleDetail>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModuleDetail::class.java), emptySet(),
      "modulesInfos")

  public override fun fromJson(reader: JsonReader): ModuleList {
    // Stays null when the JSON has no modulesInfos key.
    var modulesInfos: List<ModuleDetail>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> modulesInfos = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so any extra fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModuleList(
        modulesInfos = modulesInfos
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModuleList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("modulesInfos")
    listAdapter.toJson(writer, value_.modulesInfos)
    writer.endObject()
  }
}
