/*
 * Collects app-wide helpers that other screens call statically. It covers code-to-label, colour
 * and icon lookups, text and time formatting, hashing and encryption, input filters for ID
 * numbers, and the in-app update flow. Most lookups are plain when-tables or synchronous DAO reads
 * through AppDatabaseProvider, and several methods read or write DataStoreUtils keys that other
 * screens share. The update path runs showUpdateDialogOnUi → showUpdateDialog → downloadApk →
 * startDownload; OkHttp then calls DownloadCallback, writeFileFromResponse streams the body to
 * FileStorage.instance.apkPath, and ProgressUiCallback moves each event back to the UI thread
 * before installApk hands the package to the installer.
 */
package com.talberio.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.isDigitsOnly
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.download.DownloadListener
import app.meeting.control.AppDatabaseProvider
import app.meeting.control.DataStoreUtils
import app.repository.MainRepository
import app.util2.disable
import app.util2.parseLongOrZero
import filetype.FileTypeEnum as FileType
import filetype.FileTypeEnum
import com.talberio.model.AppUpdateEntity
import com.talberio.model.SignSaveRequest
import com.talberio.model.TypeCodeEntity
import com.talberio.utils.blankj.AppContext
import com.talberio.utils.blankj.ConvertUtils
import com.talberio.utils.blankj.ToastUtils
import com.talberio.view.widget.NumberProgressBar
import com.talberio.view.widget.SpaceEditText
import com.exqoo.court.R
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import storage.DateUtils
import storage.FileStorage
import com.talberio.download.ProgressResponseBodyNew
import tracker.ActivityTracker
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Holds no mutable state apart from the double-click counters. Each member runs on the caller's
 * thread unless it launches a coroutine or enqueues a network call.
 */
object CloudUtil {

    // 连续点击的上次时间与次数
    private var lastClickTime = 0L
    /**
     * The object is a singleton, so every caller of doubleClickToExit shares these two values.
     * lastClickTime holds an elapsedRealtime reading, and 0 means no first tap is pending.
     */
    private var clickCount = 0

    // 校验密码强度的正则表达式
    private val UPPERCASE_PATTERN = Regex("[A-Z]")
    private val LOWERCASE_PATTERN = Regex("[a-z]")
    private val DIGIT_PATTERN = Regex("\\d")
    /**
     * checkPassword tests each pattern against a one-character substring. The special set is
     * exactly . _ ! @ ~ # $ ^ & *, so any other punctuation, a space or a non-ASCII letter counts
     * as illegal there.
     */
    private val SPECIAL_CHAR_PATTERN = Regex("[._!@~#\$^&*]")

    /**
     * 证件类型列表（身份证、社会信用代码等）
     */
    fun getIdCardTypes(skipSocialCode: Boolean): List<TypeCodeEntity> {
        // A new list is built on every call, so callers may change it freely. Order matters: the
        // social-credit entry must stay at index 1 for the removal below.
        val list = arrayListOf(
            TypeCodeEntity(
                id = "820000820001",
                code = "820001", hasChild = false, icon = null, isValid = true, tagGroup = null,
                typeCode = "820001",
                name = "身份证"
            ),
            TypeCodeEntity(
                id = "820000820007",
                code = "820007", hasChild = false, icon = null, isValid = true, tagGroup = null,
                typeCode = "820007",
                name = "社会信用代码"
            ),
            TypeCodeEntity(
                id = "820000820002",
                code = "820002", hasChild = false, icon = null, isValid = true, tagGroup = null,
                typeCode = "820002",
                name = "护照"
            ),
            TypeCodeEntity(
                id = "820000820003",
                code = "820003", hasChild = false, icon = null, isValid = true, tagGroup = null,
                typeCode = "820003",
                name = "港澳居民来往内地通行证"
            ),
            TypeCodeEntity(
                id = "820000820004",
                code = "820004", hasChild = false, icon = null, isValid = true, tagGroup = null,
                typeCode = "820004",
                name = "台湾居民来往大陆通行证"
            ),
            TypeCodeEntity(
                id = "820000820005",
                code = "820005", hasChild = false, icon = null, isValid = true, tagGroup = null,
                typeCode = "820005",
                name = "外国人永久居留身份证"
            ),
            TypeCodeEntity(
                id = "820000820006",
                code = "820006", hasChild = false, icon = null, isValid = true, tagGroup = null,
                typeCode = "820006",
                name = "港澳台居民居住证"
            ),

            )
        // Drops index 1, the 820007 entry, leaving six identity document types. Reordering the
        // list above would remove a different entry.
        if (skipSocialCode) list.removeAt(1)
        return list
    }

    /**
     * Returns eight case codes in a fixed order. The ArrayList is new on each call, so changes
     * made by one caller never reach the next.
     */
    fun getCaseCodeList(): ArrayList<String> {
        return arrayListOf(
            "800101",
            "800103",
            "800102",
            "800110",
            "800115",
            "802002",
            "800175",
            "800176"
        )
    }

    /**
     * Sets up the field for the chosen document code in three steps: the key listener limits which
     * characters can be typed, the InputFilter caps the length counted without spaces, and
     * setEtType selects the widget's input mode. Every allowed-character set includes a space
     * because the filters ignore spaces when they count. Codes outside 820001–820007 leave the
     * field as it was.
     */
    fun getIdCode(code: String, spaceEt: SpaceEditText) {
        when (code) {
            "820001" -> {
                spaceEt.keyListener = DigitsKeyListener.getInstance("0123456789Xx ")
                spaceEt.filters = arrayOf<InputFilter>(Filter22Chars())
                spaceEt.setEtType(SpaceEditText.InputType.Card)
            }
            "820007" -> {
                // This set holds digits and a subset of uppercase letters only, so the key
                // listener rejects lowercase input, and Filter22CharsC then enforces just the
                // 22-character cap.
                spaceEt.keyListener =
                    DigitsKeyListener.getInstance("0123456789ABCDEFGHJKLMNPQRTUWXYZ ")
                spaceEt.filters = arrayOf<InputFilter>(Filter22CharsC())
                spaceEt.setEtType(SpaceEditText.InputType.SocialCode)
            }
            "820002" -> {
                spaceEt.keyListener = DigitsKeyListener.getInstance("0123456789Xx ")
                // Filter10Chars stops accepting input once the text without spaces would pass 9
                // characters.
                spaceEt.filters = arrayOf<InputFilter>(Filter10Chars())
                spaceEt.setEtType(SpaceEditText.InputType.Default)
            }
            "820003" -> {
                spaceEt.keyListener = DigitsKeyListener.getInstance("0123456789HM ")
                spaceEt.filters = arrayOf<InputFilter>(Filter11Chars())
                spaceEt.setEtType(SpaceEditText.InputType.HCard)
            }
            "820004" -> {
                spaceEt.keyListener = DigitsKeyListener.getInstance("0123456789 ")
                spaceEt.filters = arrayOf<InputFilter>(Filter9Chars())
                spaceEt.setEtType(SpaceEditText.InputType.TCard)
            }
            "820005" -> {
                spaceEt.keyListener = DigitsKeyListener.getInstance("0123456789Xx ")
                spaceEt.filters = arrayOf<InputFilter>(Filter22CharsB())
                spaceEt.setEtType(SpaceEditText.InputType.OtherCard)
            }
            "820006" -> {
                spaceEt.keyListener = DigitsKeyListener.getInstance("0123456789Xx ")
                spaceEt.filters = arrayOf<InputFilter>(Filter21Chars())
                spaceEt.setEtType(SpaceEditText.InputType.OtherHouseCard)
            }
        }
    }

    /**
     * Null and strings shorter than 11 characters come back unchanged. Otherwise indices 3 to 6
     * are replaced, so 12345678901 becomes 123****8901; in longer strings everything after index 6
     * is kept.
     */
    fun maskPhone(phoneStr: String?): String? {
        if ((phoneStr?.length ?: 0) < 11) {
            return phoneStr
        }
        return phoneStr?.replaceRange(3, 7, "****")?.toString()
    }

