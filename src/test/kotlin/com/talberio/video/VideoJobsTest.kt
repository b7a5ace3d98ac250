package com.talberio.video

import com.talberio.idle
import com.talberio.toast
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.talberio.tap
import com.talberio.view.ui.activity.CheckDeviceActivity
import com.talberio.view.ui.activity.CourtDisciplineActivity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.LawTrialDetailXfActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.VideoMeetingActivity
import com.talberio.view.ui.activity.VideoFullActivity
import com.talberio.view.ui.activity.WaitingRoomActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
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
import android.view.ViewGroup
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

/** Jobs 23-27: the video trial, reached as a party does: trial-code login, the trial detail's join button, the device
 *  check and the discipline (while the app has not stored them as done), then the room; the court acts through the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w392dp-h800dp-xxhdpi") // a phone's screen, as the program's host shows it
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the watermark is drawn; one sandbox for the class keeps one stand-in running
class VideoJobsTest {
    private val base = "https://www.abc.cn/"
    private val standIn = standin.StandInServers.start()
    private val application get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    private fun until(done: () -> Boolean): Boolean {
        repeat(50) { if (done()) return true else idle(0.2) }
        return done()
    }

    private fun post(path: String, body: String): JSONObject {
        val req = Request.Builder().url(base + path).header("Authorization", DataStoreUtils.readValue("token", "") ?: "")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(req).execute().use { JSONObject(it.body!!.string()) }
    }

    /** The device: camera, microphone and location allowed, and a location fix in Beijing; the court's console is in trial t3's room. */
    @Before
    fun device() {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.91; longitude = 116.39; time = System.currentTimeMillis() }
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        standIn.deviceJoins("300003")
    }

    /** The screens close, the trials go back to their states and the AMS socket logs out, as leaving the app does, for the next test. */
    @After
    fun reopen() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } } // the user leaves the app: its screens close
        standIn.setTrialStatus("t3", "800402")
        standIn.setTrialStatus("t4", "800401")
        app.gms.GmsManager.getInstance().logout(null)
    }

    /** The screen started next (waiting for it). */
    private fun started(): Intent? = shadowOf(application).run {
        idle(20) { peekNextStartedActivity() != null }
        nextStartedActivity
    }

    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get().also { idle(2.0) }
    }

    /** Trial-code login, the detail's join button, then each screen the join pipeline opens, up to the trial room. */
    private fun <T : Activity> join(code: String, room: Class<T>, detail: Class<out Activity> = LawTrialDetailActivity::class.java): T {
        val login = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().also { screens += it }.get()
        login.findViewById<EditText>(R.id.code_et).setText(code)
        login.findViewById<CheckBox>(R.id.login_code_agreement_ck).isChecked = true
        tap(login.findViewById(R.id.login_btn))
        tap(open(started(), detail).findViewById(R.id.join_trial_btn))
        while (true) {
            val intent = started()
            when (intent?.component?.className) {
                CheckDeviceActivity::class.java.name -> open(intent, CheckDeviceActivity::class.java).findViewById<View>(R.id.check_next_btn)
                    .let { idle(20) { it.isEnabled }; tap(it) }
                CourtDisciplineActivity::class.java.name -> open(intent, CourtDisciplineActivity::class.java).run {
                    tap(findViewById(R.id.discipline_ck))
                    tap(findViewById(R.id.confirm_btn))
                }
                WaitingRoomActivity::class.java.name -> open(intent, WaitingRoomActivity::class.java).also { assertTrue(standIn.admit(trialOf(code)) > 0) }
                else -> return open(intent, room).also { idle(2.0) }
            }
        }
    }

    private fun trialOf(code: String) = "t" + code[0]

    private fun room(): VideoMeetingAmsActivity = join("300001", VideoMeetingAmsActivity::class.java)

    private fun sn() = DataStoreUtils.readValue("DeviceIdNew", "") ?: ""

    /** The court's voice control for the party of code 300001 in t3: its microphone closed or opened. */
    private fun voice(closed: Boolean) = """{"isClosed":$closed,"trialCode":"300001","trialId":"t3","sn":"${sn()}"}"""

    /** The court's record of the trial's devices (queryTrialUserAndDeviceStatus), by sn. */
    private fun devices(trialId: String = "t3"): Map<String, JSONObject> =
        post("api/trial/gms/queryTrialUserAndDeviceStatus", JSONObject().put("trialId", trialId).toString()).getJSONObject("data")
            .getJSONArray("list").let { l -> (0 until l.length()).map { l.getJSONObject(it) }.associateBy { it.optString("sn") } }

    /** The drawable a room's mic icon shows. */
    private fun micIcon(room: Activity) = shadowOf(room.findViewById<android.widget.ImageView>(R.id.mic_iv).drawable).createdFromResId

    /** Taps the confirm button of the dialog shown. */
    private fun confirmDialog() = tap(ShadowDialog.getLatestDialog().findViewById(R.id.sd_positive))

    /** Saves what the screen shows to target/screens/<name>.png. */
    private fun shot(a: Activity, name: String) {
        val decor = a.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screens/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The close screen that the court's close made [room] start. */
    private fun closeScreen(room: Activity) = open(generateSequence { shadowOf(room).nextStartedActivity }
        .first { it.component?.className == CloseTrialShowActivity::class.java.name }, CloseTrialShowActivity::class.java)

    /** The room's tile of the party whose device is [sn]. */
    private fun tile(room: Activity, sn: String) = room.findViewById<ViewGroup>(R.id.video_show_group).children
        .filterIsInstance<com.talberio.view.widget.VideoShowView>().firstOrNull { it.getUserInfoSn() == sn }

    /** A double tap on [t] opens its party full screen, and a double tap there goes back to [room]. */
    private fun fullScreen(room: Activity, t: com.talberio.view.widget.VideoShowView, name: String) {
        tap(t)
        tap(t)
        val full = open(shadowOf(room).nextStartedActivityForResult?.intent, VideoFullActivity::class.java)
        assertEquals(t.getUserInfoSn(), (full.intent.getSerializableExtra("item") as entity.UserInfo).userId)
        shot(full, name)
        tap(full.findViewById(R.id.full_parent_fl))
        tap(full.findViewById(R.id.full_parent_fl))
        assertTrue(full.isFinishing)
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get().also { idle(2.0) }
    }


    /** Job 23: the party enters the AMS room from the detail's join button, hangs up through the confirm dialog and the
     *  court drops the device. */
    @Test
    fun attendAndHangUp() {
        val room = room()
        shot(room, "ams-room")
        assertTrue(standIn.connected().contains(sn()) && devices().containsKey(sn()))
        assertEquals(MeetingState.Normal, room.meetingState)
        tap(room.findViewById(R.id.trial_hangup_iv))
        confirmDialog()
        assertTrue(until { !devices().containsKey(sn()) })
    }

    /** Jobs 23 and 24 over GMS: a petition hearing's party is admitted from the waiting room into the GMS room; its mic button
     *  closes and opens the microphone (the court's record, audioStatus as this room reads it back, and the icon follow), the
     *  court's voice control changes the room's mic state and icon too; the party hangs up the same way. A double tap opens the
     *  party's own tile and that of the party online at entry full screen; that party leaving loses its tile. */
    @Test
    fun attendAndHangUpOverGms() {
        standIn.deviceJoins("400001") // the other party is in the room too
        val room = join("400002", VideoMeetingActivity::class.java, LawTrialDetailXfActivity::class.java)
        shot(room, "gms-room")
        assertTrue(devices("t4").containsKey(sn()))
        assertTrue(until { tile(room, "device400001")?.userInfo?.userState == 1 && tile(room, sn())?.userInfo?.userState == 1 })
        fullScreen(room, tile(room, sn())!!, "gms-full-screen-own")
        fullScreen(room, tile(room, "device400001")!!, "gms-full-screen-entry")
        standIn.deviceJoins("400001") // its app joins again without leaving: the party keeps its live tile
        idle(2)
        assertEquals(1, tile(room, "device400001")?.userInfo?.userState)
        fullScreen(room, tile(room, "device400001")!!, "gms-full-screen-rejoined")
        post("api/trial/gms/cancelTrialDevice", JSONObject().put("trialId", "t4").put("sn", "device400001").toString()) // it leaves
        assertTrue(until { tile(room, "device400001") == null })
        fun mic(open: Int) = until { devices("t4")[sn()]?.optInt("audioStatus") == open } &&
            until { micIcon(room) == if (open == 1) R.drawable.icon_mic_open else R.drawable.icon_mic_close }
        tap(room.findViewById(R.id.mic_ll))
        assertTrue(mic(0))
        shot(room, "gms-mic-closed")
        tap(room.findViewById(R.id.mic_ll))
        assertTrue(mic(1))
        standIn.pushToRoom("t4", "voice", """{"isClosed":true,"trialCode":"400002","trialId":"t4","sn":"${sn()}","userName":"Acme Ltd"}""")
        assertTrue(until { micIcon(room) == R.drawable.icon_mic_close })
        tap(room.findViewById(R.id.mic_ll)) // closed by the court, the next tap asks to open it
        assertTrue(mic(1))
        standIn.pushToRoom("t4", "pause", "{}") // a rest the court gives no length: the rest panel shows
        assertTrue(until { room.findViewById<View>(R.id.meeting_other_status_view).isShown })
        standIn.setTrialStatus("t4", "800403") // the court rests and resumes: the rest panel counts down in its own label, then goes, the mic works
        assertTrue(until { room.findViewById<View>(R.id.meeting_other_status_view).isShown })
        assertTrue(until { room.findViewById<TextView>(R.id.down_time_tv).text.matches(Regex("00:09:5\\d")) })
        assertTrue(room.findViewById<TextView>(R.id.meeting_other_status_tv).text.startsWith("休庭中"))
        shot(room, "gms-rest")
        standIn.setTrialStatus("t4", "800402")
        assertTrue(until { !room.findViewById<View>(R.id.meeting_other_status_view).isShown })
        assertEquals("麦克风", room.findViewById<TextView>(R.id.mic_text).text.toString())
        tap(room.findViewById(R.id.mic_ll))
        assertTrue(mic(0))
        tap(room.findViewById(R.id.trial_hangup_iv))
        confirmDialog()
        assertTrue(until { !devices("t4").containsKey(sn()) })
    }

    /** Job 24: the mic button closes and opens the party's microphone (the court's record and the room's mic state follow,
     *  the room says when it is closed), the court's voice control does the same, the room shows the party's own tile,
     *  whose camera flips, and a double tap opens each tile full screen: the party's own, that of the party online at entry
     *  and that of a third party who joins later. */
    @Test
    fun microphoneAndFullScreen() {
        standIn.deviceJoins("300002") // the other party is in the room too
        val room = room()
        fun closed(audio: Int) = until { devices()[sn()]?.optInt("localAudio") == audio } && until { room.isConnected == (audio == 0) }
        tap(room.findViewById(R.id.mic_ll))
        assertTrue(closed(0))
        assertEquals("您的麦克风已被关闭", toast())
        assertEquals(R.drawable.icon_mic_close, micIcon(room))
        tap(room.findViewById(R.id.mic_ll))
        assertTrue(closed(1))
        assertEquals(R.drawable.icon_mic_open, micIcon(room))
        standIn.pushToRoom("t3", "voice", voice(true))
        assertTrue(until { room.isConnected })
        assertEquals(R.drawable.icon_mic_close, micIcon(room))
        standIn.pushToRoom("t3", "voice", voice(false))
        assertTrue(until { !room.isConnected })
        fun tile(sn: String) = tile(room, sn)
        assertTrue(until { tile("device300002")?.userInfo?.userState == 1 }) // the party online at entry: its first video frame has come
        shot(room, "ams-room-tiles")
        val tile = room.binding.showGroup.getChildAt(0) as com.talberio.view.widget.VideoShowView
        assertEquals(sn(), tile.getUserInfoSn()) // the party's own tile, shown in the room, and the other party's
        assertTrue(tile.isShown && tile.height > 0)
        val front = room.isCompleted
        tap(tile.findViewById(R.id.switch_camera_ib)) // the party's camera flips
        assertEquals(!front, room.isCompleted)
        fullScreen(room, tile, "ams-full-screen-own")
        fullScreen(room, tile("device300002")!!, "ams-full-screen-entry")
        standIn.deviceJoins("300004") // a third party joins: a tile of its own, which a double tap opens full screen
        assertTrue(until { tile("device300004")?.userInfo?.userState == 1 }) // its first video frame has come
        fullScreen(room, tile("device300004")!!, "ams-full-screen")
    }

    /** Job 25: the detail's location fix gives the room a city code for the mileage report, and the room saves the party's
     *  location with the court. */
    @Test
    fun locationReport() {
        room()
        assertTrue(until { standIn.logs().any { it.toString().contains("\"010\"") && it.toString().contains("t3") } })
        assertTrue(until { standIn.partyAddresses().keys.any { it.startsWith("t3/") } })
        assertTrue(standIn.partyAddresses().values.any { it.toString().contains("116.39,39.91") })
    }

    /** Job 26: the chat opens from the trial room, a message sent there reaches the trial's history, and reopened the chat
     *  lists each stored message once. */
    @Test
    fun chat() {
        val meeting = room()
        tap(meeting.findViewById(R.id.chat_rl))
        val chat = next(meeting, MeetingChatActivity::class.java)
        chat.findViewById<EditText>(R.id.chat_edit).setText("Please admit exhibit 3")
        tap(chat.findViewById(R.id.chat_send_btn))
        idle(2.0)
        val history = post("api/trial/control/message", JSONObject().put("trialId", "t3").toString()).getJSONObject("data").getJSONArray("list")
        assertTrue(history.toString().contains("Please admit exhibit 3"))
        tap(meeting.findViewById(R.id.chat_rl))
        val again = next(meeting, MeetingChatActivity::class.java)
        shot(again, "ams-chat")
        assertEquals(history.length(), again.findViewById<RecyclerView>(R.id.chat_recycler_view).adapter!!.itemCount)
    }

    /** Job 27: the transcript list shows each writ waiting for signatures; the transcript opens with its text and is signed on
     *  the pad (the signature is stored), and the party's testimony opens with its own text. */
    @Test
    fun transcriptAndTestimony() {
        val meeting = room()
        tap(meeting.findViewById(R.id.record_text))
        val list = next(meeting, RecordListNewActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.record_recycler_view)
        idle(2.0)
        shot(list, "ams-records")
        assertEquals(2, rows.adapter!!.itemCount)
        fun row(position: Int): View { // scrolled to, as a finger would
            rows.scrollToPosition(position)
            idle(0.5)
            return rows.findViewHolderForAdapterPosition(position)!!.itemView.also { assertTrue(it.findViewById<View>(R.id.wait_sign_tv).isShown) }
        }
        tap(row(1))
        val testimony = next(list, MeetingRecordNewActivity::class.java)
        assertTrue(shadowOf(testimony.findViewById<WebView>(R.id.sign_web_view)).lastLoadDataWithBaseURL.data.contains("Testimony of Li Si"))
        tap(testimony.findViewById(R.id.record_list_tv)) // the writs to switch to, listed in a sheet
        idle(2.0)
        val sheet = testimony.supportFragmentManager.findFragmentByTag("RecordList")!!.requireView()
        assertEquals(2, sheet.findViewById<RecyclerView>(R.id.record_list_recycler_view).adapter?.itemCount)
        tap(row(0))
        val record = next(list, MeetingRecordNewActivity::class.java)
        shot(record, "ams-transcript")
        assertTrue(shadowOf(record.findViewById<WebView>(R.id.sign_web_view)).lastLoadDataWithBaseURL.data.contains("Transcript of the trial"))
        tap(record.findViewById(R.id.record_confirm_ck))
        tap(record.findViewById(R.id.law_record_sign_btn))
        val sign = next(record, MeetingRecordSignActivity::class.java)
        val pad = sign.findViewById<com.github.gcacace.signaturepad.views.SignaturePad>(R.id.sign_draw_view)
        fun stroke(y: Float) = SystemClock.uptimeMillis().let { t ->
            listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 150f)
                .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + x.toLong(), action, x, x / 2 + y, 0)) }
        }
        stroke(10f)
        val firstStroke = pad.signatureBitmap
        stroke(100f)
        tap(sign.findViewById(R.id.sign_undo_btn)) // the undo takes back the latest stroke, and only it
        assertTrue(firstStroke.sameAs(pad.signatureBitmap))
        tap(sign.findViewById(R.id.sign_confirm_btn))
        idle(3.0)
        assertTrue(sign.isFinishing)
        assertTrue(post("api/trial/v1/trialSignatureList", JSONObject().put("trialId", "t3").put("signType", "1")
            .put("trialParticipantRecordId", "r3").put("trialCode", "300001").toString()).toString().contains("Li Si"))
    }

    /** Rule: the court's events change the room: a pause and its resume, the spectator count, the upload permission, the sign
     *  request, the identity check, the party's court terminal going offline, and the court's close opens the close screen with
     *  the trial's times and counts. */
    @Test
    fun courtEventsChangeTheRoom() {
        val room = room() // with only the judge's console online, as a party finds the room
        val tile = room.binding.showGroup.getChildAt(0) as com.talberio.view.widget.VideoShowView
        assertEquals(sn(), tile.getUserInfoSn()) // the party's own tile
        standIn.setTrialStatus("t3", "800403")
        assertTrue(until { room.meetingState == MeetingState.RestTrial })
        assertTrue(room.findViewById<View>(R.id.meeting_other_status_view).isShown) // the rest panel
        assertEquals("休庭中\n 等待审判长开庭", room.binding.nameTv.text.toString()) // t3 is a court's trial
        assertFalse(room.findViewById<View>(R.id.mic_ll).isEnabled)
        standIn.setTrialStatus("t3", "800402")
        assertTrue(until { room.meetingState == MeetingState.Normal })
        assertFalse(room.findViewById<View>(R.id.meeting_other_status_view).isShown)
        assertEquals("device300003", room.remoteUserKey) // the judge's console stays the main stream
        tap(room.findViewById(R.id.mic_ll)) // the mic works again, and the court's control of it too
        assertTrue(until { devices()[sn()]?.optInt("localAudio") == 0 })
        standIn.pushToRoom("t3", "voice", voice(false))
        assertTrue(until { !room.isConnected })
        val upload = mutableListOf<Boolean>()
        LocalBroadcastManager.getInstance(room).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { upload += i.getBooleanExtra("canUpload", false) }
        }, IntentFilter("canUpload"))
        standIn.pushToRoom("t3", "spectatorsCount", """{"count":"3"}""")
        assertTrue(until { room.binding.tagTv.text.toString() == "3人正在旁听" })
        standIn.pushToRoom("t3", "submit", """{"isAllow":true,"trialCode":"300001","trialId":"t3"}""")
        assertTrue(until { upload.lastOrNull() == true })
        standIn.pushToRoom("t3", "sign", """{"isSign":true,"participantId":"p9","trialParticipantRecordId":"r3"}""")
        assertTrue(until { DataStoreUtils.readValue("CanSign", false) == true })
        val shown = ShadowDialog.getLatestDialog()
        standIn.pushToRoom("t3", "verify", """{"roleType":"800001","trialCode":"300001","trialId":"t3","trialStatus":"800402","userName":"Li Si"}""")
        assertTrue(until { ShadowDialog.getLatestDialog().let { it !== shown && it.isShowing } })
        val terminal = JSONObject().put("trialCode", "300001").put("trialId", "t3").put("sn", "50-court-terminal").put("deviceType", 2)
            .put("trialRole", "800101").put("userName", "Li Si").toString()
        post("api/trial/v2/joinTrial", terminal) // the party's court terminal joins: the room binds to it
        assertTrue(until { room.meetingState == MeetingState.BindTerminal })
        post("api/trial/v2/cancelTrialDevice", terminal) // the terminal goes offline: the room says it is disconnected
        assertTrue(until { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.sd_title)?.text.toString() == "已断开连接" })
        shot(room, "ams-terminal-offline")
        standIn.setTrialStatus("t3", "800404")
        idle(2.0)
        val close = closeScreen(room)
        shot(close, "close-trial")
        assertEquals("3", close.binding.hintTv.text.toString()) // the three parties of the trial
        assertNotEquals("", close.binding.timeRangeTv.text.toString())
    }

    /** Rule: a room the court closed leaves nothing behind, and in the next room the party joining from a second device (here
     *  the court's API called as that device, another phone, would) ends the room: one dialog says so, and its confirm closes it. */
    @Test
    fun secondDeviceEndsTheFirstRoom() {
        val closed = room()
        standIn.setTrialStatus("t3", "800404") // the court closes the first room: its close screen opens and the room finishes
        assertTrue(until { closed.isFinishing })
        closeScreen(closed)
        screens.first { it.get() === closed }.pause().stop().destroy() // Android destroys the finished room
        standIn.setTrialStatus("t3", "800402")
        val room = room()
        post("api/trial/v2/joinTrial", JSONObject().put("trialCode", "300001").put("trialId", "t3").put("sn", "40-second-device")
            .put("deviceType", devices()[sn()]!!.opt("deviceType")) // a device of the same kind
            .put("trialRole", "800101").put("userName", "Li Si").put("validResult", 1).put("kickOffTerminal", true).toString())
        assertTrue(until { room.meetingState == MeetingState.Destroyed })
        idle(2.0)
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertEquals(1, shown.size)
        tap(shown[0].findViewById(R.id.sd_positive))
        assertTrue(until { room.isFinishing })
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
