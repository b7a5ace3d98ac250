/*
 * Reads and writes BaseEntity<T> through Moshi, taking the JSON type of T from the types array
 * Moshi supplies. Each known key is handed to its delegate adapter, unknown keys are skipped, and
 * a missing key leaves its field null. If a key appears twice, the last value wins.
 */
package com.talberio.model

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi 生成的 JSON 适配器
 *
 * @JsonClass(generateAdapter = true) 注解指示编译器生成此适配器
 */
public class BaseEntityJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<BaseEntity<T>>() {
  /**
   * Moshi passes one resolved type per type variable, and T is the only one, so types[0] is safe
   * to read below.
   */
  init {
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" 
      }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  /**
   * Type: T - 通过 Moshi 在运行时解析
   */
  private val dataAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], emptySet(), "data")

  /**
   * Nulls pass through as null rather than throwing, matching the nullable fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "message")

  /**
   * selectName returns the key's index in options (0 for code, 1 for data, 2 for message), or -1
   * for an unknown key.
   */
  public override fun fromJson(reader: JsonReader): BaseEntity<T> {
    var code: Int? = null
    var data: T? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> data = dataAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseEntity<T>(
        code = code,
        data = data,
        message = message
    )
  }

  /**
   * Nulls inside the value are written as JSON null or dropped, depending on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: BaseEntity<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  /**
   * 32 is the length of "GeneratedJsonAdapter(BaseEntity)".
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BaseEntity").append(')') }
}
