/*
 * Converts FileUploadInfoRequest to and from a JSON object of thirteen nullable strings and one
 * required integer, fileClassify. The strings go through one shared nullable adapter, and any that
 * are absent stay null. fileClassify is read with an integer adapter and must end up non-null.
 * fromJson fails if it reads as null, and it fails again at construction if the name never
 * appeared. toJson writes all fourteen names in table order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileUploadInfoRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileUploadInfoRequest>() {
  /**
   * Each name's position is its branch number in fromJson, from trialCode at 0 to fileClassify at
   * 13.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialCode",
      "caseId",
      "caseCode",
      "filePath",
      "fileSize",
      "transferPdfUrl",
      "fileName",
      "fileTagName",
      "fileFormat",
      "fileType",
      "uploaderRole",
      "uploaderName",
      "mainRole",
      "fileClassify")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialCode")

  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "fileClassify")

  override fun fromJson(reader: JsonReader): FileUploadInfoRequest {
    reader.beginObject()
    var trialCode: String? = null
    var caseId: String? = null
    var caseCode: String? = null
    var filePath: String? = null
    var fileSize: String? = null
    var transferPdfUrl: String? = null
    var fileName: String? = null
    var fileTagName: String? = null
    var fileFormat: String? = null
    var fileType: String? = null
    var uploaderRole: String? = null
    var uploaderName: String? = null
    var mainRole: String? = null
    // Boxed so that absence can be told apart from any value, including 0; only a set value
    // reaches the constructor.
    var fileClassify: Int? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialCode = stringAdapter.fromJson(reader)
        1 -> caseId = stringAdapter.fromJson(reader)
        2 -> caseCode = stringAdapter.fromJson(reader)
        3 -> filePath = stringAdapter.fromJson(reader)
        4 -> fileSize = stringAdapter.fromJson(reader)
        5 -> transferPdfUrl = stringAdapter.fromJson(reader)
        6 -> fileName = stringAdapter.fromJson(reader)
        7 -> fileTagName = stringAdapter.fromJson(reader)
        8 -> fileFormat = stringAdapter.fromJson(reader)
        9 -> fileType = stringAdapter.fromJson(reader)
        10 -> uploaderRole = stringAdapter.fromJson(reader)
        11 -> uploaderName = stringAdapter.fromJson(reader)
        12 -> mainRole = stringAdapter.fromJson(reader)
        // An explicit null cannot fill the non-null property. For example, {"fileClassify": null}
        // fails here with a JsonDataException from Util.unexpectedNull, naming the property and
        // the reader's path.
        13 -> fileClassify = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "fileClassify", "fileClassify", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping the value as well as the name keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no fileClassify name appeared, as in {"fileName":"a.pdf"}, the local is still null and
    // Util.missingProperty throws before any object is built; a default of 0 is never assumed.
    return FileUploadInfoRequest(
        trialCode = trialCode,
        caseId = caseId,
        caseCode = caseCode,
        filePath = filePath,
        fileSize = fileSize,
        transferPdfUrl = transferPdfUrl,
        fileName = fileName,
        fileTagName = fileTagName,
        fileFormat = fileFormat,
        fileType = fileType,
        uploaderRole = uploaderRole,
        uploaderName = uploaderName,
        mainRole = mainRole,
        fileClassify = fileClassify ?: throw Util.missingProperty("fileClassify", "fileClassify",
            reader)
    )
  }

  /**
   * Throws on a null value_; callers with nullable values wrap this adapter in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FileUploadInfoRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("caseCode")
    stringAdapter.toJson(writer, value_.caseCode)
    writer.name("filePath")
    stringAdapter.toJson(writer, value_.filePath)
    writer.name("fileSize")
    stringAdapter.toJson(writer, value_.fileSize)
    writer.name("transferPdfUrl")
    stringAdapter.toJson(writer, value_.transferPdfUrl)
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("fileTagName")
    stringAdapter.toJson(writer, value_.fileTagName)
    writer.name("fileFormat")
    stringAdapter.toJson(writer, value_.fileFormat)
    writer.name("fileType")
    stringAdapter.toJson(writer, value_.fileType)
    writer.name("uploaderRole")
    stringAdapter.toJson(writer, value_.uploaderRole)
    writer.name("uploaderName")
    stringAdapter.toJson(writer, value_.uploaderName)
    writer.name("mainRole")
    stringAdapter.toJson(writer, value_.mainRole)
    writer.name("fileClassify")
    // fileClassify is a non-null Int, so a number is written under this name every time.
    integerAdapter.toJson(writer, value_.fileClassify)
    writer.endObject()
  }

  /**
   * 43 is the exact length: 21 for the prefix, 21 for the name and 1 for ')'.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FileUploadInfoRequest").append(')')
    }
}
