/*
 * Starts a Flutter engine for a given Dart entrypoint and talks to its Dart side over one method
 * channel. The constructor creates both. sendInitData then pushes the session payload and installs
 * the handler for calls coming back from Dart, which open the download screen or force a logout.
 * setUploadAllowed and startTrial push later events on the same channel, and close destroys the
 * engine and drops the handler.
 */
package calratro

import android.app.Activity
import android.content.Intent
import app.meeting.control.DataStoreUtils
import app.util2.forceLogout
import com.talberio.CloudApplication
import com.talberio.view.ui.activity.LawFileDownloadActivity
import io.flutter.embedding.engine.FlutterEngine
import logging.Logger
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

//创建并运行Flutter引擎,通过方法通道与Flutter页面通信
class CalraTro(
    private val activity: Activity,
    entrypoint: String) {

    private val channel: MethodChannel
    val engine: FlutterEngine

    init {
        // The cast requires the app's Application to be a CloudApplication, or construction throws
        // ClassCastException. The entrypoint names a Dart function inside the app bundle path that
        // the Flutter loader reports.
        engine = (activity.application as CloudApplication).engines.createAndRunEngine(
            activity,
            io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint(
                io.flutter.FlutterInjector.instance().flutterLoader().findAppBundlePath(), entrypoint

            )
        )
        // The Dart side must listen on exactly this channel name, or none of the calls below reach
        // it.
        channel = MethodChannel(engine.dartExecutor.binaryMessenger, "com.talberio.cn/yunting")
    }

    fun sendInitData(
        userName: String?,
        userRole: String?,
        mainRole: String?,
        caseId: String?,
        trialId: String?,
        userId: String?,
        trialCode: String?,
        cutOffTime: String?,
        caseName: String?,
        isForTrial: Boolean,
        noUploadPermission: Boolean,
        openTime: String?,
        isForCase: Boolean,
        caseCode: String?,
        caseModality: String?,
        refreshToken: String?,
        oauthType: String?,
        isForSupEvidence: Boolean
    ) {
        // Every nullable argument becomes an empty string except caseModality, which defaults to
        // "1", so Dart never receives null; for example, caseId = null is sent as "caseId": "".
        // Token, base URL and device serial are read from DataStoreUtils, not taken from the
        // arguments.
        val map = HashMap<String, Any>()
        map["token"] = DataStoreUtils.readValue("token", "") ?:""
        map["url"] = DataStoreUtils.readValue("finalBaseUrl", "") ?:""
        map["userName"] = userName ?:""
        map["userRole"] = userRole ?:""
        map["mainRole"] = mainRole ?:""
        map["caseId"] = caseId ?:""
        map["trialId"] = trialId ?:""
        map["userId"] = userId ?:""
        map["trialCode"] = trialCode ?:""
        map["cutOffTime"] = cutOffTime ?:""
        map["caseName"] = caseName ?:""
        map["openTime"] = openTime ?:""
        map["isForTrial"] = isForTrial
        map["noUploadPermission"] = noUploadPermission
        map["isForCase"] = isForCase
        map["sn"] = DataStoreUtils.readValue("DeviceIdNew", "") ?:""
        map["caseCode"] = caseCode ?:""
        map["caseModality"] = caseModality ?:"1"
        map["refreshToken"] = refreshToken ?:""
        map["oauthType"] = oauthType ?:""
        map["isForSupEvidence"] = isForSupEvidence


        // The map goes through Gson and is sent as a single text value, not as a map.
        channel.invokeMethod("initData", Gson().toJson(map).toString())
        // The handler is installed only here, so this object answers no Dart call before the first
        // sendInitData, and each later call replaces the handler.
        channel.setMethodCallHandler { call, result ->
            if (call.method == "gotoDownload") {
                val caseId1 = call.argument<String>("caseId")
                val caseName1 = call.argument<String>("caseName")
                val folderId = call.argument<String>("folderId")
                val fileId = call.argument<String>("fileId")
                // The reply goes out before the activity starts. Any of the four extras is null
                // when Dart left that argument out.
                result.success(null)
                activity.startActivity(Intent(activity, LawFileDownloadActivity::class.java).apply {
                    putExtra("caseId", caseId1)
                    putExtra("caseName", caseName1)
                    putExtra("folderId", folderId)
                    putExtra("fileId", fileId)
                })

            } else if (call.method == "logout") {
                forceLogout(null)
            }
        }
    }

    fun close() {
        engine.destroy()
        //取消事件监听
        channel.setMethodCallHandler(null)
    }

    //传递是否允许上传的标志
    fun setUploadAllowed(uploadAllowed: Boolean) {
        Logger.log("allowUpload----")
        // The flag is sent as a plain boolean, not as JSON text like initData.
        channel.invokeMethod("allowUpload", uploadAllowed)
    }

    //传递庭审开始的标志
    fun startTrial() {
        Logger.log("startTrial----")
        // The time is sent as decimal text of milliseconds since the epoch, not as a number.
        channel.invokeMethod("openTrial", java.lang.String.valueOf(System.currentTimeMillis()))
    }
}
