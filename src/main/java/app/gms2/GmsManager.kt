/*
 * Wraps one shared GMS client for the app and turns its raw text messages into typed listener
 * calls. init creates the client, or recreates it when forceInit is set. login, logout and
 * joinChannel pass through to that client, each with a small callback adapter. Messages arrive by
 * two routes: peer messages through clientListener and channel messages through the listener built
 * in joinChannel. Both routes go through parseMessage, which reads the JSON "type" field and picks
 * dispatchPointEvent or dispatchEvent; these decode the text with Moshi into XMSBaseData of a
 * per-type payload and call every registered MessageListener. Connection state codes are stored
 * and then forwarded to every AmsListener.
 */
package app.gms2

import android.content.Context
import android.text.TextUtils
import app.meeting.control.AvStatusHandler
import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.gms.channel.GMSChannelListener
import cn.priratra.gms.channel.MemberLeftReason
import cn.priratra.gms.channel.bean.GMSChannelAttribute
import cn.priratra.gms.channel.bean.GMSChannelMember
import cn.priratra.gms.client.GMSClient
import cn.priratra.gms.client.GMSClientListener
import cn.priratra.gms.connect.Connect
import cn.priratra.gms.connect.bean.EnvConfig
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.connect.bean.Options
import cn.priratra.gms.user.GMSAttributeWithState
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
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import storage.FileStorage

/**
 * Gms管理器
 */

class GmsManager private constructor() {

    /**
     * 记录当前退出情况 true表示主动点击了退出 false表示没有
     */
    private var loggedOut = false
    var callback: AvStatusHandler.MeetingEventListener? = null

    /**
     * Holds the last code from onConnectionStateChanged. It starts at -1, so isConnected reports
     * false until the client reports its first state.
     */
    private var connectionState:Int = -1

    /**
     * Copy-on-write lists let the dispatch loops iterate over a snapshot. A listener may add or
     * remove listeners inside its own callback without a ConcurrentModificationException, and the
     * change only applies to later events.
     */
    private val messageListeners = CopyOnWriteArrayList<MessageListener>()
    private val stateListeners = CopyOnWriteArrayList<AmsListener>()

    companion object {
        private var instance: GmsManager? = null
        // Stored in the companion and read by init, joinChannel, login and logout. While it is
        // null, login and logout do nothing, and joinChannel returns null.
        private var client: GMSClient? = null
        // Synchronizing getInstance serializes the lazy creation in ensureInstance, which is
        // otherwise unguarded. The !! cannot fail because ensureInstance always assigns instance
        // before returning it.
        @Synchronized
        fun getInstance(): GmsManager {
            return ensureInstance()!!
        }
        private fun ensureInstance(): GmsManager? {
            if (instance == null) {
                instance = GmsManager()
            }

            return instance
        }
    }


    /**
     * Null is ignored. Adding the same listener twice stores it twice, so it would receive every
     * dispatched event twice.
     */
    fun addMessageListener(listener: MessageListener?) {
        if (listener != null) {
            messageListeners.add(listener)
        }
    }

    /**
     * Same rules as addMessageListener: null is ignored and duplicates are kept, so a duplicate
     * gets each state change twice.
     */
    fun addStateListener(listener: AmsListener?) {
        if (listener != null) {
            stateListeners.add(listener)
        }
    }

    /**
     * Clears only the message listeners. Connection-state listeners stay registered.
     */
    fun clearMessageListeners() {
        messageListeners.clear()
    }

    fun isConnected(): Boolean {
        return connectionState == Connect.CONNECTION_STATE_CONNECTED
    }

