/*
 * Converts FileLogRequest to and from a JSON object with three nullable string fields, all handled
 * by one shared string adapter. A name that is absent from the JSON leaves its property null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileLogRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileLogRequest>() {
  /**
   * Index order matches the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileName",
      "fileType",
      "filePath")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "fileName")

  override fun fromJson(reader: JsonReader): FileLogRequest {
    reader.beginObject()
    var fileName: String? = null
    var fileType: String? = null
    var filePath: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fileName = stringAdapter.fromJson(reader)
        1 -> fileType = stringAdapter.fromJson(reader)
        // A repeated name overwrites the earlier value, so the last one wins.
        2 -> filePath = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileLogRequest(
        fileName = fileName,
        fileType = fileType,
        filePath = filePath
    )
  }

  /**
   * Throws rather than writing null; callers that may pass null wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FileLogRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("fileType")
    stringAdapter.toJson(writer, value_.fileType)
    writer.name("filePath")
    stringAdapter.toJson(writer, value_.filePath)
    writer.endObject()
  }

  /**
   * 36 is the exact length: 21 for the prefix, 14 for the name and 1 for ')'.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FileLogRequest").append(')')
    }
}
