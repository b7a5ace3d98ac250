package com.talberio.video

import com.talberio.idle
import android.content.Intent
import android.widget.EditText
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.squareup.moshi.Moshi
import com.talberio.model.JoinTrialEntity
import com.talberio.model.JoinTrialEntityJsonAdapter
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.LoginNewActivity
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.talberio.model.SignInfoRequest
import com.talberio.model.UploadParentRequest
import com.talberio.view.ui.activity.CloseTrialShowActivity
import com.talberio.view.ui.activity.MeetingChatActivity
import com.talberio.view.ui.activity.MeetingRecordNewActivity
import com.talberio.view.ui.activity.MeetingRecordSignActivity
import com.talberio.view.ui.activity.RecordListNewActivity
import com.talberio.view.ui.activity.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import meeting.MeetingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 23-27: the video trial, reached the way the join pipeline starts it (trial t3 in session, party Li Si). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the watermark is drawn; one sandbox for the class keeps one stand-in running
class VideoJobsTest {
    private val base = "https://www.abc.cn/"
    private val standIn = standin.StandInServers.start()


    private fun until(done: () -> Boolean): Boolean {
        repeat(50) { if (done()) return true else idle(0.2) }
        return done()
    }

    private fun post(path: String, body: String): JSONObject {
        val req = Request.Builder().url(base + path).header("Authorization", DataStoreUtils.readValue("token", "") ?: "")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(req).execute().use { JSONObject(it.body!!.string()) }
    }

    /** Logs in through the login screen, then stores the platform token and the trial context as the app's own steps do. */
    @Before
    fun loggedInWithTrialContext() {
        val login = Robolectric.buildActivity(LoginNewActivity::class.java).setup().get()
        com.talberio.tap(login.findViewById<android.view.View>(R.id.password_login_tv))
        login.findViewById<EditText>(R.id.account_cellphone_et).setText("13800000002")
        login.findViewById<EditText>(R.id.password_new_et).setText("Lawyer#2026")
        com.talberio.tap(login.findViewById<android.view.View>(R.id.login_btn))
        idle(4.0)
        val sn = CloudUtil.generateDeviceId("40")
        val user = post("api/user/v3/loginByTicket", JSONObject().put("sn", sn).put("ticket", DataStoreUtils.readValue("ticket", "")).toString())
        DataStoreUtils.saveSyncData("token", user.getJSONObject("data").getString("token"))
        DataStoreUtils.saveSyncData("finalBaseUrl", base)
        DataStoreUtils.saveSyncData("platFormId", "1")
        DataStoreUtils.saveSyncData("SocketVersion", "v2")
        runBlocking {
            CloudUtil.setTrailInfo(SignSaveRequest("t3", "c2", "Li Si v. Acme Ltd, labour dispute", "300001", null, "800101", "p9",
                "(2026) Civil 0202", "1", "plaintiff", null, "", userName = "Li Si", participantPhone = "13800000002"))
        }
    }

    private fun joinedEntity(): JoinTrialEntity {
        val sn = DataStoreUtils.readValue("DeviceIdNew", "") ?: ""
        val res = post("api/trial/v2/joinTrial", JSONObject().put("trialCode", "300001").put("trialId", "t3").put("sn", sn)
            .put("trialRole", "800101").put("userName", "Li Si").put("validResult", 1).put("kickOffTerminal", true).toString())
        return JoinTrialEntityJsonAdapter(Moshi.Builder().build()).fromJson(res.getJSONObject("data").toString())!!
    }

    private fun meeting(): VideoMeetingAmsActivity {
        // the pipeline's AMS login before the room opens (CheckDeviceActivity.loginAms)
        app.gms.GmsManager.getInstance().initialize(true)
        app.gms.GmsManager.getInstance().closeChannel(null)
        idle(2.0)
        val intent = Intent().putExtra("JoinTrialValue", joinedEntity() as android.os.Parcelable).putExtra("faceStatus", 1)
        val activity = Robolectric.buildActivity(VideoMeetingAmsActivity::class.java, intent).setup().get()
        idle(3.0)
        return activity
    }

