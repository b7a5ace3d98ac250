/*
 * Reads and writes GMSDeviceChange as a JSON object with Moshi. fromJson dispatches each key by
 * its index in the options table, parses values with two shared nullable adapters and records in
 * mask0 whether screenPort appeared. That mask picks between the primary constructor and a cached
 * reflective default-argument constructor. toJson writes all thirteen keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GMSDeviceChangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GMSDeviceChange>() {



    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trialId",
        "trialStatus", "trialCode", "roleType", "userName", "screenPort", "sn",
        "deviceType", "audioStatus", "videoStatus", "avoidStatus", "uploadStatus", "mainRole")

    /**
     * One adapter serves all seven string properties; the trialId label does not restrict it to
     * that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "trialId")

    /**
     * The boxed Integer type lets JSON null become a null Int?; this adapter serves all six
     * integer properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "screenPort")


    /**
     * A key absent from the JSON leaves its local null; screenPort's absence is tracked separately
     * by mask0.
     */
    override fun fromJson(reader: JsonReader): GMSDeviceChange {
        reader.beginObject()
        var trialId: String? = null
        var trialStatus: String? = null
        var trialCode: String? = null
        var roleType: String? = null
        var userName: String? = null
        var screenPort: Int? = null
        var sn: String? = null
        var deviceType: Int? = null
        var audioStatus: Int? = null
        var videoStatus: Int? = null
        var avoidStatus: Int? = null
        var uploadStatus: Int? = null
        var mainRole: String? = null
        // All bits start set, marking every parameter as defaulted; only bit 5 (0x20),
        // screenPort's parameter position, is ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value so parsing
                    // continues at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    trialId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    trialStatus = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    trialCode = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    roleType = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    screenPort = nullableIntAdapter.fromJson(reader)
                    // The bit clears even for an explicit JSON null, so screenPort then stays null
                    // instead of taking the default 1.
                    mask0 = mask0 and 0x00000020.inv()

                }
                6 -> {
                    sn = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    deviceType = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    audioStatus = nullableIntAdapter.fromJson(reader)
                }
                9 -> {
                    videoStatus = nullableIntAdapter.fromJson(reader)
                }
                10 -> {
                    avoidStatus = nullableIntAdapter.fromJson(reader)
                }
                11 -> {
                    uploadStatus = nullableIntAdapter.fromJson(reader)
                }
                12 -> {
                    mainRole = nullableStringAdapter.fromJson(reader)
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xffffffdf is -1 with just bit 5 cleared. Example: {"screenPort":3} clears that bit,
        // this test passes and the plain constructor receives 3.
        if (mask0 == 0xffffffdf.toInt()) {
            return GMSDeviceChange(
                trialId = trialId,
                trialStatus = trialStatus,
                trialCode = trialCode,
                roleType = roleType,
                userName = userName,
                screenPort = screenPort,
                sn = sn,
                deviceType = deviceType,
                audioStatus = audioStatus,
                videoStatus = videoStatus,
                avoidStatus = avoidStatus,
                uploadStatus = uploadStatus,
                mainRole = mainRole
            )
        } else {
            // When screenPort was absent, Kotlin's default-argument constructor is used. Its
            // parameters are the thirteen property types in declaration order, boxed for Int?,
            // then an int mask and a DefaultConstructorMarker. The reflective lookup runs only
            // while the cache is empty.
            val localConstructor: Constructor<GMSDeviceChange> = this.constructorCache
                ?: GMSDeviceChange::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,//mainRole
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
                )
                    .also {
                        this.constructorCache = it
                    }
            // A set bit 5 makes the constructor substitute 1 for the null screenPort, so {} gives
            // screenPort 1 and every other property null; the final null fills the marker slot.
            return localConstructor.newInstance(
                trialId,
                trialStatus,
                trialCode,
                roleType,
                userName,
                screenPort,
                sn,
                deviceType,
                audioStatus,
                videoStatus,
                avoidStatus,
                uploadStatus,
                mainRole,
                mask0,
                null
            )
        }
    }

    @Volatile
    private var constructorCache: Constructor<GMSDeviceChange>? = null

    /**
     * Null properties go through the nullable adapters, and the writer's serializeNulls setting
     * decides whether they appear as null or are left out.
     */
    override fun toJson(writer: JsonWriter, value: GMSDeviceChange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value.trialId)
        writer.name("trialStatus")
        nullableStringAdapter.toJson(writer, value.trialStatus)
        writer.name("trialCode")
        nullableStringAdapter.toJson(writer, value.trialCode)
        writer.name("roleType")
        nullableStringAdapter.toJson(writer, value.roleType)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("screenPort")
        nullableIntAdapter.toJson(writer, value.screenPort)
        writer.name("sn")
        nullableStringAdapter.toJson(writer, value.sn)
        writer.name("deviceType")
        nullableIntAdapter.toJson(writer, value.deviceType)
        writer.name("audioStatus")
        nullableIntAdapter.toJson(writer, value.audioStatus)
        writer.name("videoStatus")
        nullableIntAdapter.toJson(writer, value.videoStatus)
        writer.name("avoidStatus")
        nullableIntAdapter.toJson(writer, value.avoidStatus)
        writer.name("uploadStatus")
        nullableIntAdapter.toJson(writer, value.uploadStatus)
        writer.name("mainRole")
        nullableStringAdapter.toJson(writer, value.mainRole)
        writer.endObject()
    }

    override fun toString(): String =

        "GeneratedJsonAdapter(${GMSDeviceChange::class.java.simpleName})"
}
