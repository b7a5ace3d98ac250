/*
 * On a login exception, removes the stored token, name, user id, platform id and base URL, then
 * hands the converted error text to onError.
 */
package app.repository

import app.meeting.control.DataStoreUtils
import app.util2.toErrorEntity

fun LoginByCodeErrorHandler(
    e: Throwable,
    onError: (String) -> Unit
) {
    DataStoreUtils.remove("token")
    DataStoreUtils.remove("realName")
    DataStoreUtils.remove("userId")
    DataStoreUtils.remove("platFormId")
    DataStoreUtils.remove("finalBaseUrl")
    val errorEntity = e.toErrorEntity()
    onError(errorEntity.error)
}
