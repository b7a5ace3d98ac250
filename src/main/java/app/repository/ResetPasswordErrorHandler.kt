/*
 * Turns a reset-password failure into an error entity, reports its URL through CloudUtil when
 * present, then calls onError with the error text.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.utils.CloudUtil

fun ResetPasswordErrorHandler(
    throwable: Throwable,
    onError: (String) -> Unit
) {
    val errorEntity = throwable.toErrorEntity()
    val error = errorEntity.error
    val url = errorEntity.url
    if (url!=null){
        CloudUtil.reportLog(url)
    }
    onError(error)
}