    /**
     * If no client exists, builds one. If a client exists, the call has no effect unless forceInit
     * is true; then the old client is released and replaced using the new appId and URLs. Both
     * branches attach the same clientListener, so state and peer messages keep flowing to this
     * manager.
     */
    fun init(
            context: Context,
            appId: String,
            gmsUrl: String?,
            secondaryUrl: String? = null,
            forceInit: Boolean = false
    ) {
        if (client == null) {
            var options: Options? = null
            // Options are built only when at least one URL is non-empty. For example, gmsUrl null
            // and secondaryUrl "" give null options. gmsUrl set and secondaryUrl null still pass
            // both values into EnvConfig.
            if (!TextUtils.isEmpty(gmsUrl) || !TextUtils.isEmpty(secondaryUrl)) {
                options = Options(EnvConfig(gmsUrl, secondaryUrl))
            }
            FileStorage.instance.writeLog("gmsInit ->gmsid = $appId , gmsUrl = $gmsUrl")
            Logger.instance.warn("gmsid = $appId , gmsUrl = $gmsUrl")
            client = GMSClient.createInstance(context, appId, options, this.clientListener)
        } else if (forceInit) {
            // The old client is released before the field is cleared and reassigned. Only one
            // client is ever referenced from here.
            client?.release()
            client = null
            var options: Options? = null
            if (!TextUtils.isEmpty(gmsUrl) || !TextUtils.isEmpty(secondaryUrl)) {
                options = Options(EnvConfig(gmsUrl, secondaryUrl))
            }
            FileStorage.instance.writeLog("forceInit gmsInit ->gmsid = $appId , gmsUrl = $gmsUrl")
            client = GMSClient.createInstance(context, appId, options, this.clientListener)
        }
    }

    /**
     * Without a client, the callback's onFailure runs if a callback is given, and null is
     * returned. A null channelId with a client returns null and never calls the callback.
     * Otherwise the channel is created, the join is started, and the channel is returned before
     * the join result is known. That result reaches the callback later through
     * JoinChannelCallback.
     */
    fun joinChannel(channelId: String?, callback: JoinCallback?): GMSChannel? {

        if (client == null && callback != null) {
            callback.onFailure()
        }
        if (channelId != null && client != null) {
            var channel: GMSChannel? =
                client!!.createChannel(channelId, object : GMSChannelListener {
                    // Channel attribute, member-count and member join/leave events are received
                    // but ignored. Only channel messages are used.
                    override fun onAttributesUpdated(attrList: List<GMSChannelAttribute>) {}
                    override fun onMemberCountUpdated(count: Int) {}
                    override fun onMemberJoined(member: GMSChannelMember) {}
                    override fun onMemberLeft(
                            member: GMSChannelMember,
                            leaveReason: MemberLeftReason
                    ) {
                    }

                    override fun onMessageReceived(
                            gmsMessage: GMSMessage,
                            member: GMSChannelMember
                    ) {
                        // false routes channel messages to the dispatchEvent table rather than the
                        // point table.
                        parseMessage(false, gmsMessage)
                    }
                })
            // If createChannel gives null, no join is attempted, the callback is never invoked,
            // and null is returned.
            channel?.join(JoinChannelCallback(callback))
            return channel
        }
        return null
    }

    /**
     * Without a client this silently does nothing, and gmsCallback is never called. The login
     * result is forwarded through LoginCallback.
     */
    fun login(loginParams: LoginParams, gmsCallback: GmsCallback?) {
        if (client != null) {
            client!!.login(loginParams, LoginCallback(gmsCallback))
        }
    }


    fun logout(gmsCallback: GmsCallback?) {
        if (client != null) {
            // The manager itself is passed so that a successful logout can reset loggedOut.
            client!!.logout(LogoutCallback(gmsCallback, this))
        }
    }