    /**
     * 映射文件扩展名到对应的 MIME 类型
     */
    fun getMimeType(type: String): String {
        // Lowercasing with Locale.ROOT makes the match independent of the device language. Unknown
        // extensions return an empty string, unlike getFileMimeFilter, which falls back to a
        // wildcard.
        return when (type.lowercase(Locale.ROOT)) {
            "pdf" -> "application/pdf"
            "doc" -> "application/msword" // DOC 文件
            "xls" -> "application/vnd.ms-excel"
            "ppt" -> "application/vnd.ms-powerpoint" // PPT 文件
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "mp3" -> "audio/x-mpeg" // 音频
            "m4a" -> "audio/mp4"    // 音频
            "mpg4", "mp4" -> "video/mp4" // 视频
            "zip" -> "application/zip"
            "rar" -> "application/x-rar-compressed"
            "7z" -> "application/x-7z-compressed"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            else -> ""
        }
    }


    /**
     * 把文件路径转成对应的 multipart/form-data
     */
    fun buildFilePart(partName: String, filePath: String, fileName: String): MultipartBody.Part {
        // When FileStorage can't resolve the path, file is null, so requestBody stays null and the
        // !! below throws NullPointerException instead of returning a part. A null media type
        // means the part carries no Content-Type of its own.
        val file = FileStorage.instance.toFile(filePath)
        val requestBody = file?.asRequestBody(null)
        return MultipartBody.Part.createFormData(partName, fileName, requestBody!!)
    }

    /**
     * 把 Uri 转成对应的 multipart/form-data
     */
    fun buildUriPart(uri: Uri?, partName: String, fileName: String): MultipartBody.Part? {
        // Reads the whole stream into memory before building the body, so a large file costs its
        // full size in heap. Returns null when uri is null or the resolver gives no stream; the
        // use block closes the stream after reading.
        return uri?.let { uriNotNull ->
            val inputStream = AppContext.getApp().contentResolver.openInputStream(uriNotNull)
            val bytes = inputStream?.use { it.readBytes() } ?: return null
            val requestBody = bytes.toRequestBody()
            return MultipartBody.Part.createFormData(partName, fileName, requestBody)
        }
    }


    fun loadMainData(mainRepository: MainRepository) {
        // Fire-and-forget on GlobalScope. The caller gets no Job, so it can neither wait for the
        // work nor cancel it.
        GlobalScope.launch {
            feedBackGsmPaasLog(mainRepository)
        }
    }

    //数据同步
    fun launchDataSync() {
        // This object isn't injected, so MainRepository is reached through the Hilt entry point.
        // The sync runs on Dispatchers.IO, and the caller gets no Job.
        GlobalScope.launch(Dispatchers.IO) {
            EntryPointAccessors.fromApplication(AppContext.getApp(), MainRepositoryProvider::class.java)
                .mainRepository()
                .dataSync(5, 0, -1, null)
        }
    }


    fun reportLog(str: String?) {
        // Null input is ignored, and so is any str that contains the log endpoint's own path.
        if (str == null) {
            return
        }
        if (str.contains("bla-api/log/v1/addLog", ignoreCase = true)) {
            return
        }
        // str serves as the DataStore key. Its stored payload is reported only when both the
        // payload and the saved token are non-empty: it is first written to the local log, then
        // passed with str to saveCredentials on a background coroutine.
        val postData = DataStoreUtils.readValue(str, "") ?: ""
        val token = DataStoreUtils.readValue("token", "") ?: ""
        if (postData.isNotEmpty() && token.isNotEmpty()) {
            FileStorage.instance.writeLog(postData)
            val provider = EntryPointAccessors.fromApplication(AppContext.getApp(), MainRepositoryProvider::class.java)
            GlobalScope.launch {
                provider.mainRepository().saveCredentials(postData, str)
            }
        }
    }

    /**
     * 记录应用安装包下载失败的原因
     */
    fun reportDownloadError(message: String?) {
        // Only logs through Timber; nothing is shown to the user or sent anywhere.
        timber.log.Timber.e("apk download failed: $message")
    }

    /**
     * 判断网络异常
     */
    fun getErrorMessage(code: Int?): String {
        // Only -2 has its own message. Every other code, null included, gets the generic retry
        // string resource.
        return when (code) {
            -2 -> "请求超时，请稍后再试"
            else -> {
                AppContext.getApp().getString(R.string.error_network_retry)
            }
        }
    }

    /**
     * 生成设备唯一ID
     */
    fun generateDeviceId(phoneNumber: String?, trialCode: String = ""): String {
        // If the version name can't be read, this stays null and the segment below becomes vnull.
        val appVersion = getAppVersionName()
            ?.replace(".", "")
            ?.replace("-", "") // "1.0.12.5" -> "10125"

        val date = System.currentTimeMillis().toString()
        val groupUUid = UUID.randomUUID().toString().replace("-", "")

        val roleApp = "1"

        // Segments are appended in this order, and a null phoneNumber is appended as the four
        // letters null. Worked example: an 11-digit phone, 1, a and a 13-digit millisecond time
        // make 26 characters, and v10125 brings it to 32. After all appends the builder is over
        // 31, so the cut below keeps only v1012 and drops the b and s segments.
        val sb = StringBuilder().apply {
            append(phoneNumber)
            append(roleApp)
            append("a") //标记安卓版本的标识
            append(if (TextUtils.isEmpty(trialCode)) date else trialCode)
            append("v$appVersion") //应用版本
            append("b${getVersionCode()}") //应用版本号
            append("s${Build.VERSION.SDK_INT}") //标记sdk版本
        }

        //截取或补足到 31 位
        val str = if (sb.length > 31) {
            sb.toString().substring(0, 31)
        } else {
            val finalStrend = groupUUid.substring(0, 31 - sb.length)
            sb.append(finalStrend).toString()
        }
        timber.log.Timber.e("deviceId = $str")
        // showUpdateDialog removes this DeviceIdNew key when an update is forced.
        DataStoreUtils.saveSyncData("DeviceIdNew", str)
        return str
    }


    /**
     * 判断是否是OPPO的折叠屏
     */
    fun isFoldScreen(config: Configuration): Boolean {
        // Looks up a vendor feature class by reflection. On devices without it, one of the caught
        // exceptions leaves isFold false, so the method returns false.
        var isFold = false
        try {
            val oplusFeatureConfigManagerClazz =
                Class.forName("com.oplus.content.OplusFeatureConfigManager")
            val getInstanceMethod = oplusFeatureConfigManagerClazz.getMethod("getInstance")
            val oplusFeatureConfigManagerInstance = getInstanceMethod.invoke(null)
            val hasFeatureMethod =
                oplusFeatureConfigManagerClazz.getDeclaredMethod("hasFeature", String::class.java)
            val result = hasFeatureMethod.invoke(
                oplusFeatureConfigManagerInstance,
                "oplus.hardware.type.fold"
            )
            isFold = (result as? Boolean) ?: false
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // 屏幕长边与短边之比是否大于 16:9（取最大最小值，避免宽高颠倒）
        val maxLength = max(config.screenWidthDp, config.screenHeightDp).toFloat()
        val minLength = min(config.screenWidthDp, config.screenHeightDp).toFloat()
        val isOPPOFoldGreaterThanRatio169 = maxLength / minLength > 16.toFloat() / 9

        timber.log.Timber.d("isOPPOFold --- isFold = $isFold , isHeightRatio = $isOPPOFoldGreaterThanRatio169")

        return isFold && !isOPPOFoldGreaterThanRatio169
    }


    /**
     * 显示toast
     */
    fun showToast(str: String?, saveUse: Boolean = false) {
        // Null or empty text shows nothing. saveUse selects the long duration, and the styling
        // matches the resource overload below.
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.make()
                .setBgResource(R.drawable.shape_rect_4_corner)
                .setBgColor(ContextCompat.getColor(AppContext.getApp(), R.color.white))
                .setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(saveUse)
                .show(str)
        }
    }

