/*
 * Reads and writes BaseStreamInfoConfig as a JSON object with the keys "desc" and
 * "appVideoEncoderConfig". The list is handled by a Moshi collection adapter built for
 * List<StreamAppConfig>, which hands each element to the element type's adapter. Unknown keys are
 * skipped, absent keys give null, and a null value passed to toJson throws.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi 生成的 JSON 适配器
 *
 * @JsonClass(generateAdapter = true) 注解指示编译器生成此适配器
 */
public class BaseStreamInfoConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseStreamInfoConfig>() {
  /**
   * The order of these names fixes the indices that fromJson switches on: 0 is desc, 1 is the
   * list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("desc", "appVideoEncoderConfig")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "desc")

  /**
   * Types.newParameterizedType builds the List<StreamAppConfig> type at runtime, since a class
   * literal cannot carry a type argument.
   */
  private val nullableListOfNullableStreamAppConfigAdapter: JsonAdapter<List<StreamAppConfig>?> =
      moshi.adapter<List<StreamAppConfig>?>(Types.newParameterizedType(List::class.java,
      StreamAppConfig::class.java), emptySet(), "appVideoEncoderConfig")

  /**
   * beginObject requires a JSON object here; the loop stops at the object's closing brace.
   */
  public override fun fromJson(reader: JsonReader): BaseStreamInfoConfig {
    var desc: String? = null
    var appVideoEncoderConfig: List<StreamAppConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> desc = nullableStringAdapter.fromJson(reader)
        1 -> appVideoEncoderConfig = nullableListOfNullableStreamAppConfigAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseStreamInfoConfig(
        desc = desc,
        appVideoEncoderConfig = appVideoEncoderConfig
    )
  }

  /**
   * Writes desc first, then the list, delegating each element to the element adapter.
   */
  public override fun toJson(writer: JsonWriter, value: BaseStreamInfoConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value.desc)
    writer.name("appVideoEncoderConfig")
    nullableListOfNullableStreamAppConfigAdapter.toJson(writer, value.appVideoEncoderConfig)
    writer.endObject()
  }

  /**
   * 42 is the length of "GeneratedJsonAdapter(BaseStreamInfoConfig)".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BaseStreamInfoConfig").append(')') }
}