    /** The trial goes back in session for the next test (close and pause change the stand-in's trial state). */
    @After
    fun reopen() = standIn.setTrialStatus("t3", "800402")

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(2.0) }
    }

    private fun signatures(): String = post("api/trial/v1/trialSignatureList", JSONObject().put("trialId", "t3").put("signType", "1")
        .put("trialParticipantRecordId", "r3").put("trialCode", "300001").toString()).toString()

    /** Job 23: the party enters the trial room: AMS login with the device id, the room joined, the RTC channel joined (code 0). */
    @Test
    fun attendTrial() {
        val activity = meeting()
        assertTrue(standIn.connected().contains(DataStoreUtils.readValue("DeviceIdNew", "")))
        assertEquals(0, activity.roleType)
        assertEquals(MeetingState.Normal, activity.meetingState)
        assertEquals(com.talberio.gms.PassService::class.java.name, shadowOf(activity.application).nextStartedService?.component?.className)
    }

    /** Job 23 over GMS (SocketVersion v1): the pipeline's GMS init and login, then the GMS meeting screen joins the trial's channel. */
    @Test
    fun attendTrialOverGms() {
        DataStoreUtils.saveSyncData("SocketVersion", "v1")
        val sn = DataStoreUtils.readValue("DeviceIdNew", "") ?: ""
        val paas = post("api/trial/gms/paasConfig", "{}").getJSONObject("data")
        val start = System.currentTimeMillis()
        val token = post("api/gms/info/gmsConfig", JSONObject().put("userId", sn).put("timestamp", "$start").toString()).getJSONObject("data")
        val gms = app.gms2.GmsManager.getInstance()
        gms.init(org.robolectric.RuntimeEnvironment.getApplication(), paas.getString("gmsAppId"), paas.getString("gmsApiUrl"), paas.getString("gmsLogUrl"), true)
        var loggedIn = false
        gms.login(cn.priratra.gms.bean.LoginParams(token.getString("gmsToken"), sn, start), object : app.gms2.GmsCallback {
            override fun onSuccess() { loggedIn = true }
        })
        idle(2.0)
        val app = org.robolectric.RuntimeEnvironment.getApplication() // the detail screen's location consent, as before its join
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        val intent = Intent().putExtra("JoinTrialValue", joinedEntity() as android.os.Parcelable).putExtra("faceStatus", 1)
        val activity = Robolectric.buildActivity(com.talberio.view.ui.activity.VideoMeetingActivity::class.java, intent).setup().get()
        idle(3.0)
        assertTrue(loggedIn && standIn.connected().contains(sn))
        assertFalse(activity.isFinishing)
        assertEquals(com.talberio.gms.PassService::class.java.name, shadowOf(activity.application).nextStartedService?.component?.className)
    }

    /** Rule: each court event the room carries changes the meeting screen as its handler says. */
    @Test
    fun courtEventsChangeTheScreen() {
        val activity = meeting()
        val sn = DataStoreUtils.readValue("DeviceIdNew", "")
        val upload = mutableListOf<Boolean>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { upload += i.getBooleanExtra("canUpload", false) }
        }, IntentFilter("canUpload"))
        var shown: android.app.Dialog? = null
        val steps = listOf<Pair<() -> Unit, () -> Unit>>(
            { standIn.setTrialStatus("t3", "800403") } to { assertEquals(MeetingState.RestTrial, activity.meetingState) },
            { standIn.setTrialStatus("t3", "800402") } to { assertEquals(MeetingState.Normal, activity.meetingState) },
            { standIn.pushToRoom("t3", "spectatorsCount", """{"count":"3"}""") } to { assertEquals("3人正在旁听", activity.binding.tagTv.text.toString()) },
            { standIn.pushToRoom("t3", "submit", """{"isAllow":true,"trialCode":"300001","trialId":"t3"}""") } to
                { assertEquals(true, upload.lastOrNull()) },
            { standIn.pushToRoom("t3", "sign", """{"isSign":true,"participantId":"p9","trialParticipantRecordId":"r3"}""") } to
                { assertEquals(true, DataStoreUtils.readValue("CanSign", false)) },
            { standIn.pushToRoom("t3", "avoid", """{"isAvoid":true,"trialCode":"300001","trialId":"t3"}""") } to
                { assertEquals(MeetingState.SelfIsolate, activity.meetingState) },
            { shown = ShadowDialog.getLatestDialog(); standIn.pushToRoom("t3", "verify", """{"roleType":"800001","trialCode":"300001","trialId":"t3","trialStatus":"800402","userName":"Li Si"}""") } to
                { assertTrue(ShadowDialog.getLatestDialog().let { it !== shown && it.isShowing }) },
            { standIn.pushToDevice(sn ?: "", "kickOff", """{"sn":"another-device","trialId":"t3"}""") } to
                { assertEquals(MeetingState.Destroyed, activity.meetingState) },
            { standIn.setTrialStatus("t3", "800404") } to
                { assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == CloseTrialShowActivity::class.java.name }) },
        )
        for ((court, screen) in steps) {
            court()
            idle(1.5)
            screen()
        }
    }

    /** Job 24: the party closes its microphone (the court's record of the device shows it muted), then opens a tile full screen. */
    @Test
    fun microphoneAndFullScreen() {
        val activity = meeting()
        activity.findViewById<View>(R.id.mic_ll).performClick()
        val sn = DataStoreUtils.readValue("DeviceIdNew", "")
        fun device() = post("api/trial/gms/queryTrialUserAndDeviceStatus", JSONObject().put("trialId", "t3").toString())
            .getJSONObject("data").getJSONArray("list").let { l -> (0 until l.length()).map { l.getJSONObject(it) }.first { it.optString("sn") == sn } }
        assertTrue(until { device().optInt("localAudio") == 0 })
        activity.onDoubleClick(entity.UserInfo("judge-sn", null, arrayListOf(entity.LabelPair("800001", "Judge Chen")), 1, 1, 1, 0, 0, false, false, 1, 1).apply { userState = 1 })
        assertFalse(next(activity, com.talberio.view.ui.activity.VideoFullActivity::class.java).isFinishing)
    }

    /** Rule: the court's mic control overrides the party's: a court voice event mutes the party's microphone and opens it again. */
    @Test
    fun courtMicControlOverridesParty() {
        val activity = meeting()
        val voice = """{"isClosed":%s,"trialCode":"300001","trialId":"t3","sn":"court-console"}"""
        standIn.pushToRoom("t3", "voice", voice.format(true))
        assertTrue(until { activity.isConnected })
        standIn.pushToRoom("t3", "voice", voice.format(false))
        assertTrue(until { !activity.isConnected })
    }

    /** Job 25: a stored device location is reported when the party enters the trial. */
    @Test
    fun locationReport() {
        DataStoreUtils.saveSyncData("Location_Latitude", 39.9)
        DataStoreUtils.saveSyncData("Location_Longitude", 116.4)
        DataStoreUtils.saveSyncData("Location_City_Code", "010")
        meeting()
        assertTrue(standIn.logs().any { it.toString().contains("010") && it.toString().contains("t3") })
    }

    /** Job 26: the chat opens from the trial room and a message sent there reaches the trial's history. */
    @Test
    fun chat() {
        val meeting = meeting()
        meeting.findViewById<View>(R.id.chat_rl).performClick()
        val chat = next(meeting, MeetingChatActivity::class.java)
        chat.findViewById<EditText>(R.id.chat_edit).setText("Please admit exhibit 3")
        com.talberio.tap(chat.findViewById<View>(R.id.chat_send_btn))
        idle(2.0)
        assertTrue(post("api/trial/control/message", JSONObject().put("trialId", "t3").toString()).toString().contains("Please admit exhibit 3"))
    }

    /** Job 27: transcript list -> transcript -> sign on the pad; the signature is stored for the transcript. */
    @Test
    fun signTranscript() {
        val meeting = meeting()
        meeting.findViewById<View>(R.id.record_text).performClick()
        val list = next(meeting, RecordListNewActivity::class.java)
        com.talberio.tap(list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.record_recycler_view).getChildAt(0))
        val record = next(list, MeetingRecordNewActivity::class.java)
        record.findViewById<View>(R.id.law_record_sign_btn).performClick()
        val sign = next(record, MeetingRecordSignActivity::class.java)
        val pad = sign.findViewById<View>(R.id.sign_draw_view)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 150f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + x.toLong(), action, x, x / 2 + 10, 0)) }
        com.talberio.tap(sign.findViewById<View>(R.id.sign_confirm_btn))
        idle(3.0)
        assertTrue(sign.isFinishing)
        assertTrue(signatures().contains("Li Si"))
    }

    /** Rule: the uploaded signature carries the date watermark only when asked, and its checksum is md5(image + timestamp). */
    @Test
    fun signWatermarkAndChecksum() {
        val repository = Robolectric.buildActivity(SplashActivity::class.java).setup().get().settings
        val pad = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        Canvas(pad).drawLine(10f, 10f, 390f, 190f, Paint().apply { strokeWidth = 8f })
        fun upload(water: Boolean) = UploadParentRequest(water, SignInfoRequest(null, "t3", "p9", "800101", "(2026) Civil 0202", "c2",
            trialCode = "300001", trialParticipantRecordId = "r3", userName = "Li Si"), pad)
            .also { runBlocking { withTimeout(10_000) { repository.uploadParent(it, {}, {}).first() } } }
        val plain = upload(false).sign
        val marked = upload(true).sign
        assertNotEquals(plain.signatureImgBase64, marked.signatureImgBase64)
        assertEquals(CloudUtil.getMd5Hex(marked.signatureImgBase64 + marked.timestamp), marked.sign)
    }
}
