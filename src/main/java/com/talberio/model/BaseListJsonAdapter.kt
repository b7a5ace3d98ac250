/*
 * Reads and writes BaseList<T> as a JSON object. One nullable Int adapter serves count, total,
 * limit and offset. One List<T> adapter, built from the single resolved T, serves both list and
 * fileList. For example, {"count":2,"list":[…],"x":1} gives count 2 and a parsed list, skips "x",
 * and leaves total, limit, offset and fileList null.
 */
package com.talberio.model

import java.lang.reflect.Type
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
public class BaseListJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<BaseList<T>>() {
  /**
   * The List<T> adapter below is built from types[0], so exactly one type must arrive.
   */
  init {
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" 
      }
  }

  /**
   * The order of these names fixes the indices 0 to 5 that fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "total", "limit",
      "offset", "list", "fileList")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * The adapter is registered under the name "list" but is reused for "fileList", since both
   * properties have the same type.
   */
  private val nullableListOfTAdapter: JsonAdapter<List<T>?> =
      moshi.adapter<List<T>?>(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "list")

  public override fun fromJson(reader: JsonReader): BaseList<T> {
    var count: Int? = null
    var total: Int? = null
    var limit: Int? = null
    var offset: Int? = null
    var list: List<T>? = null
    var fileList: List<T>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = nullableIntAdapter.fromJson(reader)
        1 -> total = nullableIntAdapter.fromJson(reader)
        2 -> limit = nullableIntAdapter.fromJson(reader)
        3 -> offset = nullableIntAdapter.fromJson(reader)
        4 -> list = nullableListOfTAdapter.fromJson(reader)
        // A missing key keeps its initial null, so the result never tells an absent key from an
        // explicit null.
        5 -> fileList = nullableListOfTAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseList<T>(
        count = count,
        total = total,
        limit = limit,
        offset = offset,
        list = list,
        fileList = fileList
    )
  }

  /**
   * All six names are written in a fixed order, whatever order the input used.
   */
  public override fun toJson(writer: JsonWriter, value: BaseList<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, value.count)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value.offset)
    writer.name("list")
    nullableListOfTAdapter.toJson(writer, value.list)
    writer.name("fileList")
    nullableListOfTAdapter.toJson(writer, value.fileList)
    writer.endObject()
  }

  /**
   * 30 is the length of "GeneratedJsonAdapter(BaseList)".
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("BaseList").append(')') }
}
