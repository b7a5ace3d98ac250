/*
 * Converts DiffRecordResponse to and from a JSON object with six string keys, all read and written
 * through a single nullable String adapter. Reading loops over the keys present, stores each
 * matched value in a local and skips unknown ones. The record is built only after endObject, so a
 * truncated object throws before any record exists. Writing always emits all six keys in the
 * options order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiffRecordResponseJsonAdapter(moshi: Moshi): JsonAdapter<DiffRecordResponse>() {
     /**
      * The index that selectName reports is the position in this list, so id is 0 and changeTime
      * is 5; inserting a key here means renumbering every branch below.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("id", "trialId", "commitMsg",
            "sha", "createTime", "changeTime")
     private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): DiffRecordResponse {
        reader.beginObject()
        var id: String? = null
        var trialId: String? = null
        var commitMsg: String? = null
        var sha: String? = null
        var createTime: String? = null
        var changeTime: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key seen twice keeps its last value; for example, {"sha":"a","sha":"b"} leaves
                // sha as b.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> trialId = nullableStringAdapter.fromJson(reader)
                2 -> commitMsg = nullableStringAdapter.fromJson(reader)
                3 -> sha = nullableStringAdapter.fromJson(reader)
                4 -> createTime = nullableStringAdapter.fromJson(reader)
                5 -> changeTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiffRecordResponse(
                id = id,
                trialId = trialId,
                commitMsg = commitMsg,
                sha = sha,
                createTime = createTime,
                changeTime = changeTime
        )
    }

    /**
     * Null string fields still pass through the adapter; whether the writer emits them as null or
     * drops the key depends on its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DiffRecordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value_.trialId)
        writer.name("commitMsg")
        nullableStringAdapter.toJson(writer, value_.commitMsg)
        writer.name("sha")
        nullableStringAdapter.toJson(writer, value_.sha)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value_.createTime)
        writer.name("changeTime")
        nullableStringAdapter.toJson(writer, value_.changeTime)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DiffRecordResponse").append(')')
    }
}
