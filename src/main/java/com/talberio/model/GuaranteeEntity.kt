/*
 * Holds the editable and HTML forms of a guarantee, both nullable.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuaranteeEntity(
    val guaranteeEdit: String?,
    val guaranteeHtml:String?,
)
