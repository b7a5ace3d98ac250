/*
 * Translates FileGroupEntity to and from a JSON object holding two strings and a list of
 * FileItemEntity. A shared string adapter and a parameterized list adapter are resolved once in
 * the constructor. fromJson assigns each recognized key to a local, ignores the rest and builds
 * the entity after endObject, while toJson writes the three keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class FileGroupEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FileGroupEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trialRole", "fileOwner",
      "fileList")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialRole")

  /**
   * emptySet() means no JsonQualifier annotations, so Moshi supplies its plain list adapter, whose
   * elements use the adapter it finds for FileItemEntity.
   */
  private val listAdapter: JsonAdapter<List<FileItemEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileItemEntity::class.java), emptySet(), "fileList")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): FileGroupEntity {
    reader.beginObject()
    var trialRole: String? = null
    var fileOwner: String? = null
    var fileList: List<FileItemEntity>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialRole = stringAdapter.fromJson(reader)
        1 -> fileOwner = stringAdapter.fromJson(reader)
        2 -> fileList = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, leaving the reader positioned after this object for
    // whatever encloses it, such as a list.
    reader.endObject()
    return FileGroupEntity(
        trialRole = trialRole,
        fileOwner = fileOwner,
        fileList = fileList
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FileGroupEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("fileOwner")
    stringAdapter.toJson(writer, value_.fileOwner)
    writer.name("fileList")
    listAdapter.toJson(writer, value_.fileList)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FileGroupEntity").append(')') }
}
