/*
 * An empty request body that Moshi writes as the JSON object {}.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmptyRequest() {

}
