/*
 * Holds one nullable witness status string, read from JSON by a generated adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrialWitnessStateEntity(
    /**
     * 认证结果
     */
    val trialWitnessStatus: String?,
)
