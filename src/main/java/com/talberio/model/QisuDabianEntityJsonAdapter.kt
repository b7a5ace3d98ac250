/*
 * Converts QisuDabianEntity objects to and from JSON objects for Moshi. It handles nine nullable
 * string keys plus the boolean key "expanded", which is read back into isExpanded. Reading walks
 * the object key by key and clears one bit per key seen in a mask. If all ten keys were seen, it
 * calls the primary constructor. Otherwise it calls the Kotlin default-argument constructor, which
 * is found by reflection once and then cached. Writing emits every key in one fixed order, using
 * the two delegate adapters taken from the Moshi instance passed in.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class QisuDabianEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QisuDabianEntity>() {

    /**
     * The key order here fixes the indexes that selectName returns in fromJson, so inserting or
     * reordering a name shifts every branch and every mask bit after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "indictmentTemplateName", "indictmentTemplateURL",
        "indictmentExampleName", "indictmentExampleURL",
        "replyTemplateName", "replyTemplateURL",
        "replyExampleName", "replyExampleURL",
        "expanded")

    /**
     * One String adapter serves all nine text keys, and the trailing "name" only labels errors. It
     * lets a JSON null through, so a present null still clears that key's mask bit and the field
     * stays null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "name"
    )

    /**
     * Delegate for the primitive boolean behind "expanded"; fromJson turns a null result from it
     * into an error instead of a default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "expanded"
    )

    /**
     * Holds the default-argument constructor after its first reflective lookup. Concurrent first
     * calls may each look it up, and the last write is kept, since each finds the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<QisuDabianEntity>? = null
    override fun fromJson(reader: JsonReader): QisuDabianEntity {

        reader.beginObject()
        // Starts with every bit set, and each key that is read clears bit (1 shl index). A bit
        // still set at the end marks a parameter whose Kotlin default should apply.
        var mask0 = -1
        var name: String? = null
        var indictmentTemplateName: String? = null
        var indictmentTemplateURL: String? = null
        var indictmentExampleName: String? = null
        var indictmentExampleURL: String? = null
        var replyTemplateName: String? = null
        var replyTemplateURL: String? = null
        var replyExampleName: String? = null
        var replyExampleURL: String? = null
        // This false is only a placeholder when the key is missing: the default-argument
        // constructor ignores it because bit 9 stays set.
        var expanded = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    indictmentTemplateName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    indictmentTemplateURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    indictmentExampleName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    indictmentExampleURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    replyTemplateName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    replyTemplateURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    replyExampleName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    replyExampleURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    // A JSON null for "expanded" raises a data error naming the key and reader
                    // path, rather than falling back to a default.
                    expanded = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expanded", "expanded", reader)
                    mask0 = mask0 and 512.inv()
                }

                -1 -> {
                    // Unknown keys are consumed and dropped, while a repeated known key simply
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // With all ten bits cleared, -1 loses its low ten bits and becomes -1024. If only
        // "expanded" is missing, bit 9 stays set and mask0 is -512, so the reflective branch runs.
        return if (mask0 == -1024) {
            QisuDabianEntity(
                name, indictmentTemplateName, indictmentTemplateURL,
                indictmentExampleName, indictmentExampleURL,
                replyTemplateName, replyTemplateURL,
                replyExampleName, replyExampleURL,
                isExpanded = expanded
            )
        } else {
            // Reflectively create the constructor only when some elements are absent as absent
            // elements will be initialized with their default literal initializers.
            val constructorRef = this.constructorRef
                ?: QisuDabianEntity::class.java.getDeclaredConstructor(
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
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this@QisuDabianEntityJsonAdapter.constructorRef = it
                }

            // Arguments follow the signature looked up above: the ten values, then the mask
            // telling which to replace with defaults, then null for the marker parameter.
            constructorRef.newInstance(
                name, indictmentTemplateName, indictmentTemplateURL,
                indictmentExampleName, indictmentExampleURL,
                replyTemplateName, replyTemplateURL,
                replyExampleName, replyExampleURL,
                expanded,
                mask0,

                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: QisuDabianEntity?) {

        // Null values are refused here, so callers wanting null output must use the nullSafe
        // wrapper.
        if(value_ == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are emitted in the same order as the options list, so output order never depends on
        // the input JSON.
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("indictmentTemplateName")
        stringAdapter.toJson(writer, value_.indictmentTemplateName)
        writer.name("indictmentTemplateURL")
        stringAdapter.toJson(writer, value_.indictmentTemplateURL)
        writer.name("indictmentExampleName")
        stringAdapter.toJson(writer, value_.indictmentExampleName)
        writer.name("indictmentExampleURL")
        stringAdapter.toJson(writer, value_.indictmentExampleURL)
        writer.name("replyTemplateName")
        stringAdapter.toJson(writer, value_.replyTemplateName)
        writer.name("replyTemplateURL")
        stringAdapter.toJson(writer, value_.replyTemplateURL)
        writer.name("replyExampleName")
        stringAdapter.toJson(writer, value_.replyExampleName)
        writer.name("replyExampleURL")
        stringAdapter.toJson(writer, value_.replyExampleURL)
        writer.name("expanded")
        booleanAdapter.toJson(writer, value_.isExpanded)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 38 is exactly the result length: 21 characters for the prefix, 16 for
        // the type name and 1 for the closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("QisuDabianEntity")
                .append(')')
        }
    }
}
