/*
 * Routes AMS messages to the app's registered listeners and manages the single AmsClient that
 * produces them. The client listener feeds direct messages into processMessage as point messages,
 * and each channel opened through joinChannel feeds its events in as session messages.
 * processMessage reads the JSON "type" field and hands the raw text to dispatchPointEvent or
 * dispatchSessionEvent, which decode it with Moshi into XMSBaseData of a type-specific entity and
 * call the matching MessageListener method. Connection state codes are stored and fanned out to
 * AmsListener instances. initialize has to run first, because joinChannel, closeChannel and logout
 * all act through the shared amsClient.
 */
package app.gms

import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.ChatGmsEntity
import com.talberio.model.CourtCloseVideoAudioEntity
import com.talberio.model.EmptyEntity
import com.talberio.model.GMSCloseTrial
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSKickOut
import com.talberio.model.GMSMicrophone
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSRestTrial
import com.talberio.model.GMSUploadData
import com.talberio.model.GMSVerifyIdentity
import com.talberio.model.GMSVideo
import com.talberio.model.GMSWitnessSign
import com.talberio.model.GMSWitnessSignChange
import com.talberio.model.GmsCountEntity
import com.talberio.model.GmsTrialInfo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.MoveToWaitRoomEntity
import com.talberio.model.RecordPermissionChangeEntity
import com.talberio.model.WitnessRecordChangeEntity
import com.talberio.model.XMSBaseData
import app.gms2.AmsListener
import app.gms2.JoinCallback
import app.gms2.MessageListener
import storage.FileStorage
import channel.ChannelController
import channel.ChannelListener
import callback.Callback
import ams.AmsClient
import ams.AmsClientListener
import message.AmsMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Singleton reached through getInstance; the private constructor stops other code from creating a
 * second instance, so both listener lists and the stored connection state are shared by every
 * caller.
 */
class GmsManager private constructor(){
	
	/**
	 * Listeners for decoded messages. A copy-on-write list lets the dispatch loops iterate a
	 * snapshot, so a listener added or removed inside a callback takes effect from the next
	 * message without a ConcurrentModificationException. Duplicates are kept, so a listener added
	 * twice receives each event twice.
	 */
	private val messageListeners: CopyOnWriteArrayList<MessageListener> = CopyOnWriteArrayList<MessageListener>()
	/**
	 * Receivers of raw connection state codes, with the same snapshot iteration and duplicate
	 * behaviour as messageListeners.
	 */
	private val connectionListeners: CopyOnWriteArrayList<AmsListener> = CopyOnWriteArrayList<AmsListener>()
	/**
	 * Last code passed to onConnectionStateChanged; starting at -1 keeps isConnected false until
	 * the client reports a state.
	 */
	private var connectionState: Int = -1
	/**
	 * Set true by markStopped and reset to false only after a successful logout; a failed logout
	 * leaves it unchanged.
	 */
	private var stopped: Boolean = false
	/**
	 * Handed to AmsClient.create in initialize; direct messages and connection state changes reach
	 * this class through this object.
	 */
	private val amsListener = object : AmsClientListener {
		override fun onMessageReceived(amsMessage: AmsMessage?, userId: String) {
			// A null message is dropped. userId plays no part in routing: every message from this
			// callback goes to the point dispatcher.
			amsMessage?.let { processMessage(true, it) }
		}
		override fun onConnectionStateChanged(code: Int, reason: Int) {
			FileStorage.writeLog("Ams连接状态改变 code = $code , reason = $reason")
			// Stored before the listeners are notified, so a listener that calls isConnected
			// inside its callback already sees the new code.
			connectionState = code
			for (listener in connectionListeners) {
				listener.onConnectionStateChanged(code)
			}
		}
	}

	companion object{
		/**
		 * Created lazily by ensureInstance; nothing in this class clears it.
		 */
		private var instance: GmsManager? = null
		
		/**
		 * Null until initialize runs, and replaced when initialize is called with force.
		 * closeChannel and logout do nothing while it is null, and joinChannel reports failure.
		 */
		private var amsClient: AmsClient? = null

		/**
		 * Not synchronized itself; it depends on getInstance holding the companion lock, so two
		 * threads cannot both see null and build two instances.
		 */
		private fun ensureInstance(): GmsManager? {
			if (instance == null) {
				instance = GmsManager()
			}
			return instance
		}

		@Synchronized 
		fun getInstance(): GmsManager {
			// The !! cannot fail, because ensureInstance assigns instance before returning it.
			return ensureInstance()!!
		}
	}

