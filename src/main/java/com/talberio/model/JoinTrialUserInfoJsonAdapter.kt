/*
 * Maps JoinTrialUserInfo to and from a sixteen-key JSON object using Moshi's String and boxed
 * Integer adapters. fromJson reads keys in any order and tracks in mask0 which of ten defaulted
 * parameters appeared. If all ten were read, it calls the constructor with every value. Otherwise
 * it reflectively calls the Kotlin defaults constructor cached in constructorRef, so the missing
 * ones get their declared defaults. toJson writes all sixteen properties in the options order.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JoinTrialUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinTrialUserInfo>() {
  /**
   * Index order here is what the when in fromJson switches on, and it also fixes each key's bit in
   * mask0 (index n clears bit n). Reordering requires updating both the branches and the mask
   * constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialCode", "userName",
      "clientName", "roleType", "screenPort", "sn", "deviceType", "audioStatus", "videoStatus",
      "localAudio", "localVideo", "avoidStatus", "uploadStatus", "mark", "presetCourtRole",
      "mainRole")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "trialCode")

  /**
   * The boxed Integer adapter serves every numeric field, so JSON null is accepted for each of
   * them and no Int parameter raises an unexpected-null error.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "screenPort")

  @Volatile
  private var constructorRef: Constructor<JoinTrialUserInfo>? = null

  override fun fromJson(reader: JsonReader): JoinTrialUserInfo {
    // All 32 bits start set; reading a defaulted key clears its bit, and any bit still set at the
    // end tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    var trialCode: String? = null
    var userName: String? = null
    var clientName: String? = null
    var roleType: String? = null
    var screenPort: Int? = null
    var sn: String? = null
    var deviceType: Int? = null
    var audioStatus: Int? = null
    var videoStatus: Int? = null
    var localAudio: Int? = null
    var localVideo: Int? = null
    var avoidStatus: Int? = null
    var uploadStatus: Int? = null
    var mark: Int? = null
    var presetCourtRole: String? = null
    var mainRole: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // trialCode, userName, clientName, roleType, sn and mainRole clear no bit, so when absent
        // they stay null and are passed as null on either path.
        0 -> trialCode = stringAdapter.fromJson(reader)
        1 -> userName = stringAdapter.fromJson(reader)
        2 -> clientName = stringAdapter.fromJson(reader)
        3 -> roleType = stringAdapter.fromJson(reader)
        4 -> screenPort = integerAdapter.fromJson(reader)
            .also {
              // The bit is cleared after reading whatever the value is, so an explicit
              // "screenPort": null overrides the default with null; only a missing key gets the
              // default. The same holds for the other nine defaulted keys.
              mask0 = mask0 and 0xffffffef.toInt()
            }
        5 -> sn = stringAdapter.fromJson(reader)
        6 -> deviceType = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xffffffbf.toInt()
            }
        7 -> audioStatus = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xffffff7f.toInt()
            }
        8 -> videoStatus = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xfffffeff.toInt()
            }
        9 -> localAudio = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xfffffdff.toInt()
            }
        10 -> localVideo = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xfffffbff.toInt()
            }
        11 -> avoidStatus = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xfffff7ff.toInt()
            }
        12 -> uploadStatus = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xffffefff.toInt()
            }
        13 -> mark = integerAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xffffdfff.toInt()
            }
        14 -> presetCourtRole = stringAdapter.fromJson(reader)
            .also {
              mask0 = mask0 and 0xffffbfff.toInt()
            }
        15 -> mainRole = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // 0xffff802f has exactly bits 4 and 6 through 14 clear, so this branch runs only when all ten
    // defaulted keys were read, in any order. For example, JSON holding only trialCode and
    // audioStatus leaves mask0 at 0xffffff7f, so the reflective branch runs and the nine other
    // defaulted fields take their declared defaults.
    return if (mask0 == 0xffff802f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      JoinTrialUserInfo(
        trialCode = trialCode,
        userName = userName,
        clientName = clientName,
        roleType = roleType,
        screenPort = screenPort,
        sn = sn,
        deviceType = deviceType,
        audioStatus = audioStatus,
        videoStatus = videoStatus,
        localAudio = localAudio,
        localVideo = localVideo,
        avoidStatus = avoidStatus,
        uploadStatus = uploadStatus,
        mark = mark,
        presetCourtRole = presetCourtRole,
        mainRole = mainRole
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<JoinTrialUserInfo> = this.constructorRef ?:
          JoinTrialUserInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The sixteen values go in parameter order, followed by mask0 as the int bitmask and null
      // for the trailing marker parameter. The lookup above must list the same types in the same
      // order, or getDeclaredConstructor throws NoSuchMethodException.
      localConstructor.newInstance(
          trialCode,
          userName,
          clientName,
          roleType,
          screenPort,
          sn,
          deviceType,
          audioStatus,
          videoStatus,
          localAudio,
          localVideo,
          avoidStatus,
          uploadStatus,
          mark,
          presetCourtRole,
          mainRole,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JoinTrialUserInfo?) {
    // A null JoinTrialUserInfo is rejected here rather than written as JSON null; wrap the adapter
    // with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("clientName")
    stringAdapter.toJson(writer, value_.clientName)
    writer.name("roleType")
    stringAdapter.toJson(writer, value_.roleType)
    writer.name("screenPort")
    integerAdapter.toJson(writer, value_.screenPort)
    writer.name("sn")
    stringAdapter.toJson(writer, value_.sn)
    writer.name("deviceType")
    integerAdapter.toJson(writer, value_.deviceType)
    writer.name("audioStatus")
    integerAdapter.toJson(writer, value_.audioStatus)
    writer.name("videoStatus")
    integerAdapter.toJson(writer, value_.videoStatus)
    writer.name("localAudio")
    integerAdapter.toJson(writer, value_.localAudio)
    writer.name("localVideo")
    integerAdapter.toJson(writer, value_.localVideo)
    writer.name("avoidStatus")
    integerAdapter.toJson(writer, value_.avoidStatus)
    writer.name("uploadStatus")
    integerAdapter.toJson(writer, value_.uploadStatus)
    writer.name("mark")
    integerAdapter.toJson(writer, value_.mark)
    writer.name("presetCourtRole")
    stringAdapter.toJson(writer, value_.presetCourtRole)
    writer.name("mainRole")
    stringAdapter.toJson(writer, value_.mainRole)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("JoinTrialUserInfo").append(')') }
}
