/*
 * Converts FileNoteEntity to and from a JSON object whose ten properties are all nullable strings,
 * so a single string adapter reads and writes every one. fromJson keeps one local per property,
 * fills each as its name matches the options table, and builds the entity once the object ends.
 * toJson writes the ten names in the same order as the table.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileNoteEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileNoteEntity>() {
  /**
   * Each name's position is the index that selectName returns, so adding a property means
   * extending this table and the when block together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "caseId",
      "caseFileId",
      "noteDetail",
      "creator",
      "createTime",
      "hadDeleted",
      "trialRole",
      "userName",
      "mainRole")

  /**
   * The property name passed here is the first property's, but the adapter is shared by all ten
   * fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): FileNoteEntity {
    reader.beginObject()
    var id: String? = null
    var caseId: String? = null
    var caseFileId: String? = null
    var noteDetail: String? = null
    var creator: String? = null
    var createTime: String? = null
    var hadDeleted: String? = null
    var trialRole: String? = null
    var userName: String? = null
    var mainRole: String? = null

    // A repeated name reassigns its local, so the last value wins; a name that never appears
    // leaves its local null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> caseId = stringAdapter.fromJson(reader)
        2 -> caseFileId = stringAdapter.fromJson(reader)
        3 -> noteDetail = stringAdapter.fromJson(reader)
        4 -> creator = stringAdapter.fromJson(reader)
        5 -> createTime = stringAdapter.fromJson(reader)
        6 -> hadDeleted = stringAdapter.fromJson(reader)
        7 -> trialRole = stringAdapter.fromJson(reader)
        8 -> userName = stringAdapter.fromJson(reader)
        9 -> mainRole = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileNoteEntity(
        id = id,
        caseId = caseId,
        caseFileId = caseFileId,
        noteDetail = noteDetail,
        creator = creator,
        createTime = createTime,
        hadDeleted = hadDeleted,
        trialRole = trialRole,
        userName = userName,
        mainRole = mainRole
    )
  }

  /**
   * A null value_ throws here; wrap the adapter with nullSafe() to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: FileNoteEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("caseFileId")
    stringAdapter.toJson(writer, value_.caseFileId)
    writer.name("noteDetail")
    stringAdapter.toJson(writer, value_.noteDetail)
    writer.name("creator")
    stringAdapter.toJson(writer, value_.creator)
    writer.name("createTime")
    stringAdapter.toJson(writer, value_.createTime)
    writer.name("hadDeleted")
    stringAdapter.toJson(writer, value_.hadDeleted)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("mainRole")
    stringAdapter.toJson(writer, value_.mainRole)
    writer.endObject()
  }

  /**
   * 36 is the exact length: 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FileNoteEntity").append(')')
    }
}
