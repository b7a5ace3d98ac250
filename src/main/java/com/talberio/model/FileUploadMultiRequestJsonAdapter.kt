/*
 * Converts FileUploadMultiRequest to and from a JSON object whose only recognised key is
 * "fileList". The list itself is handled by an adapter for List<FileUploadInfoRequest> obtained
 * from Moshi. Reading collects the value while scanning the object and builds the request only
 * after the closing brace, so a missing or null list fails the parse.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FileUploadMultiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FileUploadMultiRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fileList")

    private val fileListAdapter: JsonAdapter<List<FileUploadInfoRequest>> = 
            moshi.adapter(Types.newParameterizedType(List::class.java, FileUploadInfoRequest::class.java), emptySet(), "fileList")

    override fun fromJson(reader: JsonReader): FileUploadMultiRequest {
        reader.beginObject()
        var fileList: List<FileUploadInfoRequest>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here. If the key repeats, the last value overwrites
                // earlier ones.
                0 -> fileList = fileListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileList", "fileList",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object is consumed, so an absent "fileList" is reported
        // here rather than inside the loop.
        return FileUploadMultiRequest(
                fileList = fileList ?: throw Util.missingProperty("fileList", "fileList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FileUploadMultiRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileList")
        fileListAdapter.toJson(writer, value_.fileList)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 is exact: 21 characters for "GeneratedJsonAdapter(", 22 for the type name
        // and one for the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("FileUploadMultiRequest").append(')') 
            }
    }
}
