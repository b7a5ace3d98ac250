/*
 * Converts DiffRecordRequest to and from a JSON object keyed trialId and changeTime, with one
 * shared String adapter reading and writing both values. Unknown keys are discarded and absent
 * keys stay null. Writing emits both keys in the same order as options.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiffRecordRequestJsonAdapter(moshi: Moshi): JsonAdapter<DiffRecordRequest>() {
         /**
          * Index 0 must stay trialId and index 1 changeTime, since fromJson branches on the
          * position that selectName reports.
          */
         private val options: JsonReader.Options = JsonReader.Options.of("trialId", "changeTime")
         private val nullableStringAdapter: JsonAdapter<String> =
             moshi.adapter(String::class.java, emptySet(), "trialId")

        override fun fromJson(reader: JsonReader): DiffRecordRequest {
            reader.beginObject()
            var trialId: String? = null
            var changeTime: String? = null
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> trialId = nullableStringAdapter.fromJson(reader)
                    1 -> changeTime = nullableStringAdapter.fromJson(reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // The value -1 means the name matched no option; skipping both the name
                        // and its value keeps the reader aligned on the next key.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return DiffRecordRequest(
                    trialId = trialId,
                    changeTime = changeTime
            )
        }

        /**
         * Rejects a null request with NullPointerException; writing null is left to a caller that
         * wraps the adapter with nullSafe.
         */
        override fun toJson(writer: JsonWriter, value_: DiffRecordRequest?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("trialId")
            nullableStringAdapter.toJson(writer, value_.trialId)
            writer.name("changeTime")
            nullableStringAdapter.toJson(writer, value_.changeTime)
            writer.endObject()
        }

        override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("DiffRecordRequest").append(')')
        }
    }
