/*
 * Moshi adapter for UploadFileInfoEntity whose options list fixes the key order: positions 0 to 13
 * are the string fields in constructor order and position 14 is fileClassify. fromJson and toJson
 * both depend on that order, reading values into an array indexed by position and writing keys by
 * position.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the server keys of UploadFileInfoEntity; every key may be absent or null.
 * Unknown keys are skipped. The row state (select, showMoreSelect) is not part of the JSON.
 */
class UploadFileInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UploadFileInfoEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "trialCode", "caseId",
        "caseCode", "filePath", "fileSize", "transferPdfUrl", "fileName", "fileTagName", "fileFormat",
        "fileType", "uploaderRole", "uploaderName", "mainRole", "fileClassify")

    /**
     * One String adapter is shared by all 14 text keys.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fileClassify")

    override fun toString(): String = "GeneratedJsonAdapter(UploadFileInfoEntity)"

    override fun fromJson(reader: JsonReader): UploadFileInfoEntity {
        // Slot i holds the value of options name i; a key never seen leaves its slot null.
        val text = arrayOfNulls<String>(14)
        var fileClassify: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: the key fileName matches position 7, so its value lands in text[7] and
            // becomes the fileName argument; a repeated key overwrites the earlier value.
            when (val index = reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are skipped so the reader stays aligned on the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
                14 -> fileClassify = intAdapter.fromJson(reader)
                else -> text[index] = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // select, showMoreSelect and changed are not constructor parameters, so every entity read
        // here starts with them false.
        return UploadFileInfoEntity(text[0], text[1], text[2], text[3], text[4], text[5], text[6],
            text[7], text[8], text[9], text[10], text[11], text[12], text[13], fileClassify)
    }

    override fun toJson(writer: JsonWriter, value: UploadFileInfoEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        val text = listOf(value.id, value.trialCode, value.caseId, value.caseCode, value.filePath,
            value.fileSize, value.transferPdfUrl, value.fileName, value.fileTagName, value.fileFormat,
            value.fileType, value.uploaderRole, value.uploaderName, value.mainRole)
        writer.beginObject()
        for (i in text.indices) {
            // Names come from options, so text must list the fields in exactly the options order.
            writer.name(options.strings()[i])
            stringAdapter.toJson(writer, text[i])
        }
        writer.name("fileClassify")
        intAdapter.toJson(writer, value.fileClassify)
        writer.endObject()
    }
}
