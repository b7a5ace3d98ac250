/*
 * Request body carrying one nullable phoneNum, serialized by AddressListRequestJsonAdapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressListRequest(
    val phoneNum: String?
)
