/*
 * Converts JSON objects to PlatformEntity instances and back, using Moshi's streaming reader and
 * writer. fromJson matches each name against the fixed options table and reads each value into a
 * local. It also records in a bit mask which of the thirteen constructor parameters appeared. It
 * then builds the object with the plain constructor when all appeared, and otherwise with a cached
 * reflective default-arguments constructor. failMsg, isEmployPlace and isNull are assigned to the
 * built object afterwards as properties, and toJson writes all sixteen names in the table's order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlatformEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlatformEntity>() {
    /**
     * Position matters here: selectName returns a name's index in this table, and both the when
     * branches and the mask bits in fromJson are keyed to those indexes. Adding or reordering
     * names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "interfaceAddress",
        "centerType",
        "operationCenterNamePc",
        "platformShortName",
        "region",
        "createTime",
        "updateTime",
        "appid",
        "type",
        "selected",
        "isHeader",
        "failMsg",
        "isEmployPlace",
        "isNull")

    /**
     * One nullable String adapter serves every string field, so a JSON null yields null rather
     * than an error.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boolean branches below treat a null result from this adapter as an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "selected")

    /**
     * Lazily filled cache for the reflective constructor, so the lookup normally happens once.
     * Racing threads may each look it up, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<PlatformEntity>? = null

    override fun fromJson(reader: JsonReader): PlatformEntity {
        var id: String? = null
        var name: String? = null
        var interfaceAddress: String? = null
        var centerType: String? = null
        var operationCenterNamePc: String? = null
        var platformShortName: String? = null
        var region: String? = null
        var createTime: String? = null
        var updateTime: String? = null
        var appid: String? = null
        var type: String? = null
        var selected: Boolean = false
        var isHeader: Boolean = false
        var failMsg: String? = null
        var failMsgSet: Boolean = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        // Starts with every bit set. Branch n (0 to 12) clears bit n, so a bit still set at the
        // end marks a parameter the JSON lacked. With all thirteen present the value is -1 with
        // bits 0 to 12 cleared, which is -8192.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // When a name repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so an explicit null replaces the
                    // constructor default with null instead of keeping the default.
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    interfaceAddress = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    centerType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    operationCenterNamePc = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    platformShortName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    region = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    createTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    updateTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    appid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    // A null here throws a JsonDataException naming the field and the JSON path,
                    // rather than falling back to false.
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
                        "selected",
                        reader)

                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    isHeader = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHeader",
                        "isHeader",
                        reader)

                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    failMsg = stringAdapter.fromJson(reader)
                    // This flag separates an explicit JSON null, which is later written through,
                    // from an absent name, which leaves the constructed value untouched.
                    failMsgSet = true
                }
                14 -> {
                    // isEmployPlace and isNull are not constructor parameters, so they clear no
                    // mask bit and are applied to the built object below.
                    isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmployPlace",
                        "isEmployPlace",
                        reader)
                }
                15 -> {
                    isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
                        "isNull",
                        reader)
                }
            }
        }
        reader.endObject()
        val result: PlatformEntity
        // Example: JSON carrying only id and name leaves mask0 at -1 & ~1 & ~2 = -4. That fails
        // this check and takes the reflective path.
        if (mask0 == -8192) {
            // Every constructor parameter was present, so no defaults are needed.
            result = PlatformEntity(
                id = id,
                name = name,
                interfaceAddress = interfaceAddress,
                centerType = centerType,
                operationCenterNamePc = operationCenterNamePc,
                platformShortName = platformShortName,
                region = region,
                createTime = createTime,
                updateTime = updateTime,
                appid = appid,
                type = type,
                selected = selected,
                isHeader = isHeader
            )
        } else {
            // The parameter list mirrors the synthetic default-arguments constructor Kotlin emits:
            // the thirteen values, an int mask and a marker. If it does not match PlatformEntity's
            // declared parameters, getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructorRef ?: PlatformEntity::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Bits still set in mask0 make the constructor substitute each missing parameter's
            // default, so the null or false locals passed for those parameters are ignored. The
            // trailing null fills the marker slot.
            result = localConstructor.newInstance(
                id,
                name,
                interfaceAddress,
                centerType,
                operationCenterNamePc,
                platformShortName,
                region,
                createTime,
                updateTime,
                appid,
                type,
                selected,
                isHeader,
                mask0,
                null
            )
        }
        if (failMsgSet) {
            result.failMsg = failMsg
        }
        // An absent value keeps whatever the constructor left, because a present null already
        // threw above.
        result.isEmployPlace = isEmployPlace ?: result.isEmployPlace
        result.isNull = isNull ?: result.isNull
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PlatformEntity?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), so a null reaching this point throws.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null-valued fields appear in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("interfaceAddress")
        stringAdapter.toJson(writer, value_.interfaceAddress)
        writer.name("centerType")
        stringAdapter.toJson(writer, value_.centerType)
        writer.name("operationCenterNamePc")
        stringAdapter.toJson(writer, value_.operationCenterNamePc)
        writer.name("platformShortName")
        stringAdapter.toJson(writer, value_.platformShortName)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("createTime")
        stringAdapter.toJson(writer, value_.createTime)
        writer.name("updateTime")
        stringAdapter.toJson(writer, value_.updateTime)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.name("isHeader")
        booleanAdapter.toJson(writer, value_.isHeader)
        writer.name("failMsg")
        stringAdapter.toJson(writer, value_.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, value_.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, value_.isNull)
        writer.endObject()
    }

    /**
     * The capacity 36 is exactly the length of the built string: 21 for the prefix, 14 for the
     * type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PlatformEntity").append(')')
    }
}
