/*
 * Holds top-level Kotlin helpers for views, activities and error handling, with @JvmName wrappers
 * so Java code can call several of them. Some of them share file-level state: debounceClick keeps
 * its click count and last click time in private variables, and handleLogout guards forceLogout
 * with a file-level Mutex. Network failures flow through toErrorEntity. When an HTTP error body
 * carries code 401, toErrorEntity calls handleLogout, which ends in forceLogout opening the login
 * screen. The remaining helpers are independent one-step utilities.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gms.GmsManager
import tracker.ActivityTracker
import com.talberio.model.ErrorEntity
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.talberio.utils.blankj.UiThreadHelper
import com.talberio.view.ui.activity.LoginCodeNewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import com.squareup.moshi.JsonDataException
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.math.abs

///发送验证码 倒计时
fun TextView.downToTimeCode(viewModel: ViewModel, count: Int, @StringRes finishedRes: Int, sendingStr: String, firstFrame: String): Job {

    // Disabling first and showing firstFrame right away keeps the button unusable and labelled for
    // the whole countdown.
    disable()//禁用按钮
    text = firstFrame
    // Each value waits one second before it is shown. For count 3, the text shows 3, 2 and 1 one
    // second apart, and after 4 seconds the view is re-enabled with finishedRes. Cancelling the
    // returned Job stops the countdown with the view still disabled.
    return viewModel.viewModelScope.launch {
        (count downTo 0).asFlow().onEach { delay(1000) }.flowOn(
            Dispatchers.Main
        ).collect(object : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                if (value == 0) {
                    enable()
                    setText(finishedRes)
                } else {
                    // sendingStr must hold one Int format specifier, for example "%ds", which
                    // formats the remaining count.
                    text = String.format(sendingStr, value)
                }
            }
        })
    }
}

/**
 * Blank means empty or whitespace only, so both "" and "  " become null.
 */
fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this

/**
 * Posting through UiThreadHelper lets background threads call this; alpha 1 versus 0.5 shows the
 * enabled state.
 */
fun View.enable() = UiThreadHelper.runOnUiThread {
    isEnabled = true
    alpha = 1f
}

fun View.disable() = UiThreadHelper.runOnUiThread {
    isEnabled = false
    alpha = 0.5f
}

@JvmName("enableView") // the extension of the same name holds the plain JVM name
fun enable(view: View) = view.enable()

@JvmName("disableView") // the extension of the same name holds the plain JVM name
fun disable(view: View) = view.disable()

/**
 * Per the AndroidX rule, this must run before the activity reaches STARTED, typically in onCreate.
 */
fun ComponentActivity.registerActivityResult(action: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { action(it) }
}

@JvmName("registerActivityResultOf") // the extension of the same name holds the plain JVM name
fun registerActivityResult(activity: ComponentActivity, action: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> =
    activity.registerActivityResult(action)

/**
 * The block receives the observable's current value from get(), not anything read from the sender.
 * Each call adds another callback, so binding twice runs the block twice per change.
 */
fun ObservableBoolean.bindUiThreadCallback(context: Activity, block: (Boolean) -> Unit) {
    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            context.runOnUiThread {
                // Changes arriving after the activity is destroyed are dropped rather than
                // touching its UI.
                if (!context.isDestroyed) {
                    block(this@bindUiThreadCallback.get())
                }
            }
        }
    }
    addOnPropertyChangedCallback(callback)
}

@JvmName("bindUiThreadCallbackOf") // the extension of the same name holds the plain JVM name
fun bindUiThreadCallback(observable: ObservableBoolean, context: Activity, block: (Boolean) -> Unit) =
    observable.bindUiThreadCallback(context, block)

/**
 * 300ms内连续点击2次，则执行代码块
 */
fun debounceClick(block: () -> Unit) {
    // The state is shared by every caller in the process, so taps on different views count toward
    // the same pair. Example: taps at 1000 ms and 1200 ms differ by 200 < 300, the count reaches 2
    // and the block runs. Resetting lastClickTime to 0 makes the next tap start a new pair.
    val now = SystemClock.elapsedRealtime()
    val diff = now - lastClickTime
    if (abs(diff) < doubleClickInterval) {
        clickCount++
        if (clickCount == 2) {
            block.invoke()
            lastClickTime = 0
        }
    } else {
        clickCount = 1
        //记录第一次点击时间
        lastClickTime = now
    }
}

//保存双击时间
private var lastClickTime = 0L

