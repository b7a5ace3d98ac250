/*
 * Turns a failed response's error body into a display message. A missing or unparsable body yields
 * the fixed fallback text. A JSON code of 401 requests logout when a token is stored and yields an
 * empty string. Any other body uses the JSON "message" field, falling back to "error".
 */
package api

import android.text.TextUtils
import app.meeting.control.DataStoreUtils
import app.util2.handleLogout
import com.talberio.utils.blankj.AppContext
import com.exqoo.court.R
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.ApiErrorModelMapper
import org.json.JSONException
import org.json.JSONObject

class ApiErrorMessageParser : ApiErrorModelMapper<String> {
    override fun map(apiErrorResponse: ApiResponse.Failure.Error<*>): String {
        var errorMsg = ""
        val errorBody = apiErrorResponse.errorBody ?: return "服务器错误"
        // string() consumes the body, so it can be read only once.
        val errorMessage = errorBody.string();
        try {
            val temp = JSONObject(errorMessage)
            if (temp.optInt("code") == 401) {
                // 401时即使退出登录出错也返回空消息
                try {
                    // Logout is requested only while a non-empty token is stored, and any failure
                    // is swallowed so errorMsg stays empty.
                    if (!TextUtils.isEmpty(DataStoreUtils.readValue("token", "") as String?)) {
                        handleLogout(AppContext.getApp().getString(R.string.login_info_out))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                }
            } else {
                errorMsg = temp.optString("message")
                val errorMsg1 = temp.optString("error")
                if (TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(errorMsg1)) {
                    errorMsg = errorMsg1
                }
            }
        } catch (e: JSONException) {
            errorMsg = "服务器错误"
            e.printStackTrace()
        } catch (e: Throwable) {
            errorMsg = "服务器错误"
        }
        return errorMsg;
    }

}
