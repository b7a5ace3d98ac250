/*
 * Mutable request body with a nullable id, real name and identity card number.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdCardUpdateRequest(
    var id: String?,
    var realName:String?,
    var identityCardNum: String?,
)