    /**
     * Null message text is dropped. Text containing "speechChat" skips the log line but is still
     * parsed and dispatched. Text that is not a JSON object throws JSONException in the JSONObject
     * constructor; it is logged and dropped, and no listener is called.
     */
    private fun parseMessage(isPoint: Boolean, message: GMSMessage) {
        val msg:String? = message.text
        if (msg != null && !msg.contains("speechChat")) {
            Logger.instance.info("parseGmsMessage --isPoint =  $isPoint , msg = $message")
        }
        if (msg != null) {
            try {
                // optString returns "" when "type" is missing, which matches no branch, so such
                // messages reach no listener. For text {"type":"chat",...} the type is "chat". The
                // whole text, not just a nested part, is handed on, because the adapters decode
                // the full XMSBaseData envelope.
                val type = JSONObject(msg).optString("type")
                if (isPoint) {
                    dispatchPointEvent(type, msg)
                } else {
                    dispatchEvent(type, msg)
                }
            } catch (e: JSONException) {
                Logger.instance.info("parseGmsMessage --JSONException")
            }
        }
    }

    /**
     * Adapts the SDK join result to JoinCallback, which takes no error details. Error codes -4 and
     * 6 are reported to the callback as success. Any other code is reported as failure and logged
     * with its ErrorInfo.
     */
    private class JoinChannelCallback(private val joinCallback: JoinCallback?) :
            ResultCallback<Void> {
        override fun onFailure(errorInfo: ErrorInfo) {
            // these codes mean the channel has already been joined
            if (errorInfo.errorCode == -4 || errorInfo.errorCode == 6) {
                if (joinCallback != null) {
                    joinCallback.onSuccess()
                }
                FileStorage.instance.writeLog("Gms joinChannel onSuccess --- 已经加入该频道")
                return
            }
            // Reached only for error codes other than -4 and 6. The ErrorInfo is logged here but
            // not passed to the callback.
            if (joinCallback != null) {
                joinCallback.onFailure()
            }
            Logger.instance.warn("Gms Join error $errorInfo")
            FileStorage.instance.writeLog("Gms joinChannel fail errorInfo = $errorInfo")
        }

        override fun onSuccess(result: Void?) {
            joinCallback?.onSuccess()
            FileStorage.instance.writeLog("Gms joinChannel onSuccess")
        }
    }

    /**
     * Forwards the login result to GmsCallback, passing ErrorInfo through on failure. With a null
     * gmsCallback the result is discarded.
     */
    private class LoginCallback(private val gmsCallback: GmsCallback?) : ResultCallback<Void?> {
        override fun onFailure(errorInfo: ErrorInfo) {
            gmsCallback?.onFailure(errorInfo)
        }

        override fun onSuccess(result: Void?) {
            gmsCallback?.onSuccess()
        }
    }

