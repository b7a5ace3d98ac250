/*
 * Converts JSON objects to FileItemEntity and back with Moshi. fromJson collects the sixteen
 * constructor values plus failMsg, isEmployPlace and isNull, which have no constructor parameter
 * and are assigned to the finished object afterwards. A bit mask records whether fileClassify
 * appeared. If it did, the constructor is called directly; otherwise a cached reflective defaults
 * constructor runs, so fileClassify gets its default of 0. toJson writes all nineteen keys in the
 * order of the options table.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FileItemEntity>() {
    /**
     * selectName returns the index of the matched key. Indexes 0 to 15 line up with the
     * constructor parameters and 16 to 18 with the three extra properties, so reordering this list
     * means renumbering fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "caseId",
        "caseCode", "fileName", "fileTagName", "filePath", "fileSize", "fileType",
        "fileFormat", "uploadTime", "uploaderId", "uploaderName", "uploaderRole",
        "commentsNum", "transferPdfUrl", "fileClassify", "failMsg", "isEmployPlace",
        "isNull")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Uses the boxed Integer class to match the nullable fileClassify parameter, and no null check
     * follows its reads.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "fileClassify")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isEmployPlace")

    @Volatile
    private var constructorCache: Constructor<FileItemEntity>? = null

    override fun fromJson(reader: JsonReader): FileItemEntity {
        var id: String? = null
        var caseId: String? = null
        var caseCode: String? = null
        var fileName: String? = null
        var fileTagName: String? = null
        var filePath: String? = null
        var fileSize: String? = null
        var fileType: String? = null
        var fileFormat: String? = null
        var uploadTime: String? = null
        var uploaderId: String? = null
        var uploaderName: String? = null
        var uploaderRole: String? = null
        var commentsNum: String? = null
        var transferPdfUrl: String? = null
        var fileClassify: Int? = null
        var failMsg: String? = null
        // Distinguishes an explicit "failMsg": null, which must overwrite the property, from an
        // absent key, which must leave it alone. failMsg alone is null in both cases.
        var failMsgSet = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        // A set bit asks the defaults constructor to substitute that parameter's default. Only bit
        // 15 (0x8000, fileClassify) is ever cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    caseId = stringAdapter.fromJson(reader)

                }
                2 -> {
                    caseCode = stringAdapter.fromJson(reader)

                }
                3 -> {
                    fileName = stringAdapter.fromJson(reader)

                }
                4 -> {
                    fileTagName = stringAdapter.fromJson(reader)

                }
                5 -> {
                    filePath = stringAdapter.fromJson(reader)
                }
                6 -> {
                    fileSize = stringAdapter.fromJson(reader)
                }
                7 -> {
                    fileType = stringAdapter.fromJson(reader)
                }
                8 -> {
                    fileFormat = stringAdapter.fromJson(reader)
                }
                9 -> {
                    uploadTime = stringAdapter.fromJson(reader)

                }
                10 -> {
                    uploaderId = stringAdapter.fromJson(reader)

                }
                11 -> {
                    uploaderName = stringAdapter.fromJson(reader)
                }
                12 -> {
                    uploaderRole = stringAdapter.fromJson(reader)
                }
                13 -> {
                    commentsNum = stringAdapter.fromJson(reader)
                }
                14 -> {
                    transferPdfUrl = stringAdapter.fromJson(reader)
                }
                15 -> {
                    fileClassify = integerAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // reaches the object as null instead of the default 0. Example: -1 and not
                    // 0x8000 gives 0xFFFF7FFF.
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    failMsg = stringAdapter.fromJson(reader)
                    failMsgSet = true
                }
                17 -> {
                    isEmployPlace = booleanAdapter.fromJson(reader)
                    // A present isEmployPlace must be a boolean; a JSON null fails with a
                    // JsonDataException naming the key and the reader path.
                    if (isEmployPlace == null) {
                        throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
                    }
                }
                18 -> {
                    isNull = booleanAdapter.fromJson(reader)
                    if (isNull == null) {
                        throw Util.unexpectedNull("isNull", "isNull", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"fileClassify":2} leaves mask at 0xFFFF7FFF and takes the direct call. {}
        // keeps mask at -1, so the reflective path runs and fileClassify becomes 0.
        val result = (if (mask == 0xFFFF7FFF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FileItemEntity(
                id, caseId, caseCode, fileName, fileTagName, filePath, fileSize, fileType, fileFormat,
                uploadTime, uploaderId, uploaderName, uploaderRole, commentsNum, transferPdfUrl, fileClassify
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorCache
            // The types must match exactly: fifteen String, a boxed Integer for fileClassify, a
            // primitive int for the mask, then Moshi's marker class. Any mismatch throws
            // NoSuchMethodException.
            val constructor = localConstructor
                ?: (FileItemEntity::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Integer::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it })
            // fileClassify is null here, but its mask bit is set, so the constructor ignores it.
            // The trailing null fills the marker parameter.
            constructor.newInstance(id, caseId, caseCode, fileName, fileTagName, filePath, fileSize, fileType, fileFormat,
                uploadTime, uploaderId, uploaderName, uploaderRole, commentsNum, transferPdfUrl, fileClassify, mask, null)
        }).apply {
            // This block runs after either construction path, because these three properties can
            // only be assigned on the finished object.
            if (failMsgSet) {
                this.failMsg = failMsg
            }
            // The null checks above exclude a null that was read, so the elvis keeps the
            // instance's current value only when the key was absent.
            this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
            this.isNull = isNull ?: this.isNull
        }
        return result
    }

    /**
     * The three extra properties are written as well, so the output always has nineteen keys. A
     * null value_ throws, so nullable output needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FileItemEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("caseId")
        stringAdapter.toJson(writer, value_.caseId)
        writer.name("caseCode")
        stringAdapter.toJson(writer, value_.caseCode)
        writer.name("fileName")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("fileTagName")
        stringAdapter.toJson(writer, value_.fileTagName)
        writer.name("filePath")
        stringAdapter.toJson(writer, value_.filePath)
        writer.name("fileSize")
        stringAdapter.toJson(writer, value_.fileSize)
        writer.name("fileType")
        stringAdapter.toJson(writer, value_.fileType)
        writer.name("fileFormat")
        stringAdapter.toJson(writer, value_.fileFormat)
        writer.name("uploadTime")
        stringAdapter.toJson(writer, value_.uploadTime)
        writer.name("uploaderId")
        stringAdapter.toJson(writer, value_.uploaderId)
        writer.name("uploaderName")
        stringAdapter.toJson(writer, value_.uploaderName)
        writer.name("uploaderRole")
        stringAdapter.toJson(writer, value_.uploaderRole)
        writer.name("commentsNum")
        stringAdapter.toJson(writer, value_.commentsNum)
        writer.name("transferPdfUrl")
        stringAdapter.toJson(writer, value_.transferPdfUrl)
        writer.name("fileClassify")
        integerAdapter.toJson(writer, value_.fileClassify)
        writer.name("failMsg")
        stringAdapter.toJson(writer, value_.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, value_.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, value_.isNull)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the length of "GeneratedJsonAdapter(FileItemEntity)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FileItemEntity").append(')')
    }
}
