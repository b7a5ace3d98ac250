/*
 * Reads and writes IsEnterWaitingRoomRequest as JSON through Moshi, with one shared string adapter
 * handling every field. fromJson tracks in a bit mask whether deviceType appeared, since it is the
 * only parameter with a default. If it appeared, the ordinary constructor is called. Otherwise a
 * reflected default-argument constructor, cached in constructorRef, fills in the default. toJson
 * writes all seven keys in declaration order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsEnterWaitingRoomRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IsEnterWaitingRoomRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sn", "trialCode", "trialId",
        "trialRole", "userName", "mainRole", "deviceType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sn")

    /**
     * This is looked up lazily on the first input that lacks deviceType. Concurrent first calls
     * may each do the lookup, and either result is the same constructor.
     */
    @Volatile
    private var constructorRef:
            Constructor<IsEnterWaitingRoomRequest>? = null

    override fun fromJson(reader: JsonReader): IsEnterWaitingRoomRequest {
        var sn: String? = null
        var trialCode: String? = null
        var trialId: String? = null
        var trialRole: String? = null
        var userName: String? = null
        var mainRole: String? = null
        var deviceType: String? = null
        // All bits start set, and a cleared bit marks a parameter read from the input; only bit 6
        // (0x40, deviceType) is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sn = stringAdapter.fromJson(reader)
                1 -> trialCode = stringAdapter.fromJson(reader)
                2 -> trialId = stringAdapter.fromJson(reader)
                3 -> trialRole = stringAdapter.fromJson(reader)
                4 -> userName = stringAdapter.fromJson(reader)
                5 -> mainRole = stringAdapter.fromJson(reader)
                6 -> {
                    deviceType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffbf is -1 with bit 6 cleared, meaning deviceType was present. That holds even
        // when its value was JSON null, and then null is passed through instead of the default.
        return if (mask0 == 0xffffffbf.toInt()) {
            IsEnterWaitingRoomRequest(
                sn = sn,
                trialCode = trialCode,
                trialId = trialId,
                trialRole = trialRole,
                userName = userName,
                mainRole = mainRole,
                deviceType = deviceType
            )
        } else {
            // Kotlin's default-argument constructor takes the seven values, the mask and a marker,
            // and a set bit tells it to use that parameter's default. With no deviceType key the
            // mask stays -1, so deviceType becomes "3", while parameters without defaults use the
            // passed values whatever their bit.
            val localConstructorRef = this.constructorRef ?:
                    IsEnterWaitingRoomRequest::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructorRef.newInstance(sn, trialCode, trialId, trialRole, userName,
                    mainRole, deviceType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: IsEnterWaitingRoomRequest?) {
        // Nullable instances must go through nullSafe(), because a bare null here throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sn")
        stringAdapter.toJson(writer, value_.sn)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value_.trialCode)
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("trialRole")
        stringAdapter.toJson(writer, value_.trialRole)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("mainRole")
        stringAdapter.toJson(writer, value_.mainRole)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("IsEnterWaitingRoomRequest").append(')')
    }
}
