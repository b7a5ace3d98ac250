/*
 * Turns an API call's raw response array into callback calls. Element 0 holds an error or null,
 * and element 1 holds a JSONObject whose result field is 0 on success. checkResponseError reports
 * only failures and returns whether the caller should stop. execVoidResult reports both outcomes,
 * passes the code to a block, and returns a status. Both methods hold one shared lock throughout,
 * so callbacks from concurrent responses run one at a time.
 */
package cn.priratra.gms.utils

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.callback.ResultCallbackFail
import cn.priratra.gms.error.ErrorInfoMap
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantLock

object TsAckResultUtils {

    /**
     * These are local status codes. execVoidResult returns REQUEST_FAILED for an error in element
     * 0 and REQUEST_SUCCESS_RESPONSE_SUCCESS for result 0; otherwise it returns the server's own
     * result.
     */
    const val REQUEST_FAILED = -256

    const val REQUEST_SUCCESS_RESPONSE_SUCCESS = -261

    const val REQUEST_SUCCESS_RESPONSE_FAILED_EXECU_DEFAULT_CALLBACK = -272

    const val REQUEST_SUCCESS_RESPONSE_FAILED_EXECU_BY_CALLER = -277

    const val REQUEST_API_TIMEOUT = -288;

    const val REQUEST_API_TOO_MANY_STRING = "Too Many Requests";

    const val REQUEST_API_TOO_MANY = -296;

    const val ERR_REQUEST_TOO_OFTEN = "ERR_REQUEST_TOO_OFTEN"

    private var callBackRwl = ReentrantLock()

    // responses[0] carries an error, if any; responses[1] the JSON response
    fun checkResponseError(responses: Array<out Any?>, errorInfoType:String,  errCallback: ResultCallbackFail): Boolean {
        callBackRwl.lock()
        try {
        if (responses[0] != null) {
            // Error text is compared exactly: the timeout text maps to REQUEST_API_TIMEOUT, "Too
            // Many Requests" maps to REQUEST_API_TOO_MANY, and anything else maps to the
            // ErrorInfoMap entry for REQUEST_FAILED.
            if (responses[0].toString().equals("CALL API TIME OUT")) {
                errCallback.onFailure(ErrorInfo(REQUEST_API_TIMEOUT, "CALL API TIME OUT"))
            } else if (responses[0].toString().equals(REQUEST_API_TOO_MANY_STRING)) {
                errCallback.onFailure(ErrorInfo(REQUEST_API_TOO_MANY, ERR_REQUEST_TOO_OFTEN))
            } else {
                    errCallback.onFailure(ErrorInfoMap.getErrorMsg(errorInfoType,REQUEST_FAILED))
            }

            return true
        }
        // Reached only when element 0 is null. The cast throws if element 1 is null or not a
        // JSONObject, and a missing result field counts as -1, which is a failure.
        val response = responses[1] as JSONObject
        val result = response.optInt("result",-1)
        if (result != 0) {
            errCallback.onFailure(ErrorInfoMap.getErrorMsg(errorInfoType,response.optInt("result",-1)))
            return true
        }

        return false
        } finally {
            callBackRwl.unlock()
        }
    }

    fun execVoidResult(
        it: Array<out Any?>,
        resultCallback: ResultCallback<*>,
        eventTypeError: String? = null, block: (Int) -> Unit = {}
    ):Int {
        callBackRwl.lock()
        try {
        if (it[0] != null) {
            if (it[0].toString().equals("CALL API TIME OUT")) {
                // The block always runs before the callback and receives the same code that is
                // reported.
                block.invoke(REQUEST_API_TIMEOUT)
                resultCallback.onFailure(ErrorInfo(REQUEST_API_TIMEOUT, "CALL API TIME OUT"))
            } else if (it[0].toString().equals(REQUEST_API_TOO_MANY_STRING)) {
                block.invoke(REQUEST_API_TOO_MANY)
                resultCallback.onFailure(ErrorInfo(REQUEST_API_TOO_MANY, ERR_REQUEST_TOO_OFTEN))
            } else {
                block.invoke(REQUEST_FAILED)
                resultCallback.onFailure(ErrorInfo(REQUEST_FAILED, "${it[0]}"))
            }

            return REQUEST_FAILED
        }
        val response = it[1] as JSONObject
        val result = response.optInt("result",-1)
        // For example, result 0 calls block(0) and onSuccess(null) and returns -261, while result
        // 5 calls block(5) and onFailure and returns 5.
        if (result == 0) {
            block.invoke(result)
            resultCallback.onSuccess(null)

            return REQUEST_SUCCESS_RESPONSE_SUCCESS
        } else {
            block.invoke(result)
            // With no event type the failure carries the raw result and a generic message;
            // otherwise ErrorInfoMap builds it from the type and code.
            if (EmptyUtils.isEmpty(eventTypeError)) {
                resultCallback.onFailure(ErrorInfo(result, "has error"))
            } else {
                resultCallback.onFailure(ErrorInfoMap.getErrorMsg(eventTypeError!!,result))
            }

            return result
        }
        } finally {
            callBackRwl.unlock()
        }
    }
}
