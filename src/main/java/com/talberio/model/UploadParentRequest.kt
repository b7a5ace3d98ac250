package com.talberio.model

import android.graphics.Bitmap

/**
 * A signature to upload: the pad's bitmap, whether it gets the date watermark, and the sign request
 * that carries it (its image, checksum and timestamp are filled in when it is sent).
 */
data class UploadParentRequest(
    val needWater: Boolean,
    val sign: SignInfoRequest,
    val bitmap: Bitmap
)
