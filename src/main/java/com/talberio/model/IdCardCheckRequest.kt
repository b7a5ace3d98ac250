/*
 * Serialized request body holding a single nullable identity card number.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdCardCheckRequest(
    var identityCardNum: String?,
)
