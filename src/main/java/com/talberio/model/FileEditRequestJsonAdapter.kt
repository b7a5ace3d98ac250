/*
 * Serializes FileEditRequest, the element type of the edit list, to and from a JSON object with
 * three string keys. One string adapter serves all three fields. fromJson dispatches on the
 * name-table index and skips unrecognized keys together with their values, and toJson writes
 * caseId, fileTagName and id in that order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FileEditRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FileEditRequest>() {
  /**
   * Positions 0, 1 and 2 in this table are the branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caseId", "fileTagName", "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "caseId")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): FileEditRequest {
    reader.beginObject()
    var caseId: String? = null
    var fileTagName: String? = null
    var id: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> caseId = stringAdapter.fromJson(reader)
        1 -> fileTagName = stringAdapter.fromJson(reader)
        2 -> id = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // This follows skipName because a -1 from selectName leaves the unmatched name
          // unconsumed, and skipping only the value would misalign the reader.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileEditRequest(
        caseId = caseId,
        fileTagName = fileTagName,
        id = id
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FileEditRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("fileTagName")
    stringAdapter.toJson(writer, value_.fileTagName)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FileEditRequest").append(')') }
}
