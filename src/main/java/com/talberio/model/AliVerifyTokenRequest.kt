/*
 * A request body with bizid, idCard and username; serviceProvider falls back to "ALIYUNV2" when
 * omitted.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliVerifyTokenRequest (val bizid: String?,
                                  val idCard: String?,
                                  val username: String?,
                                  val serviceProvider: String? = "ALIYUNV2")
