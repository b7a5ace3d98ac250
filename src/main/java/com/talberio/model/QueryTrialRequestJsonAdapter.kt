/*
 * Converts QueryTrialRequest to and from JSON objects for Moshi. Only deviceType has a constructor
 * default, so fromJson tracks just that key in a mask. When the key was read, fromJson calls the
 * primary constructor. Otherwise it looks up the Kotlin default-argument constructor once by
 * reflection, caches it and calls it, so deviceType gets its declared default. Writing emits all
 * three keys.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueryTrialRequestJsonAdapter(moshi: Moshi) : JsonAdapter<QueryTrialRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trialId", "sn", "deviceType")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialId")

    @Volatile
    private var constructorRef: Constructor<QueryTrialRequest>? = null
    override fun fromJson(reader: JsonReader): QueryTrialRequest {

        reader.beginObject()
        var mask0 = -1
        var trialId: String? = null
        var sn: String? = null
        var deviceType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // trialId and sn clear no mask bit because they have no default; when missing,
                // they stay null.
                0 -> trialId = stringAdapter.fromJson(reader)
                1 -> sn = stringAdapter.fromJson(reader)
                2 -> {
                    deviceType = stringAdapter.fromJson(reader)
                    // Bit 2 (value 4) marks deviceType as supplied. A JSON null still counts as
                    // supplied, giving null rather than "3".
                    mask0 = mask0 and 4.inv()
                }
            }
        }

        reader.endObject()
        // -1 with bit 2 cleared is -5, which means deviceType was present. If it was absent, mask0
        // stays -1.
        return if (mask0 == -5) {
            QueryTrialRequest(trialId, sn, deviceType)
        } else {
            // Reflectively create the constructor only when some elements are absent as absent
            // elements will be initialized with their default literal initializers.
            val constructorRef = this.constructorRef
                ?: QueryTrialRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this@QueryTrialRequestJsonAdapter.constructorRef = it
                }

            // A mask0 of -1 makes the synthetic constructor substitute the default for deviceType;
            // the trailing null fills the marker parameter.
            constructorRef.newInstance(
                trialId,
                sn,
                deviceType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: QueryTrialRequest?) {
        if(value_ == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("sn")
        stringAdapter.toJson(writer, value_.sn)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("QueryTrialRequest")
                .append(')')
        }
    }
}
