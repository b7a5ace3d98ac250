/*
 * Holds a nullable hasTerminal flag and isTrialClosed, which defaults to false.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HasTerminalEntity(
    //是否已经绑定
    val hasTerminal: Boolean?,
    val isTrialClosed:Boolean = false
)
