/*
 * Holds an error message, a numeric code and an optional URL, parsed from JSON by its Moshi
 * adapter. error and code are required, while url defaults to null. All three properties take part
 * in equality, hashing and the text form.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorEntity(
    var error:String,
    var code:Int,
    var url:String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorEntity) return false

        if (error != other.error) return false
        if (code != other.code) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = error.hashCode()
        result = 31 * result + code
        // A null url adds 0, so entities that differ only in a null url hash alike.
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorEntity(error=$error, code=$code, url=$url)"
    }


}