    /**
     * For each listener in turn, evt selects one branch. That branch builds an adapter and decodes
     * data again, so with three listeners the text is parsed three times and each listener gets
     * its own object. An evt that matches no branch calls nothing. data is never null here,
     * because parseMessage only dispatches non-null text.
     */
    private fun dispatchEvent(evt: String, data: String?) {
        // A new Moshi instance is built for every dispatched message. Adapters are created inside
        // the per-listener loop, so nothing is cached between messages or listeners.
        val moshi = Moshi.Builder().build()
        for (listener in messageListeners) {
            when (evt) {
                "clientOnline" -> if (data != null) {
                    // The adapter is requested with Types.newParameterizedType because XMSBaseData
                    // is generic. The runtime type must name the payload class, here
                    // GMSDeviceChange, so Moshi knows what to build for the envelope's payload.
                    val adapter = moshi.adapter<XMSBaseData<GMSDeviceChange>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSDeviceChange::class.java
                            )
                    )
                    // fromJson can return null, so listener methods receive a nullable payload.
                    // Malformed JSON for the payload type throws from here, not in the JSONObject
                    // step.
                    listener.onClientOnline(adapter?.fromJson(data))
                }
                "clientOffline" -> if (data != null) {
                    // clientOffline uses the same GMSDeviceChange payload as clientOnline,
                    // terminalOnline, terminalOffline, terminalUnbinding and placeTerminalUnbind.
                    val adapter = moshi.adapter<XMSBaseData<GMSDeviceChange>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSDeviceChange::class.java
                            )
                    )
                    listener.onClientOffline(adapter?.fromJson(data))
                }
                "moveToWaitingRoom" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<MoveToWaitRoomEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    MoveToWaitRoomEntity::class.java
                            )
                    )
                    listener.onMoveToWaitingRoom(adapter?.fromJson(data))
                }
                "expired" -> if (data != null) {
                    // EmptyEntity is used where only the envelope matters. expired, prepare, open
                    // and updateCourtPlace all decode to XMSBaseData<EmptyEntity>.
                    val adapter = moshi.adapter<XMSBaseData<EmptyEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    EmptyEntity::class.java
                            )
                    )
                    listener.onExpired(adapter?.fromJson(data))
                }
                "guarantee" -> if (data != null) {
                    // GmsTrialInfo is shared by guarantee, ywMessage, guaranteeSign,
                    // confirmationSign and confirmation. Only the listener method called differs.
                    val adapter = moshi.adapter<XMSBaseData<GmsTrialInfo>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GmsTrialInfo::class.java
                            )
                    )
                    listener.onGuarantee(adapter?.fromJson(data))
                }
                "reopen" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<JoinTrialEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    JoinTrialEntity::class.java
                            )
                    )
                    listener.onReopen(adapter?.fromJson(data))
                }
                "noteUpdate" -> listener.onNoteUpdate()
                "submit" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSUploadData>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSUploadData::class.java
                            )
                    )
                    listener.onSubmit(adapter?.fromJson(data))
                }
                "verify" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSVerifyIdentity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSVerifyIdentity::class.java
                            )
                    )
                    listener.onVerify(adapter?.fromJson(data))
                }
                "noteSignUpdate" -> listener.onNoteSignUpdate()
                "spectatorsCount" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GmsCountEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GmsCountEntity::class.java
                            )
                    )
                    listener.onSpectatorsCount(adapter?.fromJson(data))
                }
                "prepare" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<EmptyEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    EmptyEntity::class.java
                            )
                    )
                    listener.onPrepare(adapter?.fromJson(data))
                }
                "writSign" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSWitnessSign>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSWitnessSign::class.java
                            )
                    )
                    listener.onWritSign(adapter?.fromJson(data))
                }
                "writUpdate" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<WitnessRecordChangeEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    WitnessRecordChangeEntity::class.java
                            )
                    )
                    listener.onWritUpdate(adapter?.fromJson(data))
                }
                "writEditPermission" -> if (data != null) {
                    // writEditPermission and writDel both decode RecordPermissionChangeEntity.
                    val adapter = moshi.adapter<XMSBaseData<RecordPermissionChangeEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    RecordPermissionChangeEntity::class.java
                            )
                    )
                    listener.onWritEditPermission(adapter?.fromJson(data))
                }
                "ywMessage" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GmsTrialInfo>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GmsTrialInfo::class.java
                            )
                    )
                    listener.onYwMessage(adapter?.fromJson(data))
                }
                "writDel" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<RecordPermissionChangeEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    RecordPermissionChangeEntity::class.java
                            )
                    )
                    listener.onWritDel(adapter?.fromJson(data))
                }
                "writAddPermission" -> if (data != null) {
                }
                "chat" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<ChatGmsEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    ChatGmsEntity::class.java
                            )
                    )
                    listener.onChat(adapter?.fromJson(data))
                }
                "open" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<EmptyEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    EmptyEntity::class.java
                            )
                    )
                    listener.onOpen(adapter?.fromJson(data))
                }
                "terminalOnline" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSDeviceChange>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSDeviceChange::class.java
                            )
                    )
                    listener.onTerminalOnline(adapter?.fromJson(data))
                }
                "terminalOffline" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSDeviceChange>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSDeviceChange::class.java
                            )
                    )
                    listener.onTerminalOffline(adapter?.fromJson(data))
                }
                "sign" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSRecordSign>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSRecordSign::class.java
                            )
                    )
                    listener.onSign(adapter?.fromJson(data))
                }
                "avoid" -> if (data != null) {
                    // On this channel route, "avoid" decodes GMSIsolate and calls onAvoid. The
                    // same type string on the point route decodes JoinTrialEntity and calls
                    // onPointAvoid instead.
                    val adapter = moshi.adapter<XMSBaseData<GMSIsolate>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSIsolate::class.java
                            )
                    )
                    listener.onAvoid(adapter?.fromJson(data))
                }
                "close" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSCloseTrial>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSCloseTrial::class.java
                            )
                    )
                    listener.onClose(adapter?.fromJson(data))
                }
                "pause" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSRestTrial>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSRestTrial::class.java
                            )
                    )
                    listener.onPause(adapter?.fromJson(data))
                }
                "video" -> if (data != null) {
                    // video and allVideo share GMSVideo, and voice and allVoice share
                    // GMSMicrophone. The listener method tells the two apart.
                    val adapter = moshi.adapter<XMSBaseData<GMSVideo>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSVideo::class.java
                            )
                    )
                    listener.onVideo(adapter?.fromJson(data))
                }
                "voice" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSMicrophone>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSMicrophone::class.java
                            )
                    )
                    listener.onVoice(adapter?.fromJson(data))
                }
                "compensateOffline" -> if (data != null) {
                    // compensateOffline decodes GMSKickOut, the same payload class the point route
                    // uses for kickOff.
                    val adapter = moshi.adapter<XMSBaseData<GMSKickOut>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSKickOut::class.java
                            )
                    )
                    listener.onCompensateOffline(adapter?.fromJson(data))
                }
                "guaranteeSign" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GmsTrialInfo>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GmsTrialInfo::class.java
                            )
                    )
                    listener.onGuaranteeSign(adapter?.fromJson(data))
                }
                "terminalUnbinding" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSDeviceChange>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSDeviceChange::class.java
                            )
                    )
                    listener.onTerminalUnbinding(adapter?.fromJson(data))
                }
                "updateCourtPlace" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<EmptyEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    EmptyEntity::class.java
                            )
                    )
                    listener.onUpdateCourtPlace(adapter?.fromJson(data))
                }
                "placeTerminalUnbind" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSDeviceChange>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSDeviceChange::class.java
                            )
                    )
                    listener.onPlaceTerminalUnbind(adapter?.fromJson(data))
                }
                "controlAudioAndVideo" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<CourtCloseVideoAudioEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    CourtCloseVideoAudioEntity::class.java
                            )
                    )
                    listener.onControlAudioAndVideo(adapter?.fromJson(data))
                }
                "writSignUpdate" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSWitnessSignChange>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSWitnessSignChange::class.java
                            )
                    )
                    listener.onWritSignUpdate(adapter?.fromJson(data))
                }
                "allVideo" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSVideo>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSVideo::class.java
                            )
                    )
                    listener.onAllVideo(adapter?.fromJson(data))
                }
                "allVoice" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSMicrophone>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSMicrophone::class.java
                            )
                    )
                    listener.onAllVoice(adapter?.fromJson(data))
                }
                "confirmationSign" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GmsTrialInfo>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GmsTrialInfo::class.java
                            )
                    )
                    listener.onConfirmationSign(adapter?.fromJson(data))
                }
                "confirmation" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GmsTrialInfo>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GmsTrialInfo::class.java
                            )
                    )
                    listener.onConfirmation(adapter?.fromJson(data))
                }
            }
        }
    }

    /**
     * Handles only peer (point) messages, with five recognised types. Any other type, such as a
     * point message of type "chat", reaches no listener. As in dispatchEvent, each listener gets
     * its own decoded object.
     */
    private fun dispatchPointEvent(evt: String, data: String?) {
        val moshi = Moshi.Builder().build()
        for (listener in messageListeners) {
            when (evt) {
                "kickOff" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<GMSKickOut>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    GMSKickOut::class.java
                            )
                    )
                    listener.onKickOff(adapter?.fromJson(data))
                }
                "avoid" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<JoinTrialEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    JoinTrialEntity::class.java
                            )
                    )
                    listener.onPointAvoid(adapter?.fromJson(data))
                }
                "logout" -> listener.onLogout()
                "admittedToTheTrial" -> listener.onAdmittedToTheTrial()
                "terminalOffline" -> if (data != null) {
                    val adapter = moshi.adapter<XMSBaseData<JoinTrialEntity>>(
                            Types.newParameterizedType(
                                    XMSBaseData::class.java,
                                    JoinTrialEntity::class.java
                            )
                    )
                    listener.onPointTerminalOffline(adapter?.fromJson(data))
                }
            }
        }
    }

    /**
     * Removes by equality and only the first matching entry. A listener added twice needs two
     * removals to stop receiving events.
     */
    fun removeMessageListener(listener: MessageListener?) {
        if (listener != null) {
            messageListeners.remove(listener)
        }
    }

    fun removeStateListener(listener: AmsListener?) {
        if (listener != null) {
            stateListeners.remove(listener)
        }
    }

    /**
     * Adapts the logout result to GmsCallback. On success it notifies the callback and then sets
     * the manager's loggedOut back to false. On failure it leaves loggedOut unchanged and logs the
     * ErrorInfo.
     */
    private class LogoutCallback(
            private val gmsCallback: GmsCallback?,
            val gmsManager: GmsManager
    ) :
            ResultCallback<Void?> {
        override fun onFailure(errorInfo: ErrorInfo) {
            if (gmsCallback != null) {
                gmsCallback.onFailure(errorInfo)
            }
            Logger.instance.info("logout fail error:$errorInfo")
            FileStorage.instance.writeLog("Gms 退出登录失败 errorInfo = $errorInfo")
        }

        override fun onSuccess(result: Void?) {
            Logger.instance.info("logout success")
            FileStorage.instance.writeLog("Gms 退出登录成功")
            if (gmsCallback != null) {
                gmsCallback.onSuccess()
            }
            //设置 回复初始状态
            gmsManager.loggedOut = false
        }
    }

    /**
     * Sets the flag that LogoutCallback.onSuccess clears again after a successful logout.
     */
    fun markLoggedOut() {
        loggedOut = true
    }

    /**
     * The single listener attached to every client that init creates. It stores connection state,
     * routes peer messages to the point table, and logs token expiry.
     */
    private val clientListener: GMSClientListener = object : GMSClientListener {
        override fun onConnectionStateChanged(code: Int, reason: Int) {
            Logger.instance.debug("gmsStatus code = $code , reason = $reason")
            FileStorage.instance.writeLog("Gms连接状态改变 code = $code , reason = $reason")
            // The state is stored before listeners are notified, so a listener that calls
            // isConnected sees the new code.
            connectionState = code
            for (listener in stateListeners) {
                listener.onConnectionStateChanged(code)
            }
        }

        // Peer messages go through parseMessage with true, so only dispatchPointEvent's types are
        // handled. The sender's userId is not used.
        override fun onMessageReceived(message: GMSMessage, userId: String) {
            if (message == null) return
            parseMessage(true, message)
        }

        // Token expiry is only written to the log. No listener is told, and no new login is
        // started here.
        override fun onTokenExpired() {
            FileStorage.instance.writeLog("Gms onTokenExpired token过期")
        }

        // Peer online status and peer attribute changes are received but ignored.
        override fun onPeersOnlineStatusChanged(peersStatus: Map<String, Int>) {}

        override fun onPeersUserAttributesChanged(userAttributes: Map<String, List<GMSAttributeWithState>?>) {}
    }
}
