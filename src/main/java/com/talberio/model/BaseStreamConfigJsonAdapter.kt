/*
 * Reads and writes BaseStreamConfig as a JSON object. id and describe share one nullable String
 * adapter, and info goes to the BaseStreamInfoConfig adapter that Moshi resolves. Unknown keys are
 * skipped, and absent keys become null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi 生成的 JSON 适配器
 *
 * @JsonClass(generateAdapter = true) 注解指示编译器生成此适配器
 */
public class BaseStreamConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseStreamConfig>() {
  /**
   * Indices 0, 1 and 2 here match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "describe", "info")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  /**
   * Moshi resolves this adapter for the nested object, so reading info descends into that type's
   * own parsing.
   */
  private val nullableBaseStreamInfoConfigAdapter: JsonAdapter<BaseStreamInfoConfig?> =
      moshi.adapter<BaseStreamInfoConfig?>(BaseStreamInfoConfig::class.java, emptySet(), "info")

  /**
   * For input such as {"id":"a","info":null}, the result has id "a", describe null and info null.
   */
  public override fun fromJson(reader: JsonReader): BaseStreamConfig {
    var id: String? = null
    var describe: String? = null
    var info: BaseStreamInfoConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> describe = nullableStringAdapter.fromJson(reader)
        2 -> info = nullableBaseStreamInfoConfigAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseStreamConfig(
        id = id,
        describe = describe,
        info = info
    )
  }

  /**
   * Writes id, describe and info in that order; info is written through the nested adapter.
   */
  public override fun toJson(writer: JsonWriter, value: BaseStreamConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("describe")
    nullableStringAdapter.toJson(writer, value.describe)
    writer.name("info")
    nullableBaseStreamInfoConfigAdapter.toJson(writer, value.info)
    writer.endObject()
  }

  /**
   * 38 is the length of "GeneratedJsonAdapter(BaseStreamConfig)".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BaseStreamConfig").append(')') }
}
