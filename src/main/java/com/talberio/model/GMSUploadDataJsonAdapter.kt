/*
 * Reads and writes GMSUploadData as a JSON object with one boolean and five string keys. fromJson
 * keeps one local per property and fills it when selectName matches its key. It skips unknown keys
 * and constructs the object once the closing brace is consumed. toJson writes the keys in the
 * order they appear in the name table.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GMSUploadDataJsonAdapter(moshi: Moshi) : JsonAdapter<GMSUploadData>() {
    /**
     * Index order is isAllow 0, roleType 1, trialCode 2, trialId 3, trialStatus 4, userName 5;
     * adding a key means adding it here and a branch with its index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isAllow", "roleType",
            "trialCode", "trialId", "trialStatus", "userName")
    /**
     * Requests the boxed Boolean type, which matches the nullable isAllow property.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isAllow")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "roleType")

    override fun fromJson(reader: JsonReader): GMSUploadData {
        reader.beginObject()
        var isAllow: Boolean? = null
        var roleType: String? = null
        var trialCode: String? = null
        var trialId: String? = null
        var trialStatus: String? = null
        var userName: String? = null
        // Each turn of the loop consumes one name and its value, so the loop ends exactly at the
        // object's closing brace, which endObject then consumes.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isAllow = booleanAdapter.fromJson(reader)
                1 -> roleType = stringAdapter.fromJson(reader)
                2 -> trialCode = stringAdapter.fromJson(reader)
                3 -> trialId = stringAdapter.fromJson(reader)
                4 -> trialStatus = stringAdapter.fromJson(reader)
                5 -> userName = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMSUploadData(
                isAllow = isAllow,
                roleType = roleType,
                trialCode = trialCode,
                trialId = trialId,
                trialStatus = trialStatus,
                userName = userName
        )
    }

    override fun toJson(writer: JsonWriter, value: GMSUploadData?) {
        // Thrown only for a null GMSUploadData itself; null properties inside a non-null value are
        // still written through the inner adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAllow")
        booleanAdapter.toJson(writer, value.isAllow)
        writer.name("roleType")
        stringAdapter.toJson(writer, value.roleType)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value.trialCode)
        writer.name("trialId")
        stringAdapter.toJson(writer, value.trialId)
        writer.name("trialStatus")
        stringAdapter.toJson(writer, value.trialStatus)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GMSUploadData").append(')')
    }
}
