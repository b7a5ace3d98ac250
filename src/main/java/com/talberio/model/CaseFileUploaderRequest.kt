/*
 * Mutable request body of three optional strings, converted by a generated Moshi adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaseFileUploaderRequest (
    var typeCode: String?,
    var typeGroup: String?,
    var courtPersonnel: String?
) {
}