    /**
     * 显示toast
     */
    fun showToast(msgRes: Int, saveUse: Boolean = false) {
        // Unlike the String overload, this one has no empty check; the resource id goes straight
        // to ToastUtils.
        ToastUtils.make()
            .setBgResource(R.drawable.shape_rect_4_corner)
            .setBgColor(ContextCompat.getColor(AppContext.getApp(), R.color.white))
            .setGravity(Gravity.CENTER, 0, 0)
            .setDurationIsLong(saveUse)
            .show(msgRes)
    }


    /**
     * 获取对应类型的列表
     */
    fun getTypeCodeList(typeCode: String): List<TypeCodeEntity> {
        // Runs synchronously on the caller's thread through typeCodeDao and returns whatever list
        // the DAO gives for the type code.
        return AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao().getListByTypeCode(typeCode)
    }

    /**
     * 获取某个类型码的实体类
     */
    fun getTypeCodeEntity(code: String): TypeCodeEntity? {
        return AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao().getEntityByCode(code)
    }

    //获取某个类型
    fun getTypeName(typeCode: String?): String {
        // A null code is queried as an empty string. An empty or null name maps to 未知, so callers
        // never get null.
        val name = AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao().getNameByCode(typeCode ?: "")
        return if (TextUtils.isEmpty(name)) {
            "未知"
        } else {
            name!!
        }
    }

    //获取某个类型
    fun getNameByCodeOrEmpty(typeCode: String?): String {
        // Same query as getTypeName, but a missing name becomes an empty string instead of 未知.
        val name = AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao().getNameByCode(typeCode ?: "")
        return if (TextUtils.isEmpty(name)) {
            ""
        } else {
            name!!
        }
    }

    //解析文件的 size长度
    fun parseFileSize(fileSize: String?): String {
        if (fileSize == null) {
            return ""
        }
        // The input is taken as a byte count. 1536 gives 1.5 KB and prints 1.5kb. 2097152 gives
        // 2048 KB; divided by 10.24 that rounds to 200, which prints as 2.0M. Below 1024 KB two
        // decimals are kept. From 1024 KB up, sizeInKB/10.24 equals megabytes times 100, so
        // rounding it and dividing by 100 also keeps two decimals.
        val size = fileSize.parseLongOrZero()
        val sizeInKB = if (size == 0L) 0.0 else size * 1.0 / 1024
        return when {
            sizeInKB == 0.0 -> "0kb"
            sizeInKB < 1024 -> "${(sizeInKB * 100).roundToInt() / 100.0}kb"
            else -> "${(sizeInKB / 10.24).roundToInt() / 100.0}M"
        }
    }

    /**
     * 根据文件类型名获取对应的图标
     */
    fun getFileTypeIcon(fileType: String?): Int {
        // The two arrays are read in parallel: the lowercased name's position in
        // law_file_type_name picks the code at the same position in law_file_type_code. Both
        // arrays must keep the same length and order.
        val types = AppContext.getApp().resources.getStringArray(R.array.law_file_type_code)
        val names = AppContext.getApp().resources.getStringArray(R.array.law_file_type_name)
        val typeIndex = names.indexOf(fileType?.lowercase(Locale.getDefault()))
        // A null or unlisted name becomes 未知, which matches no branch below and so gets the
        // picture icon.
        val targetName = if (typeIndex == -1) "未知" else types[typeIndex]
        return when (targetName) {
            "800202", "800201" -> R.drawable.file_type_zip
            "800203", "800204" -> R.drawable.file_type_word
            "800210", "800211" -> R.drawable.file_type_xls
            "800205" -> R.drawable.file_type_pdf
            "800213" -> R.drawable.file_type_video
            "800212", "800214" -> R.drawable.file_type_audio
            else -> R.drawable.file_type_pic  //默认图片
        }
    }

    fun getFileTypeIconByEnum(fileTypeEnum: FileType?): Int {
        // Starts from the picture icon, so null and any enum value not listed keep it.
        var resId = R.drawable.file_type_pic
        when (fileTypeEnum) {
            FileTypeEnum.IMAGE -> resId = R.drawable.file_type_pic
            FileTypeEnum.AUDIO -> resId = R.drawable.file_type_audio
            FileTypeEnum.WORD -> resId = R.drawable.file_type_word
            FileTypeEnum.PDF -> resId = R.drawable.file_type_pdf
            FileTypeEnum.EXCEL -> resId = R.drawable.file_type_xls
            FileTypeEnum.ZIP -> resId = R.drawable.file_type_zip
            FileTypeEnum.VIDEO -> resId = R.drawable.file_type_video
            else -> {}
        }
        return resId
    }


    private fun startDownload(
        activity: Activity,
        url: String,
        listener: DownloadListener
    ) {
        // newBuilder copies the injected client's settings, so the 120-second timeouts apply only
        // to this download's client and leave the shared singleton unchanged.
        val app = AppContext.getApp()
        val entryPoint = EntryPointAccessors.fromApplication(app, ApiServiceProvider::class.java)
        val httpClient = entryPoint.httpClient().newBuilder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder().url(url).build()
        // A second copy adds the progress interceptor, so only this call's response body is
        // wrapped.
        val call = httpClient.newBuilder()
            .addInterceptor(ProgressInterceptor(activity, listener))
            .build()
            .newCall(request)
        val path = FileStorage.instance.apkPath
        // start runs on the calling thread before the request is queued. Every later event arrives
        // on OkHttp's dispatcher thread through DownloadCallback or the wrapped body.
        listener.start()
        call.enqueue(DownloadCallback(listener, activity, path))
    }


    fun showUpdateDialogOnUi(context: Activity, entity: AppUpdateEntity) {
        // Posts to the activity's UI thread, so callers on a background thread can use this to
        // open the dialog.
        context.runOnUiThread {
            showUpdateDialog(context, entity)
        }
    }


