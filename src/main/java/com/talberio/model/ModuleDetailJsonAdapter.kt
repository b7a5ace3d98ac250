/*
 * Reads and writes ModuleDetail as a JSON object whose three keys, modulesMark, modulesName and
 * routeVersion, all go through a single nullable String adapter taken from Moshi at construction.
 * fromJson gathers values into locals and builds the object after endObject, and toJson emits the
 * keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModuleDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModuleDetail>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModuleDetail").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("modulesMark",
      "modulesName", "routeVersion")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "modulesMark")

  public override fun fromJson(reader: JsonReader): ModuleDetail {
    var modulesMark: String? = null
    var modulesName: String? = null
    var routeVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that never appears stays null, and a repeated key keeps its last value: routeVersion
      // "1" followed by routeVersion "2" yields "2".
      when (reader.selectName(options)) {
        0 -> modulesMark = stringAdapter.fromJson(reader)
        1 -> modulesName = stringAdapter.fromJson(reader)
        2 -> routeVersion = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the name and its value leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModuleDetail(
        modulesMark = modulesMark,
        modulesName = modulesName,
        routeVersion = routeVersion
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModuleDetail?) {
    // A null module cannot be written; only its fields may be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("modulesMark")
    stringAdapter.toJson(writer, value_.modulesMark)
    writer.name("modulesName")
    stringAdapter.toJson(writer, value_.modulesName)
    writer.name("routeVersion")
    stringAdapter.toJson(writer, value_.routeVersion)
    writer.endObject()
  }
}
