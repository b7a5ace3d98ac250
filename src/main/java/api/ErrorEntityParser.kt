/*
 * Maps a failed response to an ErrorEntity holding a message and a code, starting from the
 * fallback text and -1. A 401 body clears the message and requests logout when a token is stored.
 * Other bodies take "message", else "error", and keep the fallback when both are empty.
 */
package api

import android.text.TextUtils
import app.meeting.control.DataStoreUtils
import app.util2.handleLogout
import com.talberio.model.ErrorEntity
import com.talberio.utils.blankj.AppContext
import com.exqoo.court.R
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.ApiErrorModelMapper
import org.json.JSONException
import org.json.JSONObject

class ErrorEntityParser : ApiErrorModelMapper<ErrorEntity> {
  override fun map(apiErrorResponse: ApiResponse.Failure.Error<*>): ErrorEntity {
    val errorEntity =
      ErrorEntity("服务器错误", -1)
    val errorBody =
      apiErrorResponse.errorBody ?: return errorEntity
    val errorMessage = errorBody.string()
    try {
      val temp = JSONObject(errorMessage)
      if (temp.optInt("code") == 401) {
        errorEntity.error = ""
        if (!TextUtils.isEmpty(DataStoreUtils.readValue("token", "") as String?)) {
          handleLogout(AppContext.getApp().getString(R.string.login_info_out))
        }
      } else {
        val errorMsg = temp.optString("message")
        val errorMsg1 = temp.optString("error")
        var error = errorMsg
        if (TextUtils.isEmpty(errorMsg)) {
          error = errorMsg1
        }
        if (!TextUtils.isEmpty(error)){
          errorEntity.error = error
        }
      }
      // This runs for both branches. A JSON body without a numeric code sets code to 0, since
      // optInt defaults to 0, while an unparsable body skips this line and keeps -1.
      errorEntity.code = temp.optInt("code")
    } catch (e: JSONException) {
      e.printStackTrace()
    } catch (e: Throwable) {
    }
    return errorEntity
  }
}