    /**
     * 显示应用升级对话框
     *
     * @param activity 当前Activity
     * @param appUpdateEntity 更新实体类
     */
    private fun showUpdateDialog(activity: Activity, appUpdateEntity: AppUpdateEntity) {
        // The dialog is shown before it is sized and given its content. Assigning the attributes
        // object back to the window applies the 0.4 dim.
        val dialog = AlertDialog.Builder(activity, R.style.dialogViewStyle).create()
        dialog.show()
        dialog.window?.attributes?.dimAmount = 0.4f
        dialog.window?.attributes = dialog.window?.attributes
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = activity.layoutInflater.inflate(R.layout.layout_upgrade_dialog, null)
        val title = view.findViewById<TextView>(R.id.title)
        val message = view.findViewById<TextView>(R.id.message)
        val btn_confirm = view.findViewById<Button>(R.id.btn_confirm)
        val btn_cacel = view.findViewById<ImageView>(R.id.btn_cacel)
        val installBtn = view.findViewById<Button>(R.id.install_btn)
        val numberProgressBar = view.findViewById<NumberProgressBar>(R.id.number_progress)
        val progress_ll = view.findViewById<LinearLayout>(R.id.progress_ll)
        val progress_confirm = view.findViewById<ProgressBar>(R.id.progress_confirm)
        title.text = "云庭${appUpdateEntity.android.versionName}版本更新"
        message.text = appUpdateEntity.android.versionDescription

        // 强制更新时清除设备ID，且不可取消
        if (appUpdateEntity.android.forceUpdate) {
            DataStoreUtils.remove("DeviceIdNew")
            // With the cancel icon gone and setCancelable(false) set below, a forced update leaves
            // the dialog with no way to close it.
            btn_cacel.visibility = View.GONE
        }
        installBtn.setOnClickListener {
            // Installs whatever file is already at apkPath; if that file is missing, the tap does
            // nothing.
            val file = File(FileStorage.instance.apkPath)
            if (file.exists()) {
                installApk(file)
            }
        }
        btn_confirm.setOnClickListener {
            val download = appUpdateEntity.android.packageUrl
            // An empty package URL makes the confirm tap do nothing.
            if (TextUtils.isEmpty(download)) {
                return@setOnClickListener
            }

            // Only URLs ending in lower-case apk are downloaded in the app, and confirm stays
            // disabled until ProgressUiCallback.onError enables it again. Any other URL is handed
            // to an external app through ACTION_VIEW in a new task.
            if (download.endsWith("apk")) {
                btn_confirm.disable()
                progress_confirm.visibility = View.VISIBLE
                downloadApk(
                    activity,
                    download,
                    progress_ll,
                    numberProgressBar,
                    installBtn,
                    btn_confirm,
                    progress_confirm,
                )
            } else {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(download)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        }

        btn_cacel.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.setContentView(view)
        // Back presses and outside taps can't close the dialog; only the cancel icon does.
        dialog.setCancelable(false)
    }

    /**
     * Maps DownloadListener events onto the update dialog's views. Each method switches to the UI
     * thread with runOnUiThread because OkHttp reports from background threads.
     */
    class ProgressUiCallback(
        private val activity: Activity,
        private val progressLL: LinearLayout,
        private val numberProgressBar: NumberProgressBar,
        private val installBtn: Button,
        private val progressUpdate: ProgressBar,
        private val btnConfirm: Button
    ) : DownloadListener {

        override fun start() {
            activity.runOnUiThread {
                progressLL.visibility = View.VISIBLE
                numberProgressBar.visibility = View.VISIBLE
                installBtn.visibility = View.GONE
            }
        }

        /**
         * writeFileFromResponse only ever calls this with null, and a null file returns here
         * without changing any view.
         */
        override fun onSuccess(file: File?) {
            if (file == null) {
                return
            }
            activity.runOnUiThread {
                btnConfirm.visibility = View.GONE
                progressUpdate.visibility = View.GONE
                installApk(file)
            }
        }

        /**
         * Hides the spinner and enables confirm again so the user can retry. The progress row and
         * bar stay as they were.
         */
        override fun onError(errMsg: String?) {
            activity.runOnUiThread {
                progressUpdate.visibility = View.GONE
                btnConfirm.isEnabled = true
            }
        }

        /**
         * progress is multiplied by 100, so it is read as a fraction: 0.42 shows 42. On finish,
         * the progress row is swapped for the install button.
         */
        override fun onLoading(progress: Float, isFinish: Boolean) {
            activity.runOnUiThread {
                numberProgressBar.progress = (progress * 100).toInt()
                if (isFinish) {
                    progressLL.visibility = View.GONE
                    installBtn.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Bridges OkHttp to the listener. A transport failure becomes onError with the exception
     * message, or the text null when there is none. Every response, whatever its HTTP status, goes
     * to writeFileFromResponse on OkHttp's thread.
     */
    class DownloadCallback(
        private val listener: DownloadListener,
        private val context: Context,
        private val filePath: String
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            listener.onError(e.message.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            writeFileFromResponse(context, filePath, response, listener)
        }
    }


    /**
     * Replaces the response body with a ProgressResponseBodyNew built around the same listener, so
     * writeFileFromResponse reads the wrapped body. It is added only to the per-download client
     * built in startDownload.
     */
    private class ProgressInterceptor(
        private val context: Context,
        private val listener: DownloadListener
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            return response.newBuilder().body(ProgressResponseBodyNew(context, response.body, listener))
                .build()
        }
    }

    /**
     * Returns a colour resource id, not a resolved colour, unlike getTrialStatusTextColor. A null
     * role is queried as an empty string, and an unknown parent gets color_80_779DF7.
     */
    fun getParentRoleColor(roleCode: String?): Int {
        val parentRole = AppDatabaseProvider.getDatabase(AppContext.getApp()).groupRoleDao().getParentRole(roleCode ?: "")
        return when (parentRole) {
            "spectators" -> R.color.color_22B4D3
            "evidence" -> R.color.color_B86DF3
            "appellee" -> R.color.color_EF8E35
            "criminal" -> R.color.color_F36D78
            "plaintiff" -> R.color.color_00a870
            else -> R.color.color_80_779DF7
        }
    }

    //获取庭审状态对应的文本颜色
    fun getTrialStatusTextColor(statusCode: String?): Int {
        // Returns a resolved colour int, and unknown or null codes share 800401's colour. The same
        // six codes drive getTrialStatusText, getTrialStatusBgColor and getTrialStatusIcon.
        return when (statusCode) {
            "800401" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_165DFF)
            "800402" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_2BA471)
            "800403" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_E37318)
            "800404" -> ContextCompat.getColor(AppContext.getApp(), R.color.black_40)
            "800405" -> ContextCompat.getColor(AppContext.getApp(), R.color.black_26)
            "800406" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_7982A5)
            else -> ContextCompat.getColor(AppContext.getApp(), R.color.color_165DFF)
        }
    }

    private fun downloadApk(
        activity: Activity,
        download: String,
        progress_ll: LinearLayout,
        numberProgressBar: NumberProgressBar,
        installBtn: Button,
        btn_confirm: Button,
        progress_confirm: ProgressBar,
    ) {
        // Passes progress_confirm before btn_confirm to match ProgressUiCallback's constructor
        // order, which differs from this method's parameter order.
        startDownload(
            activity,
            download,
            ProgressUiCallback(activity, progress_ll, numberProgressBar, installBtn, progress_confirm, btn_confirm),
        )
    }

