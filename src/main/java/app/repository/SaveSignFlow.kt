/*
 * Scales the request's bitmap to 640 pixels wide and, if needWater is set, uses a date-watermarked
 * copy. It then encodes the image as Base64 and signs it with an MD5 of that text plus a
 * timestamp, writing all three into request.sign in place. The upload result goes to
 * processSuccessFail with both callbacks and a SaveSignEmitter.
 */
package app.repository

import android.graphics.Bitmap
import storage.FileStorage
import com.talberio.model.EmptyEntity
import com.talberio.model.UploadParentRequest
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

class SaveSignFlow(
    private val request: UploadParentRequest,
    private val repository: MainRepository,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) {
    suspend operator fun invoke(collector: FlowCollector<EmptyEntity>) {
        val sourceBitmap: Bitmap = request.bitmap
        val targetW = 640
        // Scale to a fixed width, keeping the aspect ratio
        val targetH = (sourceBitmap.height / (sourceBitmap.width * 1f / (targetW * 1f))).roundToInt()
        val bitmap = Bitmap.createScaledBitmap(sourceBitmap, targetW, targetH, false)
        val ts = System.currentTimeMillis()
        // The size argument is a quarter of targetH divided by 1.3, about 92.3 for a height of
        // 480.
        val bitmapWater = CloudUtil.addDateWatermark(bitmap, R.color.black_40, targetH / 4f / 1.3f)
        val base64 = CloudUtil.bitmapToBase64(if (request.needWater) bitmapWater else bitmap)
        val md5 = CloudUtil.getMd5Hex(base64 + ts)
        request.sign.signatureImgBase64 = base64
        request.sign.sign = md5
        request.sign.timestamp = ts.toString()
        FileStorage.writeLog("MainRepository -> saveSign = " + request.sign)
        val result = repository.cloudClient.addTrialSign(request.sign)
        repository.processSuccessFail(
            result,
            onSuccess,
            onError,
            SaveSignEmitter(collector)::invoke
        )
    }
}