	/**
	 * Handles messages that arrived on a channel. For each listener the body is parsed again with
	 * an adapter for XMSBaseData of that type's entity class, so every listener gets its own
	 * decoded object. With two listeners and type "pause", the body is parsed twice into
	 * XMSBaseData<GMSRestTrial>, and onPause runs on each listener in list order. A type with no
	 * case is ignored. A null body skips every case except noteUpdate and noteSignUpdate, which
	 * take no argument.
	 */
	private fun dispatchSessionEvent(type: String, body: String?){
		// A new Moshi instance is built on every call, so adapters are not cached between
		// messages.
		var moshi = Moshi.Builder().build();
		for (listener in messageListeners) {
			// The switch sits inside the listener loop, so one listener's callback finishes before
			// the body is parsed for the next listener.
			when(type){
				"controlAudioAndVideo" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							CourtCloseVideoAudioEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<CourtCloseVideoAudioEntity>>? =
							moshi.adapter<XMSBaseData<CourtCloseVideoAudioEntity>>(json)
						val jsonMsg: XMSBaseData<CourtCloseVideoAudioEntity>? =
							jsonAdapter?.fromJson(it)
						// Moshi's fromJson returns null for a JSON null literal, and that null is
						// passed straight to the listener.
						listener.onControlAudioAndVideo(jsonMsg)
					}
				}
				"terminalOffline" -> {
					// Here terminalOffline is decoded as GMSDeviceChange. The point message with
					// the same name uses JoinTrialEntity and onPointTerminalOffline instead.
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSDeviceChange::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSDeviceChange>>? =
							moshi.adapter<XMSBaseData<GMSDeviceChange>>(json)
						listener.onTerminalOffline(jsonAdapter?.fromJson(it))
					}
				}
				"quickChat" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							ChatGmsEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<ChatGmsEntity>>? =
							moshi.adapter<XMSBaseData<ChatGmsEntity>>(json)
						listener.onQuickChat(jsonAdapter?.fromJson(it))
					}
				}
				"completeConfirmation" -> {
					// completeConfirmation, prepare, open, updateCourtPlace and expired all decode
					// their data as EmptyEntity. Each still needs a non-null body before its
					// callback runs.
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							EmptyEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<EmptyEntity>>? =
							moshi.adapter<XMSBaseData<EmptyEntity>>(json)
						listener.onCompleteConfirmation(jsonAdapter?.fromJson(it))
					}
				}
				"prepare" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							EmptyEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<EmptyEntity>>? =
							moshi.adapter<XMSBaseData<EmptyEntity>>(json)
						listener.onPrepare(jsonAdapter?.fromJson(it))
					}
				}
				"guarantee" -> {
					// guarantee, ywMessage, confirmationSign, confirmation and guaranteeSign share
					// GmsTrialInfo as payload and differ only in the callback invoked.
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GmsTrialInfo::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GmsTrialInfo>>? =
							moshi.adapter<XMSBaseData<GmsTrialInfo>>(json)
						listener.onGuarantee(jsonAdapter?.fromJson(it))
					}
				}
				"writSignUpdate" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSWitnessSignChange::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSWitnessSignChange>>? =
							moshi.adapter<XMSBaseData<GMSWitnessSignChange>>(json)
						listener.onWritSignUpdate(jsonAdapter?.fromJson(it))
					}
				}
				"ywMessage" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GmsTrialInfo::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GmsTrialInfo>>? =
							moshi.adapter<XMSBaseData<GmsTrialInfo>>(json)
						listener.onYwMessage(jsonAdapter?.fromJson(it))
					}
				}
				"chat" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							ChatGmsEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<ChatGmsEntity>>? =
							moshi.adapter<XMSBaseData<ChatGmsEntity>>(json)
						listener.onChat(jsonAdapter?.fromJson(it))
					}
				}
				"open" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							EmptyEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<EmptyEntity>>? =
							moshi.adapter<XMSBaseData<EmptyEntity>>(json)
						listener.onOpen(jsonAdapter?.fromJson(it))
					}
				}
				"sign" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSRecordSign::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSRecordSign>>? =
							moshi.adapter<XMSBaseData<GMSRecordSign>>(json)
						listener.onSign(jsonAdapter?.fromJson(it))
					}
				}
				"avoid" -> {
					// In the session dispatcher avoid decodes GMSIsolate and calls onAvoid; the
					// point dispatcher maps the same type to JoinTrialEntity and onPointAvoid.
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSIsolate::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSIsolate>>? =
							moshi.adapter<XMSBaseData<GMSIsolate>>(json)
						listener.onAvoid(jsonAdapter?.fromJson(it))
					}
				}
				"close" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSCloseTrial::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSCloseTrial>>? =
							moshi.adapter<XMSBaseData<GMSCloseTrial>>(json)
						listener.onClose(jsonAdapter?.fromJson(it))
					}
				}
				"pause" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSRestTrial::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSRestTrial>>? =
							moshi.adapter<XMSBaseData<GMSRestTrial>>(json)
						listener.onPause(jsonAdapter?.fromJson(it))
					}
				}
				"video" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSVideo::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSVideo>>? =
							moshi.adapter<XMSBaseData<GMSVideo>>(json)
						listener.onVideo(jsonAdapter?.fromJson(it))
					}
				}
				"voice" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSMicrophone::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSMicrophone>>? =
							moshi.adapter<XMSBaseData<GMSMicrophone>>(json)
						listener.onVoice(jsonAdapter?.fromJson(it))
					}
				}
				"compensateOffline" -> {
					body?.let {
						// compensateOffline reuses GMSKickOut, the same payload the point message
						// kickOff decodes.
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSKickOut::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSKickOut>>? =
							moshi.adapter<XMSBaseData<GMSKickOut>>(json)
						listener.onCompensateOffline(jsonAdapter?.fromJson(it))
					}
				}
				"confirmationSign" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GmsTrialInfo::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GmsTrialInfo>>? =
							moshi.adapter<XMSBaseData<GmsTrialInfo>>(json)
						listener.onConfirmationSign(jsonAdapter?.fromJson(it))
					}
				}
				"reopen" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							JoinTrialEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<JoinTrialEntity>>? =
							moshi.adapter<XMSBaseData<JoinTrialEntity>>(json)
						listener.onReopen(jsonAdapter?.fromJson(it))
					}
				}
				"confirmation" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GmsTrialInfo::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GmsTrialInfo>>? =
							moshi.adapter<XMSBaseData<GmsTrialInfo>>(json)
						listener.onConfirmation(jsonAdapter?.fromJson(it))
					}
				}
				"moveToWaitingRoom" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							MoveToWaitRoomEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<MoveToWaitRoomEntity>>? =
							moshi.adapter<XMSBaseData<MoveToWaitRoomEntity>>(json)
						listener.onMoveToWaitingRoom(jsonAdapter?.fromJson(it))
					}
				}
				"submit" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSUploadData::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSUploadData>>? =
							moshi.adapter<XMSBaseData<GMSUploadData>>(json)
						listener.onSubmit(jsonAdapter?.fromJson(it))
					}
				}
				"verify" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSVerifyIdentity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSVerifyIdentity>>? =
							moshi.adapter<XMSBaseData<GMSVerifyIdentity>>(json)
						listener.onVerify(jsonAdapter?.fromJson(it))
					}
				}
				"writDel" -> {
					body?.let {
						// writDel and writEditPermission both decode RecordPermissionChangeEntity.
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							RecordPermissionChangeEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<RecordPermissionChangeEntity>>? =
							moshi.adapter<XMSBaseData<RecordPermissionChangeEntity>>(json)
						listener.onWritDel(jsonAdapter?.fromJson(it))
					}
				}
				"placeTerminalUnbind" -> {
					body?.let {
						// placeTerminalUnbind, terminalUnbinding, clientOffline, clientOnline,
						// terminalOnline and terminalOffline all carry GMSDeviceChange in this
						// dispatcher.
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSDeviceChange::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSDeviceChange>>? =
							moshi.adapter<XMSBaseData<GMSDeviceChange>>(json)
						listener.onPlaceTerminalUnbind(jsonAdapter?.fromJson(it))
					}
				}
				"updateCourtPlace" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							EmptyEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<EmptyEntity>>? =
							moshi.adapter<XMSBaseData<EmptyEntity>>(json)
						listener.onUpdateCourtPlace(jsonAdapter?.fromJson(it))
					}
				}
				"writAddPermission" -> {
					// Recognised but not forwarded to listeners.
				}
				"writEditPermission" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							RecordPermissionChangeEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<RecordPermissionChangeEntity>>? =
							moshi.adapter<XMSBaseData<RecordPermissionChangeEntity>>(json)
						listener.onWritEditPermission(jsonAdapter?.fromJson(it))
					}
				}
				"terminalUnbinding" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSDeviceChange::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSDeviceChange>>? =
							moshi.adapter<XMSBaseData<GMSDeviceChange>>(json)
						listener.onTerminalUnbinding(jsonAdapter?.fromJson(it))
					}
				}
				"guaranteeSign" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GmsTrialInfo::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GmsTrialInfo>>? =
							moshi.adapter<XMSBaseData<GmsTrialInfo>>(json)
						listener.onGuaranteeSign(jsonAdapter?.fromJson(it))
					}
				}
				"clientOffline" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSDeviceChange::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSDeviceChange>>? =
							moshi.adapter<XMSBaseData<GMSDeviceChange>>(json)
						listener.onClientOffline(jsonAdapter?.fromJson(it))
					}
				}
				"clientOnline" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSDeviceChange::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSDeviceChange>>? =
							moshi.adapter<XMSBaseData<GMSDeviceChange>>(json)
						listener.onClientOnline(jsonAdapter?.fromJson(it))
					}
				}
				"writUpdate" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							WitnessRecordChangeEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<WitnessRecordChangeEntity>>? =
							moshi.adapter<XMSBaseData<WitnessRecordChangeEntity>>(json)
						listener.onWritUpdate(jsonAdapter?.fromJson(it))
					}
				}
				"allVideo" -> {
					// allVideo and allVoice reuse the GMSVideo and GMSMicrophone payloads of video
					// and voice, with separate callbacks.
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSVideo::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSVideo>>? =
							moshi.adapter<XMSBaseData<GMSVideo>>(json)
						listener.onAllVideo(jsonAdapter?.fromJson(it))
					}
				}
				"allVoice" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSMicrophone::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSMicrophone>>? =
							moshi.adapter<XMSBaseData<GMSMicrophone>>(json)
						listener.onAllVoice(jsonAdapter?.fromJson(it))
					}
				}
				"expired" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							EmptyEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<EmptyEntity>>? =
							moshi.adapter<XMSBaseData<EmptyEntity>>(json)
						listener.onExpired(jsonAdapter?.fromJson(it))
					}
				}
				"writSign" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSWitnessSign::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSWitnessSign>>? =
							moshi.adapter<XMSBaseData<GMSWitnessSign>>(json)
						listener.onWritSign(jsonAdapter?.fromJson(it))
					}
				}
				"spectatorsCount" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GmsCountEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GmsCountEntity>>? =
							moshi.adapter<XMSBaseData<GmsCountEntity>>(json)
						listener.onSpectatorsCount(jsonAdapter?.fromJson(it))
					}
				}
				"terminalOnline" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSDeviceChange::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSDeviceChange>>? =
							moshi.adapter<XMSBaseData<GMSDeviceChange>>(json)
						listener.onTerminalOnline(jsonAdapter?.fromJson(it))
					}
				}
				"noteUpdate" -> {
					// The two note events skip parsing entirely, so they fire even when body is
					// null.
					listener.onNoteUpdate()
				}
				"noteSignUpdate" -> {
					listener.onNoteSignUpdate()
				}
			}
		}
	}
	
	/**
	 * Handles messages delivered directly to this client rather than through a channel. It follows
	 * the same per-listener parse pattern as dispatchSessionEvent but with its own set of types.
	 * logout and admittedToTheTrial take no payload; the other cases need a non-null body.
	 */
	private fun dispatchPointEvent(type: String, body: String?){
		var moshi = Moshi.Builder().build();
		for (listener in messageListeners) {
			when(type){
				"logout" -> {					
					listener.onLogout()
				}
				"kickOff" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							GMSKickOut::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<GMSKickOut>>? =
							moshi.adapter<XMSBaseData<GMSKickOut>>(json)
						val jsonMsg: XMSBaseData<GMSKickOut>? =
							jsonAdapter?.fromJson(it)
						listener.onKickOff(jsonMsg)
					}
				}
				"avoid" -> {
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							JoinTrialEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<JoinTrialEntity>>? =
							moshi.adapter<XMSBaseData<JoinTrialEntity>>(json)
						val jsonMsg: XMSBaseData<JoinTrialEntity>? =
							jsonAdapter?.fromJson(it)
						listener.onPointAvoid(jsonMsg)
					}
				}
                "phone" ->{
                    // phone, smoke and noParty all decode BehaviorExceptionEntity and differ only
                    // in which callback they call.
                    body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							BehaviorExceptionEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<BehaviorExceptionEntity>>? =
							moshi.adapter<XMSBaseData<BehaviorExceptionEntity>>(json)
						val jsonMsg: XMSBaseData<BehaviorExceptionEntity>? =
							jsonAdapter?.fromJson(it)
						listener.onPhone(jsonMsg)
					}
                    
                }
                "smoke" ->{
                    body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							BehaviorExceptionEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<BehaviorExceptionEntity>>? =
							moshi.adapter<XMSBaseData<BehaviorExceptionEntity>>(json)
						val jsonMsg: XMSBaseData<BehaviorExceptionEntity>? =
							jsonAdapter?.fromJson(it)
						listener.onSmoke(jsonMsg)
					}
				}
				"admittedToTheTrial" -> {
					listener.onAdmittedToTheTrial()
				}
				"noParty" ->{
                    body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							BehaviorExceptionEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<BehaviorExceptionEntity>>? =
							moshi.adapter<XMSBaseData<BehaviorExceptionEntity>>(json)
						val jsonMsg: XMSBaseData<BehaviorExceptionEntity>? =
							jsonAdapter?.fromJson(it)
						listener.onNoParty(jsonMsg)
					}
				}
				"terminalOffline" -> {
					// Point terminalOffline decodes JoinTrialEntity, unlike the session message of
					// the same name.
					body?.let {
						val json: ParameterizedType = Types.newParameterizedType(
							XMSBaseData::class.java,
							JoinTrialEntity::class.java
						)
						val jsonAdapter: JsonAdapter<XMSBaseData<JoinTrialEntity>>? =
							moshi.adapter<XMSBaseData<JoinTrialEntity>>(json)
						listener.onPointTerminalOffline(jsonAdapter?.fromJson(it))
					}
				}
			}
		}
	}
	
	// Messages from the client listener are point messages, those from a channel are session messages.
	private fun processMessage(isPoint: Boolean, message: AmsMessage) {
        // Content is read once for logging and again for dispatch. A null content skips both, so
        // nothing is logged or delivered.
        var content = message.getContent()
		content?.let{
			// Text containing speechChat anywhere is still dispatched but leaves no info log line.
			if (!it.contains("speechChat")) {
				Logger.info("parseAmsMessage --isPoint =  $isPoint , msg = $message")
			}
		}        
        content = message.getContent()
        content?.let{
             try {
                // JSONObject throws JSONException when the text is not a JSON object. optString
                // returns a string even when type is absent, and a value that matches no case in
                // the chosen dispatcher is dropped.
                var type = JSONObject(it).optString("type")
                // The flag matters even for the same type string. {"type":"avoid",...} from a
                // channel reaches onAvoid with GMSIsolate, while the same text from the client
                // listener reaches onPointAvoid with JoinTrialEntity.
                if (isPoint) {
                    this.dispatchPointEvent(type, it)
                } else {
                    this.dispatchSessionEvent(type, it)
                }
           }catch (e:JSONException) {
                Logger.info("parseAmsMessage --JSONException")
           }
        }
	}

	fun addMessageListener(listener: MessageListener?) {
		// A null listener is ignored, and the same listener can be added more than once.
		listener?.let { this.messageListeners.add(it) }
	}
	
	fun addConnectionListener(listener: AmsListener?) {
		listener?.let { this.connectionListeners.add(it) }
	}
	
	fun isConnected(): Boolean {
		// True only when the last reported code is exactly 10. Any other code, including the
		// initial -1, counts as not connected.
		return this.connectionState == 10
	}
	
	fun initialize(force: Boolean) {
		// There are three cases. With no client, one is built whatever force is. With an existing
		// client and force set, the client is released and replaced. With an existing client and
		// no force, nothing changes.
		val client: AmsClient? = amsClient
		if (client == null) {
			FileStorage.writeLog("amsInit ->")
			Logger.debug("amsInit ->")
			amsClient = AmsClient.create(this.amsListener)
		} else if (force) {
			// Release and clearing happen first. If AmsClient.create then throws, amsClient stays
			// null, and the next initialize call builds a client with or without force.
			client?.release()
			amsClient = null
			FileStorage.writeLog("forceInit gmsInit ->")
			amsClient = AmsClient.create(amsListener)
		}
	}
	
	fun joinChannel(channelId: String?, callback: JoinCallback?): ChannelController? {
        // Failure is reported at once, but execution continues. Without a client channelController
        // stays null and null is returned, so the caller gets one onFailure and a null result.
        if (amsClient == null) {
            callback?.onFailure()
        }
		// With a client present, a null channelId returns null without invoking the callback.
		if (channelId == null) {
            return null
        }
        var channelController: ChannelController? = null
		val client: AmsClient? = amsClient
		client?.let {
			 // Every event from an opened channel is handled as a session message through
			 // processMessage(false).
			 channelController = it.openChannel(channelId, object: ChannelListener{
				override fun onEvent(message: AmsMessage?) {
					message?.let { processMessage(false, it) }
				}
			})
		}
		if(channelController!=null){
			// The controller is returned right after the join request is made. Success or failure
			// reaches the caller only through callback.
			channelController!!.joinChannel(object:Callback<Void?>{
				override fun onSuccess(result: Void?) {
					if (callback != null) {
						callback.onSuccess()
					}
					FileStorage.writeLog("Ams joinChannel onSuccess")
				}
				override fun onError(errorInfo: ErrorInfo2) {
					// Error codes -4 and 6 are reported to the caller as success, and the log text
					// records them as the channel being joined already. Any other code goes to
					// onFailure.
					if (errorInfo.errorCode == -4 || errorInfo.errorCode == 6) {
						if (callback != null) {
							callback.onSuccess()
						}							
						FileStorage.writeLog("Ams joinChannel onSuccess --- 已经加入该频道")
					}else{
						if (callback != null) {
							callback.onFailure()
						}
						Logger.debug("Ams Join error $errorInfo")
						FileStorage.writeLog("Ams joinChannel fail errorInfo = $errorInfo")
					}
				}
			})
		}
		
        return channelController
			
	}
	
	
	/**
	 * Logs this device in on the AMS socket (every caller's "login ams"; error 10: already logged
	 * in). With no client, nothing happens and the listener is never called.
	 */
	fun closeChannel(listener: SocketListener?) {
		val client: AmsClient? = amsClient
		client?.let {
			// Success maps to onReady, and failure passes the error info unchanged to onError; a
			// null listener discards the outcome.
			it.login(object:Callback<Void?>{
				override fun onSuccess(result: Void?) {
					listener?.let { l ->
						l.onReady()
					}
				}
				override fun onError(errorInfo: ErrorInfo2) {
					listener?.let { l ->
						l.onError(errorInfo)
					}
				}
			})
		}
	}
	
	fun logout(listener: SocketListener?) {
		// The client is neither released nor cleared after logout, so a later initialize without
		// force keeps using it.
		val client: AmsClient? = amsClient
		client?.let{ ams ->
			ams.logout(object:Callback<Void?>{
				override fun onSuccess(result: Void?) {
					Logger.info("logout success")
					FileStorage.writeLog("Gms 退出登录成功")
					listener?.let { l ->
						l.onReady()
					}
					// Cleared only on the success path, after the listener's onReady has returned.
					stopped = false
				}
				override fun onError(errorInfo: ErrorInfo2) {
					listener?.let { l ->
						l.onError(errorInfo)
					}
					Logger.info("logout fail error:$errorInfo")
					FileStorage.writeLog("Gms 退出登录失败 errorInfo = $errorInfo")
				}
			})
		}

	}
	
	
	fun removeMessageListener(listener: MessageListener?) {
		// CopyOnWriteArrayList removes only the first occurrence, so a listener added twice must
		// be removed twice to stop all deliveries.
		listener?.let{ this.messageListeners.remove(it) }
	}
	
	fun removeConnectionListener(listener: AmsListener?) {
		listener?.let{ this.connectionListeners.remove(it) }
	}

	fun markStopped() {
		// Only sets the flag. It neither logs out nor releases the client.
		stopped = true
	}
}
