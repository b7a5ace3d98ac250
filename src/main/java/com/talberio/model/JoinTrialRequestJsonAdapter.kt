/*
 * Converts JoinTrialRequest to and from a JSON object of eight keys with Moshi. fromJson matches
 * each key to an index and hands its value to the String, Int or Boolean adapter. It records in
 * mask0 which of the three defaulted parameters (deviceType, validResult, kickOffTerminal)
 * appeared. It then either calls the constructor directly or falls back to the Kotlin defaults
 * constructor, which it looks up once and keeps in constructorRef. toJson writes all eight
 * properties in the same order as options.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JoinTrialRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinTrialRequest>() {
  /**
   * selectName returns a name's position in this list, so this order must match the when branches
   * in fromJson and the bit each defaulted index clears in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialCode", "trialId", "sn",
      "deviceType", "trialRole", "userName", "validResult", "kickOffTerminal")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "trialCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "validResult")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "kickOffTerminal")

  @Volatile
  private var constructorRef: Constructor<JoinTrialRequest>? = null

  override fun fromJson(reader: JsonReader): JoinTrialRequest {
    // All bits start set; reading a defaulted key clears bit n for parameter n, and any bit still
    // set at the end tells the defaults constructor to use that parameter's declared default.
    var mask0 = -1
    var trialCode: String? = null
    var trialId: String? = null
    var sn: String? = null
    var deviceType: String? = null
    var trialRole: String? = null
    var userName: String? = null
    // These starting values are only placeholders: if the key is absent, bit 6 or 7 stays set and
    // the constructor substitutes its own default instead.
    var validResult: Int? = 0
    var kickOffTerminal: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> trialCode = stringAdapter.fromJson(reader)
        1 -> trialId = stringAdapter.fromJson(reader)
        2 -> sn = stringAdapter.fromJson(reader)
        3 -> deviceType = stringAdapter.fromJson(reader)
            .also {
              // The bit is cleared even when the JSON value is null, so an explicit "deviceType":
              // null yields null rather than the default "3".
              mask0 = mask0 and 0xfffffff7.toInt()
            }
        4 -> trialRole = stringAdapter.fromJson(reader)
        5 -> userName = stringAdapter.fromJson(reader)
        6 -> {
          // validResult and kickOffTerminal are non-null, so a JSON null for either throws a
          // JsonDataException naming the key instead of storing null.
          validResult = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("validResult", "validResult", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          kickOffTerminal = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("kickOffTerminal", "kickOffTerminal", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff37 has only bits 3, 6 and 7 clear, so equality means all three defaulted keys were
    // read. For example, input with just trialCode and validResult leaves mask0 at 0xffffffbf,
    // which takes the reflective branch, where deviceType becomes "3" and kickOffTerminal false.
    return if (mask0 == 0xffffff37.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      JoinTrialRequest(
        trialCode = trialCode,
        trialId = trialId,
        sn = sn,
        deviceType = deviceType,
        trialRole = trialRole,
        userName = userName,
        validResult = validResult!!,
        kickOffTerminal = kickOffTerminal!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<JoinTrialRequest> = this.constructorRef ?:
          JoinTrialRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          trialCode,
          trialId,
          sn,
          deviceType,
          trialRole,
          userName,
          validResult,
          kickOffTerminal,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JoinTrialRequest?) {
    if (value_ == null) {
      // A null request is rejected rather than written as JSON null; wrap the adapter with
      // nullSafe() to allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("sn")
    stringAdapter.toJson(writer, value_.sn)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("validResult")
    intAdapter.toJson(writer, value_.validResult)
    writer.name("kickOffTerminal")
    booleanAdapter.toJson(writer, value_.kickOffTerminal)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("JoinTrialRequest").append(')') }
}
