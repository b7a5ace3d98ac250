/*
 * Reads a successful HTTP reply whose body is a BaseEntity and decides what reaches the caller. A
 * successful result emits its inner data and then calls onFinish. A failed one is routed by result
 * code to an error message, a substitute entity or the upload dialog. A null body does nothing at
 * all.
 */
package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.HasTerminalEntity
import com.talberio.model.JoinTrialEntity
import com.talberio.utils.CloudUtil
import com.skydoves.sandwich.ApiResponse
import timber.log.Timber

class ProcessSuccessFailInfoHandler(
    private val onEmit: suspend (Any?) -> Unit,
    private val onFinish: () -> Unit,
    private val onError: (String?) -> Unit,
    private val repository: MainRepository
) {
    suspend operator fun invoke(
        onSuccessInfo: ApiResponse.Success<*>
    ) {
        onSuccessInfo.data?.let { data ->
            val result = data as BaseEntity<*>
            if (result.isSuccess) {
                onEmit(result.data)
                onFinish()
            } else {
                // Server result codes that need special handling
                when (result.code) {
                    // Only the fixed error text is reported, with no emit and no onFinish.
                    900054 -> {
                        onError("庭审场所被占用，暂不能加入庭审。")
                    }

                    // Treated as success: the place is taken; the join screens ask with the message
                    // (failMsg) and join again with kickOffTerminal = true.
                    900090 -> {
                        onEmit(JoinTrialEntity(isAvoid = true).apply { failMsg = result.message; isEmployPlace = true })
                        onFinish()
                    }

                    // Emits a HasTerminalEntity with true as its second argument instead of
                    // failing, then finishes normally.
                    900065 -> {
                        onEmit(HasTerminalEntity(null, true))
                        onFinish()
                    }

                    // Reports the message, then has the repository show its upload dialog;
                    // onFinish is not called.
                    30001 -> {
                        onError(result.message)
                        repository.showUploadDialog()
                    }

                    else -> {
                        // Emits null first so collectors still receive a value, then reports the
                        // message and logs the request URL through CloudUtil.
                        Timber.d("emit null ---- ")
                        onEmit(null)
                        onError(result.message)
                        CloudUtil.reportLog(onSuccessInfo.raw.request.url.toString())
                    }
                }
            }
        }
    }
}