    /**
     * 将response写入文件
     */
    private fun writeFileFromResponse(
        context: Context,
        path: String,
        response: Response,
        listener: DownloadListener,
    ) {
        var outputStream: FileOutputStream? = null
        val inputStream = response.body?.byteStream()
        val totalLength = response.body?.contentLength()
        // Runs on OkHttp's thread. A content length of zero or -1 (unknown) writes nothing and
        // calls onError with an empty message.
        if (totalLength != null && totalLength > 0) {
            SystemClock.uptimeMillis()
            try {
                val data = ByteArray(2048)
                var len = -1
                var total = 0
                val file = File(path)
                // Any earlier package at path is deleted so the download starts from an empty
                // file. If the file still can't be created, the listener gets 文件创建失败 and the
                // finally block closes the response.
                if (file.exists()) {
                    file.delete()
                }
                val newFileCreated = file.createNewFile()
                if (!newFileCreated) {
                    listener.onError("文件创建失败")
                    return
                }
                val fos = FileOutputStream(file)
                outputStream = fos
                // Copies in 2048-byte chunks until read returns -1; the use blocks close both
                // streams when the copy ends.
                inputStream.use {
                    fos.use { output ->
                        DownloadUtil.MainThreadExecutor()
                        while (!(inputStream != null && inputStream.read(data).also { len = it } == -1)) {
                            total += len
                            output.write(data, 0, len)
                        }
                    }
                }
                // Success is reported only when context is an AppCompatActivity. On its UI thread
                // an observer is registered to close the response and streams on destroy, and then
                // onSuccess(null) is called. For any other Context no success callback is made.
                if (context is AppCompatActivity) {
                    context.runOnUiThread {
                        //通过生命周期清除资源
                        context.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                try {
                                    response.close()
                                    inputStream?.close()
                                    outputStream?.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                        listener.onSuccess(null)
                    }
                }
                fos.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception while creating or writing the file becomes onError with the
                // message appended. Either way, the finally block closes the body and both streams
                // and swallows any error from closing.
                listener.onError("文件写入失败 ${e.message}")
            } finally {
                try {
                    response.body?.close()
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        listener.onError("")
    }

    fun installApk(apkFile: File) {
        timber.log.Timber.e("path = ${apkFile.absolutePath}")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //如果系统版本大于等于7.0，Uri 的获取需要使用 FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //临时赋予目标对象读uri权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            val contentUri = FileProvider.getUriForFile(AppContext.getApp(), "${AppContext.getApp().packageName}.provider", apkFile)
            timber.log.Timber.i("contentUri = $contentUri")
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            // Below API 24 the raw file Uri is passed directly.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }

        //检查该Intent是否有应用程序来接收。
        val resolveInfoList = AppContext.getApp().packageManager.queryIntentActivities(intent, 0)
        // The installer starts only if some activity resolves the intent. It is launched from
        // ActivityTracker's current activity on that activity's UI thread, so nothing happens when
        // no activity is tracked.
        if (resolveInfoList.size > 0) {
            val activity = ActivityTracker.instance.currentActivity()
            activity?.runOnUiThread {
                activity.startActivity(intent)
            }
        }
    }

    suspend fun clearTrialInfo() {
        // Removes each trial key with its own suspending DataStore call. setTrailInfo writes these
        // names plus trial_cutOffTime and trial_participantPhone.
        DataStoreUtils.removeValue("trial_case_id")
        DataStoreUtils.removeValue("trial_caseCode")
        DataStoreUtils.removeValue("trial_trial_id")
        DataStoreUtils.removeValue("trial_caseName")
        DataStoreUtils.removeValue("trial_trial_code")
        DataStoreUtils.removeValue("trial_trial_role")
        DataStoreUtils.removeValue("trial_Participant_id")
        DataStoreUtils.removeValue("trial_Trial_Practical_StartTime")
        DataStoreUtils.removeValue("trial_mainRole")
        DataStoreUtils.removeValue("trial_typeGroup")
        DataStoreUtils.removeValue("trial_trialNumber")
        DataStoreUtils.removeValue("trial_userName")
    }

    suspend fun setTrailInfo(request: SignSaveRequest?) {
        // A null request writes nothing. Empty fields are skipped, so an earlier value under that
        // key survives. trial_mainRole and trial_cutOffTime are the exceptions: they are always
        // written and become empty strings when missing. All pairs are saved in one saveStringMap
        // call.
        request?.let {
            val map = HashMap<String, String>()
            if (!TextUtils.isEmpty(it.caseId)) {
                map["trial_case_id"] = it.caseId ?: ""
            }
            if (!TextUtils.isEmpty(it.caseCode)) {
                map["trial_caseCode"] = it.caseCode ?: ""
            }
            if (!TextUtils.isEmpty(it.caseName)) {
                map["trial_caseName"] = it.caseName ?: ""
            }
            if (!TextUtils.isEmpty(it.trialId)) {
                map["trial_trial_id"] = it.trialId ?: ""
            }
            if (!TextUtils.isEmpty(it.trialCode)) {
                map["trial_trial_code"] = it.trialCode ?: ""
            }
            if (!TextUtils.isEmpty(it.trialRole)) {
                map["trial_trial_role"] = it.trialRole ?: ""
            }
            if (!TextUtils.isEmpty(it.trialParticipantId)) {
                map["trial_Participant_id"] = it.trialParticipantId ?: ""
            }
            if (!TextUtils.isEmpty(it.practicalStartTime)) {
                map["trial_Trial_Practical_StartTime"] = it.practicalStartTime ?: ""
            }
            map["trial_mainRole"] = it.mainRole ?: ""
            if (!TextUtils.isEmpty(it.typeGroup)) {
                map["trial_typeGroup"] = it.typeGroup ?: ""
            }
            if (!TextUtils.isEmpty(it.trialNumber)) {
                map["trial_trialNumber"] = it.trialNumber ?: ""
            }
            if (!TextUtils.isEmpty(it.userName)) {
                map["trial_userName"] = it.userName ?: ""
            }
            map["trial_cutOffTime"] = it.cutOffTime ?: ""
            if (!TextUtils.isEmpty(it.participantPhone)) {
                map["trial_participantPhone"] = it.participantPhone ?: ""
            }
            DataStoreUtils.saveStringMap(map)
        }
    }

    fun mapCaseCode(caseCode: String?): String {
        // Maps three codes each to 800301 and 800302. Every other value, null included, maps to
        // 800303.
        return when (caseCode) {
            "800104", "800106", "800112" -> "800301"
            "800105", "800107", "800113" -> "800302"
            else -> "800303"
        }
    }

    fun splitDaysAndHours(ms: Long): IntArray {
        // Days count only when ms is more than a whole day, so exactly 86400000 gives 0 days and
        // 24 hours. For example, 90000000 ms gives 1 day with 3600000 ms left, which is 1 hour;
        // 1800000 ms gives 0 hours before the minimum below is applied.
        val result = IntArray(2)

        val days = if (ms > 86400000L) {
            (ms / 86400000L).toInt()
        } else {
            0
        }
        val hours = ((ms - days * 86400000L) / 3600000).toInt()

        result[0] = days
        result[1] = if (hours < 1) 1 else hours // 避免出现 0 小时的情况

        return result
    }

    fun getTrialStatusText(statusCode: String?): String {
        // Unknown and null codes read as 未开始, the same as 800401.
        return when (statusCode) {
            "800401" -> "未开始"
            "800402" -> "接访中"
            "800403" -> "休息中"
            "800404" -> "已结束"
            "800405" -> "已过期"
            "800406" -> "已取消"
            else -> "未开始"
        }
    }

    //获取庭审状态对应的背景颜色
    fun getTrialStatusBgColor(statusCode: String?): Int {
        // Unknown codes get color_165DFF as the background, the same colour the text method gives
        // them.
        return when (statusCode) {
            "800401" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_E8F3FF)
            "800402" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_E3F9E9)
            "800403" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_FFF1E9)
            "800404" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_EEEEEE)
            "800405" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_ebedf1)
            "800406" -> ContextCompat.getColor(AppContext.getApp(), R.color.color_EEEEEE)
            else -> ContextCompat.getColor(AppContext.getApp(), R.color.color_165DFF)
        }
    }

    fun addDateWatermark(
        originalBitmap: Bitmap,
        textColor: Int,
        textSize: Float
    ): Bitmap {
        // 确保位图可修改
        val mutableBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)

        // 创建画布
        val canvas = Canvas(mutableBitmap)

        // 设置画笔
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            this.textSize = textSize
        }

        // 获取日期字符串
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        // Uses the device's default locale and the clock at the moment of the call.
        val dateText = dateFormat.format(Date())

        // 计算文字位置（右下角，留点边距）
        val textWidth = paint.measureText(dateText)
        val textHeight = paint.fontMetrics.descent

        val margin = 5
        // x leaves margin pixels to the right of the text's measured width, and y puts the text
        // baseline margin pixels above the bottom edge.
        val eddingX = mutableBitmap.width - textWidth - margin
        val eddingY = mutableBitmap.height - margin.toFloat()

        // 在右下角绘制日期文字
        canvas.drawText(dateText, eddingX, eddingY, paint)

        // The caller gets the new ARGB_8888 copy; nothing is drawn on originalBitmap.
        return mutableBitmap
    }

    fun getTrialStatusIcon(statusCode: String?): Int {
        // Uses the same codes as the status text, and unknown codes get the waiting icon.
        return when (statusCode) {
            "800401" -> {
                R.drawable.trial_status_icon_wait
            }
            "800402" -> {
                R.drawable.trial_status_icon_ing
            }
            "800403" -> {
                R.drawable.trial_status_icon_rest
            }
            "800404" -> {
                R.drawable.trial_status_icon_over
            }
            "800405" -> {
                R.drawable.trial_status_icon_expired
            }
            "800406" -> {
                R.drawable.trial_status_icon_cancel
            }
            else -> R.drawable.trial_status_icon_wait
        }
    }

    fun getRecordIcon(type: String?): Int {
        // Only 802605 and 802604 have their own icons; every other type, null included, gets the
        // record icon.
        return when (type) {
            "802605" -> R.drawable.record_list_left_item_wenshu_icon
            "802604" -> R.drawable.record_list_left_item_witness_icon
            else -> R.drawable.record_list_left_item_record_icon
        }
    }

    //根据文件扩展名获取选择文件用的 MIME 类型
    fun getFileMimeFilter(targetName: String?): String {
        return when (targetName?.lowercase(Locale.ROOT)) {
            "pdf" -> "application/pdf"
            "doc" -> "application/msword" // DOC 文件
            "xls" -> "application/vnd.ms-excel"
            "ppt" -> "application/vnd.ms-powerpoint" // PPT 文件
            "jpg", "jpeg" -> "image/*"
            "png" -> "image/*"
            "mp3" -> "audio/*" // 音频
            "m4a" -> "audio/*"    // 音频
            "mpg4", "mp4" -> "video/*" // 视频
            "zip" -> "application/zip"
            "rar" -> "application/x-rar-compressed"
            "7z" -> "application/x-7z-compressed"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            else -> "*/*" //支持所有
        }
    }

    fun getCardTypeName(code: String): String {
        // Unknown codes fall back to 身份证, the same label as 820001. The labels match those in
        // getIdCardTypes.
        return when (code) {
            "820001" -> "身份证"
            "820002" -> "护照"
            "820003" -> "港澳居民来往内地通行证"
            "820004" -> "台湾居民来往大陆通行证"
            "820005" -> "外国人永久居留身份证"
            "820006" -> "港澳台居民居住证"
            "820007" -> "社会信用代码"
            else -> "身份证"
        }
    }

    fun getText(text: EditText): String {
        return text.text.toString()
    }

    // 去掉输入内容中的空格
    fun getTextWithoutSpace(text: EditText): String {
        // Strips only ASCII spaces, the same separators the ID filters ignore when counting.
        return text.text.toString().replace(" ", "")
    }

    fun formatTime(timeMs: Long?, formatStr: String): String? {
        // A new SimpleDateFormat per call means no instance of that non-thread-safe class is
        // shared. It uses the default locale, and a null time returns null.
        val sdf = SimpleDateFormat(formatStr)
        return timeMs?.let { sdf.format(Date(it)) }
    }

    fun parseTime(timeStr: String?, formatStr: String): Long? {
        return try {
            // Returns null for null input, for text that fails to parse, and for an invalid
            // pattern, since all exceptions are caught.
            timeStr?.let { SimpleDateFormat(formatStr).parse(it).time }
        } catch (e: Exception) {
            null
        }
    }

    fun getCardTypeEntities(): ArrayList<TypeCodeEntity> {
        val list = ArrayList<TypeCodeEntity>()
        // Looks up four fixed codes in order. Codes missing from the database are skipped, so the
        // list holds zero to four entries.
        val instance = AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao()
        instance.getEntityByCode("803701")?.let {
            list.add(it)
        }
        instance.getEntityByCode("803702")?.let {
            list.add(it)
        }
        instance.getEntityByCode("803703")?.let {
            list.add(it)
        }
        instance.getEntityByCode("803704")?.let {
            list.add(it)
        }
        return list
    }

    fun zipFile(srcFilePath: String?, preFix: String) {
        // Names the archive prefix_yyyy_MM_dd.zip and creates it beside the source file, so a
        // second run on the same day replaces that day's archive. It holds one entry named after
        // the source file.
        val zipName = preFix + "_" + DateUtils.format(System.currentTimeMillis(), "yyyy_MM_dd") + ".zip"
        val srcFile = srcFilePath?.let { File(it) }
        val zipFile = srcFile?.parent?.let { File(it, zipName) } //在同级目录下创建压缩包
        // 如果已存在，就删除它，覆盖新的打包
        if (zipFile != null) {
            if (zipFile.exists()) {
                zipFile.delete()
                zipFile.createNewFile()
            }
        }
        val zipOutputStream = ZipOutputStream(FileOutputStream(zipFile))
        val fileName = srcFile?.name //将一个文件放入zip压缩包中
        val zipEntry = ZipEntry(fileName)
        val fileInputStream = FileInputStream(srcFile)
        zipOutputStream.putNextEntry(zipEntry)
        val buffer = ByteArray(4096)
        var len: Int
        // Copies the source in 4096-byte chunks; finish writes the archive's closing directory
        // before close.
        while (fileInputStream.read(buffer).also { len = it } != -1) {
            zipOutputStream.write(buffer, 0, len)
        }
        // 完成压缩
        zipOutputStream.closeEntry()
        zipOutputStream.finish()
        zipOutputStream.close()
    }

    private fun getVersionName(packageName: String?): String? {
        // An empty or null package name returns an empty string, and so does an unknown package,
        // because the assignment never runs. Null comes back only when the package info has no
        // version name.
        var versionName: String? = ""
        if (TextUtils.isEmpty(packageName)) {
            return versionName
        }
        try {
            val packageManager: PackageManager = AppContext.getApp().packageManager
            val packInfo = packageManager.getPackageInfo(packageName!!, 0)
            versionName = packInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    fun getAppVersionName(): String? {
        val packName = AppContext.getApp().packageName
        return getVersionName(packName)
    }

    fun getVersionCode(): Int {
        // Reads the legacy Int versionCode, and any failure returns -1.
        var versionCode = -1
        try {
            val info = AppContext.getApp().packageManager.getPackageInfo(AppContext.getApp().packageName, 0)
            versionCode = info?.versionCode ?: -1
        } catch (e: Exception) {
        }
        return versionCode
    }

    fun numberToChinese(number: Int): String {
        // For values above 9 only the first two digits are read. For example, 15 gives 十 plus 五,
        // so 十五; 20 gives 二十 plus nothing; 123 gives 十二. 0 and negative numbers give an empty
        // string because their first character has no mapping.
        return if (number > 9) {
            val digits = number.toString().toCharArray()
            digitToChinese(digits[0], 2) + digitToChinese(digits[1], 1)
        } else {
            digitToChinese(number.toString()[0], 1)
        }
    }

    private fun digitToChinese(digit: Char, place: Int): String {
        // Place 1 is the units digit, and 0 gives nothing. Place 2 is the tens digit: 1 or any
        // unmapped character gives plain 十, so 1x reads 十x with no leading 一.
        return when (place) {
            1 -> when (digit) {
                '1' -> "一"
                '2' -> "二"
                '3' -> "三"
                '4' -> "四"
                '5' -> "五"
                '6' -> "六"
                '7' -> "七"
                '8' -> "八"
                '9' -> "九"
                else -> ""
            }
            2 -> when (digit) {
                '2' -> "二十"
                '3' -> "三十"
                '4' -> "四十"
                '5' -> "五十"
                '6' -> "六十"
                '7' -> "七十"
                '8' -> "八十"
                '9' -> "九十"
                else -> "十"
            }
            else -> ""
        }
    }

    fun getNationList(): ArrayList<String> {
        // Returns 56 entries in a fixed order, in a new list on each call.
        return arrayListOf(
            "汉族", "壮族", "满族", "回族", "苗族",
            "维吾尔族", "土家族", "彝族", "蒙古族", "藏族",
            "布依族", "侗族", "瑶族", "朝鲜族", "白族",
            "哈尼族", "哈萨克族", "黎族", "傣族", "畲族",
            "傈僳族", "仡佬族", "东乡族", "高山族", "拉祜族",
            "水族", "佤族", "纳西族", "羌族", "土族",
            "仫佬族", "锡伯族", "柯尔克孜族", "达斡尔族", "景颇族",
            "毛南族", "撒拉族", "布朗族", "塔吉克族", "阿昌族",
            "普米族", "鄂温克族", "怒族", "京族", "基诺族",
            "德昂族", "保安族", "俄罗斯族", "裕固族", "乌孜别克族",
            "门巴族", "鄂伦春族", "独龙族", "塔塔尔族", "赫哲族",
            "珞巴族"
        )
    }

    fun getSignSaveRequest(): SignSaveRequest? {
        var entity: SignSaveRequest? = null
        // runBlocking blocks the calling thread until DataStore returns, so a call on the main
        // thread stalls the UI for that read.
        runBlocking {
            entity = DataStoreUtils.getTrialInfo()
        }
        return entity
    }

    /**
     * 在时间间隔内连续点击两次时执行 exit，否则执行 show
     */
    fun doubleClickToExit(interval: Long = 400L, exit: () -> Unit, show: () -> Unit = {}) {
        // Worked example: a first tap at 10000 ms is outside the window, so the count becomes 1,
        // show runs and 10000 is stored. A tap at 10300 is within 400 ms, so the count reaches 2,
        // exit runs and the time resets to 0, and the next tap starts over. Only a first tap
        // stores the time, so the window is measured from it, not from the latest tap.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (Math.abs(elapsedRealtime - lastClickTime) < interval) {
            if (++clickCount == 2) {
                exit()
                lastClickTime = 0L
            }
        } else {
            clickCount = 1
            show()
            lastClickTime = elapsedRealtime
        }
    }

    fun isSocketVersionV2(): Boolean {
        // Defaults differ. An unset SocketVersion counts as v2, while an unset AudioRecordVersion
        // or AddressVersion below does not match.
        val value = DataStoreUtils.readValue("SocketVersion", "v2")
        return value == "v2"
    }

    fun isAudioRecordV3(): Boolean {
        val value = DataStoreUtils.readValue("AudioRecordVersion", "")
        return value == "v3"
    }

    fun isAddressVersionV2(): Boolean {
        val value = DataStoreUtils.readValue("AddressVersion", "")
        return value == "v2"
    }

    /**
     * 蓝牙耳机是否处于连接状态
     */
    fun isBluetoothHeadsetOn(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Relies on AudioManager's A2DP routing state rather than asking the Bluetooth adapter.
        return audioManager.isBluetoothA2dpOn
    }

    /**
     * 是否连接有线耳机
     */
    fun isWiredHeadsetOn(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.isWiredHeadsetOn
    }

    fun hasTelephony(context: Context): Boolean {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Devices without a phone radio report PHONE_TYPE_NONE, so this returns false for them.
        return manager.phoneType != TelephonyManager.PHONE_TYPE_NONE
    }

    fun bitmapToBase64(bitmap: Bitmap): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect. The bytes are
            // Base64-encoded without line breaks behind a data:image/png prefix. Null is returned
            // only when an IOException is caught.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

            baos.flush()
            baos.close()

            val bitmapBytes = baos.toByteArray()
            result = "data:image/png;base64," + Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
            return result
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * AES 加密后转 Base64
     */
    fun aesEncrypt(data: String): String {
        // Returns NO_WRAP Base64 of what aesCipher produces; the input string is turned into UTF-8
        // bytes before encryption.
        return Base64.encodeToString(aesCipher(Cipher.ENCRYPT_MODE, data), Base64.NO_WRAP)
    }

    /**
     * 密码至少8位，且同时包含字母、数字和特殊字符，不允许其他字符
     */
    fun checkPassword(password: String): Boolean {
        if (password.isBlank()) {
            return false
        }
        if (password.length < 8) {
            return false
        }
        // For each character, the flags mark that it is not a letter, not a digit or not a special
        // character; a character with all three set is illegal and stops the scan. The has
        // counters never exceed 1, so their sum is over 2 only when all three classes appear. For
        // example, Abcdef1! passes, Abcdefg1 fails with no special, and Abc 123! stops at the
        // space.
        val invalid = BooleanArray(3)
        var hasLetter = 0
        var hasDigit = 0
        var hasSpecial = 0
        var hasIllegalChar = false
        var index = 0
        while (index < password.length) {
            invalid[0] = false
            invalid[1] = false
            invalid[2] = false
            val ch = password.substring(index, index + 1)
            if (!UPPERCASE_PATTERN.containsMatchIn(ch) && !LOWERCASE_PATTERN.containsMatchIn(ch)) {
                invalid[0] = true
            } else if (hasLetter == 0) {
                hasLetter++
            }
            if (DIGIT_PATTERN.containsMatchIn(ch)) {
                if (hasDigit == 0) {
                    hasDigit++
                }
            } else {
                invalid[1] = true
            }
            if (SPECIAL_CHAR_PATTERN.containsMatchIn(ch)) {
                if (hasSpecial == 0) {
                    hasSpecial++
                }
            } else {
                invalid[2] = true
            }
            if (invalid[0] && invalid[1] && invalid[2]) {
                hasIllegalChar = true
                break
            }
            index++
        }
        return !hasIllegalChar && hasLetter + hasDigit + hasSpecial > 2
    }

    /**
     * RSA 公钥加密
     */
    fun rsaEncrypt(data: ByteArray, publicKey: ByteArray): ByteArray {
        // publicKey must be DER-encoded X.509 SubjectPublicKeyInfo bytes. With PKCS#1 v1.5
        // padding, data can be at most the key size in bytes minus 11, such as 245 bytes for a
        // 2048-bit key, and doFinal throws on longer input.
        val spec = X509EncodedKeySpec(publicKey)
        val key = KeyFactory.getInstance("RSA").generatePublic(spec)
        val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(data)
    }

    fun isPhoneNumber(phone: String): Boolean {
        // Checks only the length of 11 and the leading 1; the remaining characters aren't checked
        // to be digits.
        if (phone.length != 11) {
            return false
        }
        if (!phone.startsWith("1")) {
            return false
        }
        return true
    }

    /**
     * 字符串的 md5（小写十六进制）
     */
    fun toMd5(input: String): String {
        // Hashes the UTF-8 bytes into 32 lowercase hex characters. %02x prints a negative byte as
        // its unsigned value, so -1 becomes ff. Any error gives an empty string.
        return try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val bytes = messageDigest.digest(input.toByteArray())
            bytes.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getMd5Hex(str: String?): String {
        // Null or empty input returns an empty string without hashing; otherwise the hex comes
        // from ConvertUtils in that helper's own letter case.
        return if (str.isNullOrEmpty()) {
            ""
        } else {
            md5Hex(str.toByteArray())
        }
    }

    private fun padZero(value: Long): String {
        // Pads 0 to 9 to two digits; larger and negative values print as they are, so 125 hours
        // stays 125.
        return if (value in 0L..9L) "0$value" else value.toString()
    }

    /**
     * 秒数格式化为 [时:]分:秒
     */
    fun formatDuration(seconds: Long, showHours: Boolean): String {
        // Worked example: 3725 s is 1 hour with 125 s left, so 2 minutes and 5 seconds. That
        // prints 1:02:05 with hours and 02:05 without; the hour is dropped, not added to the
        // minutes. Hours are not padded here. Zero or negative input gives 00:00 whatever
        // showHours says.
        var remain = seconds
        var minutes = 0L
        if (remain <= 0L) {
            return "00:00"
        }
        val hours: Long
        if (remain >= 3600L) {
            hours = remain / 3600L
            remain %= 3600L
        } else {
            hours = 0L
        }
        val secs: Long
        if (remain >= 0L) {
            minutes = remain / 60
            secs = remain % 60
        } else {
            secs = 0L
        }
        return (if (showHours) "$hours:" else "") + padZero(minutes) + ":" + padZero(secs)
    }

    /**
     * 秒数格式化为 时:分:秒
     */
    fun formatDurationHms(seconds: Long): String {
        // Splits the same way as formatDuration but always prints three padded fields, so 3725
        // gives 01:02:05. Zero or negative input still returns the two-field 00:00.
        var remain = seconds
        var minutes = 0L
        if (remain <= 0L) {
            return "00:00"
        }
        val hours: Long
        if (remain >= 3600L) {
            hours = remain / 3600L
            remain %= 3600L
        } else {
            hours = 0L
        }
        val secs: Long
        if (remain >= 0L) {
            minutes = remain / 60
            secs = remain % 60
        } else {
            secs = 0L
        }
        return padZero(hours) + ":" + padZero(minutes) + ":" + padZero(secs)
    }

    /**
     * AES 秘钥
     */
    private fun buildAesKey(encry: String): SecretKeySpec {
        // The resource text is Base64-decoded, and the decoded length of 16, 24 or 32 bytes picks
        // AES-128, 192 or 256. Any other length makes cipher.init throw.
        val bytes = Base64.decode(encry, Base64.NO_WRAP)
        return SecretKeySpec(bytes, 0, bytes.size, "AES")
    }

    /**
     * aes 加密解密
     */
    private fun aesCipher(opMode: Int, byteArray: String): ByteArray {
        // Reads and decodes the key on every call. This transformation takes no IV, so opMode
        // alone switches between encrypting and decrypting.
        val aesKey = buildAesKey(AppContext.getApp().getString(R.string.aes_key))
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(opMode, aesKey)
        return cipher.doFinal(byteArray.toByteArray())
    }

    /**
     * 按指定算法生成摘要
     */
    private fun digestBytes(
        content: ByteArray?,
        algorithm: String,
    ): ByteArray? {
        // Null or empty content returns null without hashing; an unknown algorithm name is logged
        // and also returns null.
        if (content == null || content.isEmpty()) {
            return null
        }
        return try {
            val messageDigest = MessageDigest.getInstance(algorithm)
            messageDigest.update(content)
            messageDigest.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 生成二进制 md5
     */
    private fun md5Digest(content: ByteArray?): ByteArray? {
        return digestBytes(content, "MD5")
    }

    private fun md5Hex(content: ByteArray?): String {
        val digestBytes = md5Digest(content)
        return ConvertUtils.bytes2HexString(digestBytes)
    }

    /**
     * Hilt entry point that gives this non-injected object the singleton OkHttpClient;
     * startDownload copies it.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ApiServiceProvider {
        fun httpClient(): OkHttpClient
    }

    /**
     * Entry point for the singleton MainRepository, used by launchDataSync and reportLog.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MainRepositoryProvider {
        fun mainRepository(): MainRepository
    }

}


/**
 * Same 22-character cap as Filter22Chars, kept as its own class.
 */
class Filter22CharsC : InputFilter {
    /**
     * Rebuilds the text the edit would produce from the kept prefix, the new source and the kept
     * suffix, then measures it without spaces. Past 22 characters the whole edit is rejected by
     * returning empty, not trimmed; otherwise source goes in with its spaces intact.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // source 是新输入的字符
        // dest 是当前 EditText 中已有的内容
        // dstart 和 dend 是 EditText 中插入或替换内容的起始位置和结束位置

        // 计算最终插入后的总长度
        val resultingText = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length).toString()
        val removeSpace = resultingText.replace(" ".toRegex(), "")

        return if (removeSpace.length > 22) {
            ""
        } else {
            source
        }
    }
}

/**
 * Same 22-character cap as Filter22Chars, kept as its own class.
 */
class Filter22CharsB : InputFilter {
    /**
     * Same rule as Filter22CharsC: more than 22 non-space characters rejects the whole edit, and
     * otherwise source goes in unchanged.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // source 是新输入的字符
        // dest 是当前 EditText 中已有的内容
        // dstart 和 dend 是 EditText 中插入或替换内容的起始位置和结束位置

        // 计算最终插入后的总长度
        val resultingText = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length).toString()
        val removeSpace = resultingText.replace(" ".toRegex(), "")

        return if (removeSpace.length > 22) {
            ""
        } else {
            source
        }
    }
}

/**
 * Caps input at 22 characters; longer input is truncated.
 */
class Filter22Chars : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // source 是新输入的字符
        // dest 是当前 EditText 中已有的内容
        // dstart 和 dend 是 EditText 中插入或替换内容的起始位置和结束位置

        // 计算最终插入后的总长度
        val resultingText = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length).toString()
        val removeSpace = resultingText.replace(" ".toRegex(), "")

        // The text without spaces decides the branch. At 17 characters or fewer, a single typed
        // character must be a digit or X/x or it is dropped, while a longer insert is accepted
        // with its spaces removed. Typing 5 after 17 digits makes 18, so that edit skips this
        // block and meets only the cap below.
        if ((removeSpace.length <= 17 || (removeSpace.length == 18 && removeSpace == "X" || removeSpace == "x")) ) {
            if (source.length == 1) {
                val value = source.get(0)
                val isDigit = value.toString().isDigitsOnly()
                if (!isDigit && value != 'X' && value != 'x'){
                    return ""
                }
            }else{
                val removeSpaces = source.replace(" ".toRegex(), "")
                return removeSpaces
            }
        }
        // Beyond that, inserts are accepted with spaces removed until the text without spaces
        // would pass 22 characters; then the whole edit is rejected.
        return if (removeSpace.length > 22) {
            ""
        } else {
            val removeSpaces = source.replace(" ".toRegex(), "")
            return removeSpaces
        }
    }
}

/**
 * Caps input at 21 characters; longer input is truncated.
 */
class Filter21Chars : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // source 是新输入的字符
        // dest 是当前 EditText 中已有的内容
        // dstart 和 dend 是 EditText 中插入或替换内容的起始位置和结束位置

        // 计算最终插入后的总长度
        val resultingText = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length).toString()
        val removeSpace = resultingText.replace(" ".toRegex(), "")

        // At 17 characters or fewer without spaces, single characters must be digits or X/x, and
        // any longer insert, such as a paste, is rejected whole. From 18 on, inserts go in with
        // spaces removed until the text without spaces would pass 21.
        if ((removeSpace.length <= 17 || (removeSpace.length == 18 && removeSpace == "X" || removeSpace == "x")) ) {
            if (source.length == 1) {
                val value = source.get(0)
                val isDigit = value.toString().isDigitsOnly()
                if (!isDigit && value != 'X' && value != 'x'){
                    return ""
                }
            }else{
                return ""
            }
        }
        return if (removeSpace.length > 21) {
            ""
        } else {
            val removeSpaces = source.replace(" ".toRegex(), "")
            return removeSpaces
        }
    }
}

