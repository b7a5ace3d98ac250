/*
 * Reads and writes LawCaseListRequest as a four-key JSON object with Moshi. fromJson collects the
 * keys into local variables and skips unknown ones. It calls the constructor directly when
 * queryRule was present; otherwise it uses the cached reflective defaults constructor, so
 * queryRule takes its declared default. toJson writes all four keys in order and rejects a null
 * value.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LawCaseListRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LawCaseListRequest>() {
    /**
     * The position of each name is the index that selectName returns to the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("idCard", "dateTime",
        "phoneNum", "queryRule")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "idCard")

    @Volatile
    private var constructorRef: Constructor<LawCaseListRequest>? = null

    override fun fromJson(reader: JsonReader): LawCaseListRequest {
        // Bit i set asks the defaults constructor to use parameter i's default; -1 starts with
        // every bit set.
        var mask0 = -1
        reader.beginObject()
        var idCard: String? = null
        var dateTime: String? = null
        var phoneNum: String? = null
        var queryRule: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> idCard = stringAdapter.fromJson(reader)
                1 -> dateTime = stringAdapter.fromJson(reader)
                2 -> phoneNum = stringAdapter.fromJson(reader)
                3 -> {
                    queryRule = stringAdapter.fromJson(reader)
                    // Clears bit 3, queryRule's parameter position; an explicit JSON null still
                    // clears it, so the result holds null rather than "1".
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffff7 only when queryRule was read; when it is absent, mask0 stays -1
        // and the reflective path below runs.
        if (mask0 == 0xfffffff7.toInt()) {
            return LawCaseListRequest(idCard = idCard, dateTime = dateTime, phoneNum = phoneNum,
                queryRule = queryRule)
        }
        // The constructor is looked up once and cached; its signature is four String parameters,
        // the Int default mask and Kotlin's marker parameter.
        val localConstructor: Constructor<LawCaseListRequest> = constructorRef
            ?: LawCaseListRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // With mask0 at -1, queryRule's bit is set, so the passed null is replaced by "1"; the
        // other three parameters have no defaults and take the values read, or null if their keys
        // were absent.
        return localConstructor.newInstance(idCard, dateTime, phoneNum, queryRule, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: LawCaseListRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idCard")
        stringAdapter.toJson(writer, value.idCard)
        writer.name("dateTime")
        stringAdapter.toJson(writer, value.dateTime)
        writer.name("phoneNum")
        stringAdapter.toJson(writer, value.phoneNum)
        writer.name("queryRule")
        stringAdapter.toJson(writer, value.queryRule)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "LawCaseListRequest" + ')'
}