//保存单击次数
private var clickCount = 0

private val doubleClickInterval = 300L

fun Activity.showToast(msg: String) = UiThreadHelper.runOnUiThread {
    Toast.makeText(
        this@showToast, msg, Toast.LENGTH_SHORT
    ).show()
}

/**
 * Any NumberFormatException gives 0, so "", "12a" and values beyond the Long range all return 0.
 */
fun String.parseLongOrZero(): Long = try {
    toLong()
} catch (e: NumberFormatException) {
    0L
}

fun handleLogout(msg: String? = "该账号已在其他设备登录") {
    // 退出登录过程中加锁，避免重复执行
    if (!mutex.isLocked) {

        // While the lock is held, calls that see isLocked return without doing anything, so nested
        // or repeated logouts do not run twice.
        mutex.tryLock(lock)
        try {
            app.gms2.GmsManager.getInstance().clearMessageListeners()
            forceLogout(msg)
        } finally {
            // Unlocking in finally releases the lock even if forceLogout throws, using the same
            // owner object that locked it.
            mutex.unlock(lock)
        }
    }
}

private val mutex = Mutex()
private val lock = Any()
/**
 * Syncs data and then logs out through whichever socket manager matches the version. It then
 * finishes every tracked activity and opens the login screen with msg as the "msg" extra.
 */
fun forceLogout(msg: String?) {
    CloudUtil.launchDataSync()
    if (CloudUtil.isSocketVersionV2()) GmsManager.getInstance().logout(null)
    else app.gms2.GmsManager.getInstance().logout(null)
    ActivityTracker.instance.finishAll()
    AppContext.getApp().apply {
        startActivity(Intent(AppContext.getApp(), LoginCodeNewActivity::class.java).apply {
            // The start comes from the application context rather than an activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK for that.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("msg", msg)
        })
    }
}

fun <V, K> Map<out K, V>.forEachEntry(block: (K, V) -> Unit) {
    for (entry in entries) {
        block(entry.key, entry.value)
    }
}

/**
 * Starts from a generic server-error text with code -1. Only an HttpException with an error body
 * is parsed as JSON, and a non-JSON body keeps those defaults but still records the URL. A body
 * code of 401 clears the text and triggers handleLogout. Otherwise "message" wins over "error",
 * with the default text kept if both are empty. For example, {"code":500,"error":"bad"} gives
 * "bad" and 500.
 */
fun Throwable.toErrorEntity(): ErrorEntity {
    val entity = ErrorEntity(error = "服务器错误", code = -1)
    printStackTrace()
    if (this is HttpException) {
        this.response()?.errorBody()?.let {
            entity.url = this.response()?.raw()?.request?.url?.toString()
            try {
                val asString = it.string()
                val json = JSONObject(asString)
                if (json.optInt("code") == 401) {
                    entity.error = ""
                    handleLogout(AppContext.getApp().getString(com.exqoo.court.R.string.login_info_out))
                    // 登录失效
                } else {
                    val message = json.optString("message")
                    val error = json.optString("error")
                    val errorMessage =
                        if (TextUtils.isEmpty(message)) error else message
                    if (!TextUtils.isEmpty(errorMessage)) {
                        entity.error = errorMessage
                    }
                }
                // optInt yields 0 when "code" is missing, so a JSON body without it changes the
                // code from -1 to 0.
                entity.code = json.optInt("code")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }


    } else if (this is ConnectException || this is UnknownHostException) {
        entity.error = "网络已断开，请检查网络设置"
    } else if (this is SocketTimeoutException) {
        entity.error = "网络连接超时,请稍后再试"
    } else if (this is JSONException || this is JsonDataException) {
        entity.error = "数据解析错误"
    } else {
        entity.error = "服务器错误"
    }

    return entity
}

fun Drawable?.boundsToIntrinsic() {
    if (this != null) {
        // Drawables must have bounds before they are drawn, for example via setCompoundDrawables;
        // a drawable without an intrinsic size reports -1 here.
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
}

fun Buffer.isReadableText(): Boolean {
    try {
        // The first 64 bytes are copied into a separate buffer, so the original buffer is not
        // consumed.
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64L)
        copyTo(prefix, 0, byteCount)
        // Up to 16 code points are checked, and any control character that is not whitespace means
        // the data is not text. Example: "hello\n" and an empty buffer give true, while a leading
        // NUL byte gives false.
        repeat(16) {
            if (prefix.exhausted()) {
                return true
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false
    }
}
