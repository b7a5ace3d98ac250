/*
 * Converts UploadFileEntity to and from JSON, covering its five constructor fields plus failMsg,
 * isEmployPlace and isNull, which are assigned as mutable properties after construction. fromJson
 * first builds the entity from the five constructor fields. It then sets the other three only when
 * the JSON supplied them, so an absent key keeps whatever value the entity already holds. toJson
 * writes all eight keys.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadFileEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadFileEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "fileName",
        "filePath",
        "transferPdfUrl",
        "fileSize",
        "fileFormat",
        "failMsg",
        "isEmployPlace",
        "isNull",
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fileName")
    /**
     * One primitive-boolean adapter serves both isEmployPlace and isNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isEmployPlace")

    override fun fromJson(reader: JsonReader): UploadFileEntity? {
        var fileName: String? = null
        var filePath: String? = null
        var transferPdfUrl: String? = null
        var fileSize: String? = null
        var fileFormat: String? = null
        var failMsg: String? = null
        // Records whether the failMsg key appeared at all, so an explicit JSON null can still
        // overwrite the entity's value while an absent key leaves it untouched.
        var failMsgSet = false
        // Both stay null until their key is read, which tells the code after the loop to keep the
        // entity's own value.
        var isNull: Boolean? = null
        var isEmployPlace: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> fileName = stringAdapter.fromJson(reader)
                1 -> filePath = stringAdapter.fromJson(reader)
                2 -> transferPdfUrl = stringAdapter.fromJson(reader)
                3 -> fileSize = stringAdapter.fromJson(reader)
                4 -> fileFormat = stringAdapter.fromJson(reader)
                5 -> {
                    failMsg = stringAdapter.fromJson(reader)
                    failMsgSet = true
                }
                6 -> {
                    // A null result is rejected with unexpectedNull for both boolean keys, so null
                    // never reaches the entity.
                    isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
                }
                7 -> {
                    isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull", "isNull", reader)
                }
            }
        }
        reader.endObject()

        val entity = UploadFileEntity(
            fileName = fileName,
            filePath = filePath,
            transferPdfUrl = transferPdfUrl,
            fileSize = fileSize,
            fileFormat = fileFormat,
        )
        // For example, {"failMsg":null} sets failMsg to null, while JSON without the key keeps the
        // value the entity was built with.
        if (failMsgSet) {
            entity.failMsg = failMsg
        }
        // The elvis keeps the property's existing value when the key was absent; with no isNull
        // key, entity.isNull stays as constructed.
        entity.isEmployPlace = isEmployPlace ?: entity.isEmployPlace
        entity.isNull = isNull ?: entity.isNull
        return entity
    }

    /**
     * A null entity throws; failMsg, isEmployPlace and isNull are written after the five
     * constructor fields.
     */
    override fun toJson(writer: JsonWriter, entity: UploadFileEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fileName")
        stringAdapter.toJson(writer, entity.fileName)
        writer.name("filePath")
        stringAdapter.toJson(writer, entity.filePath)
        writer.name("transferPdfUrl")
        stringAdapter.toJson(writer, entity.transferPdfUrl)
        writer.name("fileSize")
        stringAdapter.toJson(writer, entity.fileSize)
        writer.name("fileFormat")
        stringAdapter.toJson(writer, entity.fileFormat)
        writer.name("failMsg")
        stringAdapter.toJson(writer, entity.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, entity.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, entity.isNull)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 + 16 + 1 characters of output.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("UploadFileEntity").append(')')
        }
    }
}
