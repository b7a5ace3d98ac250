/*
 * Maps FileEditParentRequest to a JSON object holding one array under editDtoList. The element
 * adapter comes from Moshi for a parameterized List<FileEditRequest> type, so each array entry
 * goes through the FileEditRequest adapter, while this class reads and writes the enclosing
 * object.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class FileEditParentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FileEditParentRequest>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("editDtoList")

  /**
   * newParameterizedType keeps the element type, which the raw List class would lose, so Moshi can
   * pick an element adapter.
   */
  private val listAdapter: JsonAdapter<List<FileEditRequest>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileEditRequest::class.java), emptySet(),
      "editDtoList")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): FileEditParentRequest {
    reader.beginObject()
    var editDtoList: List<FileEditRequest>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or JSON-null list leaves editDtoList null, not empty.
        0 -> editDtoList = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileEditParentRequest(
        editDtoList = editDtoList
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FileEditParentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("editDtoList")
    listAdapter.toJson(writer, value_.editDtoList)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FileEditParentRequest").append(')') }
}
