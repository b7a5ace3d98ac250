/*
 * Converts ExceptionBehaviorListRequest to and from JSON. fromJson fills locals and records in
 * mask0 whether abilityRules was present. It then either calls the constructor directly or calls
 * Kotlin's synthetic defaults constructor through reflection, caching it in constructorRef. limit
 * and offset must be present and non-null on both paths. toJson writes all nine names in a fixed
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

class ExceptionBehaviorListRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExceptionBehaviorListRequest>() {
  /**
   * Indices 0 to 8 here are the when cases in fromJson. Index 0, abilityRules, is the only one
   * tied to a mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("abilityRules", "participantPhone",
      "isHandleResult", "isPartyFeedback", "trialId", "caseId", "trialNo", "limit", "offset")

  private val abilityRulesAdapter: JsonAdapter<List<String>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "abilityRules")

  /**
   * The six string fields get no null check in their cases, so a JSON null passes straight through
   * to a nullable property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "participantPhone")

  /**
   * Adapter for primitive int. A JSON null from it is rejected in the limit and offset cases.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "limit")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ExceptionBehaviorListRequest").append(')') }

  @Volatile
  private var constructorRef: Constructor<ExceptionBehaviorListRequest>? = null

  override fun fromJson(reader: JsonReader): ExceptionBehaviorListRequest {
    var abilityRules: List<String>? = null
    var participantPhone: String? = null
    var isHandleResult: String? = null
    var isPartyFeedback: String? = null
    var trialId: String? = null
    var caseId: String? = null
    var trialNo: String? = null
    var limit: Int? = null
    var offset: Int? = null
    // Starts with every bit set. Bit 0 still set after the loop means abilityRules never appeared,
    // so its default must apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          abilityRules = abilityRulesAdapter.fromJson(reader)
          // Clearing bit 0 marks abilityRules as supplied even when its value was JSON null. That
          // explicit null is kept instead of being replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> participantPhone = stringAdapter.fromJson(reader)
        2 -> isHandleResult = stringAdapter.fromJson(reader)
        3 -> isPartyFeedback = stringAdapter.fromJson(reader)
        4 -> trialId = stringAdapter.fromJson(reader)
        5 -> caseId = stringAdapter.fromJson(reader)
        6 -> trialNo = stringAdapter.fromJson(reader)
        7 -> {
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
        }
        8 -> {
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when bit 0 was cleared. For example, -1 and 0xfffffffe gives 0xfffffffe, or -2
    // as an Int, so every defaulted parameter came from the input.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExceptionBehaviorListRequest(
          abilityRules = abilityRules,
          participantPhone = participantPhone,
          isHandleResult = isHandleResult,
          isPartyFeedback = isPartyFeedback,
          trialId = trialId,
          caseId = caseId,
          trialNo = trialNo,
          limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
          offset = offset ?: throw Util.missingProperty("offset", "offset", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ExceptionBehaviorListRequest::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.java, Int::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The looked-up signature is the nine property types, an Int mask and the marker class. It
        // must match the compiler's synthetic constructor for the data class, or
        // getDeclaredConstructor throws.
        this.constructorRef = it}
      // mask0 tells the synthetic constructor which arguments to replace with defaults. When
      // abilityRules was absent, mask0 is -1 and the passed null is swapped for the default. limit
      // and offset are checked before the call.
      return localConstructor.newInstance(
          abilityRules,
          participantPhone,
          isHandleResult,
          isPartyFeedback,
          trialId,
          caseId,
          trialNo,
          limit ?: throw Util.missingProperty("limit", "limit", reader),
          offset ?: throw Util.missingProperty("offset", "offset", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * All nine names are written in fixed order. limit and offset always appear as numbers, while
   * null string or list fields depend on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ExceptionBehaviorListRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("abilityRules")
    abilityRulesAdapter.toJson(writer, value.abilityRules)
    writer.name("participantPhone")
    stringAdapter.toJson(writer, value.participantPhone)
    writer.name("isHandleResult")
    stringAdapter.toJson(writer, value.isHandleResult)
    writer.name("isPartyFeedback")
    stringAdapter.toJson(writer, value.isPartyFeedback)
    writer.name("trialId")
    stringAdapter.toJson(writer, value.trialId)
    writer.name("caseId")
    stringAdapter.toJson(writer, value.caseId)
    writer.name("trialNo")
    stringAdapter.toJson(writer, value.trialNo)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.endObject()
  }
}
