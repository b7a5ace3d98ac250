/*
 * Converts between JSON objects and FileInfo values with Moshi. fromJson matches each key against
 * the options table, decodes its value with one of three delegate adapters, and records in mask0
 * whether fileClassify was present. If fileClassify was present, the constructor is called
 * directly. Otherwise a reflective constructor that honours Kotlin default arguments is looked up
 * once, cached in constructorCache and reused. toJson writes all ten properties back in a fixed
 * order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FileInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FileInfo>() {
    /**
     * selectName returns the position of the matched key, so index 4 is fileClassify and 9 is
     * readUnread. Inserting or reordering a key means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fileId", "fileName",
        "fileTagName", "uploadTime", "fileClassify", "filePath", "transferPdfUrl",
        "fileFormat", "fileSize", "readUnread")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fileId")

    /**
     * Int::class.java is the primitive int class, so this adapter serves a non-nullable int rather
     * than a boxed Integer.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "fileClassify")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "readUnread")

    @Volatile
    private var constructorCache: Constructor<FileInfo>? = null

    override fun fromJson(reader: JsonReader): FileInfo {
        var fileId: String? = null
        var fileName: String? = null
        var fileTagName: String? = null
        var uploadTime: String? = null
        var filePath: String? = null
        var transferPdfUrl: String? = null
        var fileFormat: String? = null
        var fileSize: String? = null
        var readUnread: List<String>? = null
        // The value 0 only gives the reflective call a non-null int to pass. When the key is
        // absent, bit 4 of mask0 stays set and the constructor takes fileClassify's default
        // instead.
        var fileClassify: Int? = 0
        // Each set bit asks the defaults constructor to use that parameter's default. All bits
        // start set, and only bit 4 (0x10, fileClassify) is ever cleared.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fileId = stringAdapter.fromJson(reader)

                }
                1 -> {
                    fileName = stringAdapter.fromJson(reader)

                }
                2 -> {
                    fileTagName = stringAdapter.fromJson(reader)

                }
                3 -> {
                    uploadTime = stringAdapter.fromJson(reader)

                }
                4 -> {
                    fileClassify = intAdapter.fromJson(reader)
                    // A present fileClassify must not be null; a JSON null fails here with a
                    // JsonDataException naming the key and the reader path.
                    if (fileClassify == null) {
                        throw Util.unexpectedNull("fileClassify", "fileClassify", reader)
                    }
                    // Example: -1 and not 0x10 gives 0xFFFFFFEF, which is the value the return
                    // test checks for.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    filePath = stringAdapter.fromJson(reader)

                }
                6 -> {
                    transferPdfUrl = stringAdapter.fromJson(reader)

                }
                7 -> {
                    fileFormat = stringAdapter.fromJson(reader)

                }
                8 -> {
                    fileSize = stringAdapter.fromJson(reader)

                }
                9 -> {
                    readUnread = stringListAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Equality with 0xFFFFFFEF means fileClassify was read, so the plain constructor gets
        // every argument. The !! cannot fail, because that branch already rejected null.
        return if (mask0 == 0xFFFFFFEF.toInt()) {
            FileInfo(
                fileId,
                fileName,
                fileTagName,
                uploadTime,
                fileClassify!!,
                filePath,
                transferPdfUrl,
                fileFormat,
                fileSize,
                readUnread
            )
        } else {
            val localConstructor: Constructor<FileInfo>? = constructorCache
            // The types must match the constructor exactly: nine String and one List in
            // declaration order, a primitive int for fileClassify, a primitive int for the mask,
            // and Moshi's marker class. Any mismatch throws NoSuchMethodException.
            val constructor = localConstructor ?: FileInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // The trailing null fills the marker parameter. Because bit 4 is still set, the 0
            // passed for fileClassify is replaced by its default.
            constructor.newInstance(
                fileId, fileName, fileTagName, uploadTime, fileClassify, filePath,
                transferPdfUrl, fileFormat, fileSize, readUnread, mask0, null
            )
        }
    }

    /**
     * Keys are written in the same order as options. A null value is rejected, so nullable output
     * needs the adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FileInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("fileName")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("fileTagName")
        stringAdapter.toJson(writer, value_.fileTagName)
        writer.name("uploadTime")
        stringAdapter.toJson(writer, value_.uploadTime)
        writer.name("fileClassify")
        intAdapter.toJson(writer, value_.fileClassify)
        writer.name("filePath")
        stringAdapter.toJson(writer, value_.filePath)
        writer.name("transferPdfUrl")
        stringAdapter.toJson(writer, value_.transferPdfUrl)
        writer.name("fileFormat")
        stringAdapter.toJson(writer, value_.fileFormat)
        writer.name("fileSize")
        stringAdapter.toJson(writer, value_.fileSize)
        writer.name("readUnread")
        stringListAdapter.toJson(writer, value_.readUnread)
        writer.endObject()
    }

    /**
     * Capacity 30 equals the length of the result "GeneratedJsonAdapter(FileInfo)".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("FileInfo").append(')')
    }
}
