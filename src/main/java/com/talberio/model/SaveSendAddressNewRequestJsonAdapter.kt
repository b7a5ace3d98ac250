/*
 * Converts SaveSendAddressNewRequest to and from JSON objects with Moshi, using one shared String
 * adapter for all nineteen fields. Reading matches each key against a fixed name table, keeps the
 * values in locals and uses a bit mask to track whether hasPublic appeared. When it did, the
 * normal constructor is called; otherwise the Kotlin synthetic defaults constructor is found by
 * reflection, cached and left to fill in the default. Writing emits every field by name in
 * declaration order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SaveSendAddressNewRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveSendAddressNewRequest>() {

  /**
   * selectName returns the position of a key in this list, so the when branches in fromJson rely
   * on this exact order; moving a name means renumbering its branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("participantName", "cardName",
      "cardNo", "cardType", "deliveryAddress", "detailDeliveryAddress", "faxNumber", "hasDefault",
      "id", "mailAddress", "partPhone", "phoneOne", "phoneOther", "phoneTwo", "postCode", "remark",
      "signer", "whetherGive", "hasPublic")

  /**
   * Moshi's built-in String adapter turns a JSON null into a Kotlin null, which every nullable
   * field here accepts.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "participantName")

  /**
   * Filled on the first read that needs defaults; concurrent first reads may each look it up, and
   * the last write wins with an equivalent constructor.
   */
  @Volatile
  private var constructorImpl: Constructor<SaveSendAddressNewRequest>? = null

  override fun fromJson(reader: JsonReader): SaveSendAddressNewRequest {
    var participantName: String? = null
    var cardName: String? = null
    var cardNo: String? = null
    var cardType: String? = null
    var deliveryAddress: String? = null
    var detailDeliveryAddress: String? = null
    var faxNumber: String? = null
    var hasDefault: String? = null
    var id: String? = null
    var mailAddress: String? = null
    var partPhone: String? = null
    var phoneOne: String? = null
    var phoneOther: String? = null
    var phoneTwo: String? = null
    var postCode: String? = null
    var remark: String? = null
    var signer: String? = null
    var whetherGive: String? = null
    var hasPublic: String? = null
    // Starts with all 32 bits set. A set bit tells the synthetic constructor to ignore the passed
    // argument and use that parameter's default, and only bit 18 (hasPublic, the nineteenth
    // parameter) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> participantName = stringAdapter.fromJson(reader)
        1 -> cardName = stringAdapter.fromJson(reader)
        2 -> cardNo = stringAdapter.fromJson(reader)
        3 -> cardType = stringAdapter.fromJson(reader)
        4 -> deliveryAddress = stringAdapter.fromJson(reader)
        5 -> detailDeliveryAddress = stringAdapter.fromJson(reader)
        6 -> faxNumber = stringAdapter.fromJson(reader)
        7 -> hasDefault = stringAdapter.fromJson(reader)
        8 -> id = stringAdapter.fromJson(reader)
        9 -> mailAddress = stringAdapter.fromJson(reader)
        10 -> partPhone = stringAdapter.fromJson(reader)
        11 -> phoneOne = stringAdapter.fromJson(reader)
        12 -> phoneOther = stringAdapter.fromJson(reader)
        13 -> phoneTwo = stringAdapter.fromJson(reader)
        14 -> postCode = stringAdapter.fromJson(reader)
        15 -> remark = stringAdapter.fromJson(reader)
        16 -> signer = stringAdapter.fromJson(reader)
        17 -> whetherGive = stringAdapter.fromJson(reader)
        18 -> {
          hasPublic = stringAdapter.fromJson(reader)
          // 0xfffbffff is every bit except 1 shl 18, so this marks hasPublic as supplied; an
          // explicit JSON null therefore keeps null rather than the default.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so unknown
          // keys never cause a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"7","hasPublic":"0"} leaves the mask at 0xfffbffff and takes this branch with
    // hasPublic "0". With {"id":"7"} the mask stays -1, so the code falls through to the
    // reflective path, where hasPublic becomes "1".
    if (mask0 == 0xfffbffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SaveSendAddressNewRequest(
          participantName = participantName,
          cardName = cardName,
          cardNo = cardNo,
          cardType = cardType,
          deliveryAddress = deliveryAddress,
          detailDeliveryAddress = detailDeliveryAddress,
          faxNumber = faxNumber,
          hasDefault = hasDefault,
          id = id,
          mailAddress = mailAddress,
          partPhone = partPhone,
          phoneOne = phoneOne,
          phoneOther = phoneOther,
          phoneTwo = phoneTwo,
          postCode = postCode,
          remark = remark,
          signer = signer,
          whetherGive = whetherGive,
          hasPublic = hasPublic
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<SaveSendAddressNewRequest> = this.constructorImpl ?:
        SaveSendAddressNewRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        DefaultConstructorMarker::class.java).also {
        // Caching avoids repeating on later reads the reflective lookup, which lists nineteen
        // Strings, an int mask and the marker.
        this.constructorImpl = it
      }
    // Arguments follow declaration order, then the mask and a null marker. The hasPublic value
    // passed here is always null and is ignored, because its mask bit is still set on this path.
    return localConstructor.newInstance(
        participantName,
        cardName,
        cardNo,
        cardType,
        deliveryAddress,
        detailDeliveryAddress,
        faxNumber,
        hasDefault,
        id,
        mailAddress,
        partPhone,
        phoneOne,
        phoneOther,
        phoneTwo,
        postCode,
        remark,
        signer,
        whetherGive,
        hasPublic,
        mask0,
        null
    )
  }

  /**
   * Each name is written before its value; whether a null field appears in the output depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: SaveSendAddressNewRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participantName")
    stringAdapter.toJson(writer, value.participantName)
    writer.name("cardName")
    stringAdapter.toJson(writer, value.cardName)
    writer.name("cardNo")
    stringAdapter.toJson(writer, value.cardNo)
    writer.name("cardType")
    stringAdapter.toJson(writer, value.cardType)
    writer.name("deliveryAddress")
    stringAdapter.toJson(writer, value.deliveryAddress)
    writer.name("detailDeliveryAddress")
    stringAdapter.toJson(writer, value.detailDeliveryAddress)
    writer.name("faxNumber")
    stringAdapter.toJson(writer, value.faxNumber)
    writer.name("hasDefault")
    stringAdapter.toJson(writer, value.hasDefault)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("mailAddress")
    stringAdapter.toJson(writer, value.mailAddress)
    writer.name("partPhone")
    stringAdapter.toJson(writer, value.partPhone)
    writer.name("phoneOne")
    stringAdapter.toJson(writer, value.phoneOne)
    writer.name("phoneOther")
    stringAdapter.toJson(writer, value.phoneOther)
    writer.name("phoneTwo")
    stringAdapter.toJson(writer, value.phoneTwo)
    writer.name("postCode")
    stringAdapter.toJson(writer, value.postCode)
    writer.name("remark")
    stringAdapter.toJson(writer, value.remark)
    writer.name("signer")
    stringAdapter.toJson(writer, value.signer)
    writer.name("whetherGive")
    stringAdapter.toJson(writer, value.whetherGive)
    writer.name("hasPublic")
    stringAdapter.toJson(writer, value.hasPublic)
    writer.endObject()
  }

  /**
   * Capacity 47 is the exact length of the resulting label,
   * GeneratedJsonAdapter(SaveSendAddressNewRequest).
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SaveSendAddressNewRequest").append(')')
  }
}