/**
 * Caps input at 10 characters; longer input is truncated.
 */
class Filter10Chars : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // source 是新输入的字符
        // dest 是当前 EditText 中已有的内容
        // dstart 和 dend 是 EditText 中插入或替换内容的起始位置和结束位置

        // 计算最终插入后的总长度
        val resultingText = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length).toString()
        val removeSpace = resultingText.replace(" ".toRegex(), "")

        // Same shape as Filter21Chars with lower limits. Up to 8 characters without spaces, only
        // single digits or X/x are taken and multi-character inserts are dropped. The final cap is
        // 9, so a tenth non-space character is rejected.
        if ((removeSpace.length <= 8 || (removeSpace.length == 9 && removeSpace == "X" || removeSpace == "x")) ) {
            if (source.length == 1) {
                val value = source.get(0)
                val isDigit = value.toString().isDigitsOnly()
                if (!isDigit && value != 'X' && value != 'x'){
                    return ""
                }
            }else{
                return ""
            }
        }
        return if (removeSpace.length > 9) {
            ""
        } else {
            val removeSpaces = source.replace(" ".toRegex(), "")
            return removeSpaces
        }
    }
}

/**
 * Caps input at 11 characters; longer input is truncated.
 */
class Filter11Chars : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // source 是新输入的字符
        // dest 是当前 EditText 中已有的内容
        // dstart 和 dend 是 EditText 中插入或替换内容的起始位置和结束位置

        // 计算最终插入后的总长度
        val resultingText = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length).toString()
        val removeSpace = resultingText.replace(" ".toRegex(), "")

        // No per-character check: any insert goes in with its spaces removed, as long as the text
        // without spaces stays at 11 characters or fewer.
        return if (removeSpace.length > 11) {

            ""
        } else {
            val removeSpaces = source.replace(" ".toRegex(), "")
            return removeSpaces
        }
    }
}

/**
 * Caps input at 9 characters; longer input is truncated.
 */
class Filter9Chars : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // source 是新输入的字符
        // dest 是当前 EditText 中已有的内容
        // dstart 和 dend 是 EditText 中插入或替换内容的起始位置和结束位置

        // 计算最终插入后的总长度
        val resultingText = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length).toString()
        val removeSpace = resultingText.replace(" ".toRegex(), "")

        // Same as Filter11Chars with a cap of 9 non-space characters.
        return if (removeSpace.length > 9) {
            ""
        } else {
            val removeSpaces = source.replace(" ".toRegex(), "")
            return removeSpaces
        }
    }
}
