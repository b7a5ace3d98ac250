package cn.priratra.gms.client.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.GMSSdkContext
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.SendMessageOptions
import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.gms.channel.GMSChannelListener
import cn.priratra.gms.channel.bean.ChannelAttributeOptions
import cn.priratra.gms.channel.bean.GMSChannelAttribute
import cn.priratra.gms.client.GMSClient
import cn.priratra.gms.client.GMSClientListener
import cn.priratra.gms.client.InternalGMSHelper
import cn.priratra.gms.connect.bean.ClientDebugInfo
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.connect.bean.Options
import cn.priratra.gms.invite.InvitationManager
import cn.priratra.gms.statistics.CollectLogInfoWrapper
import cn.priratra.gms.statistics.proxy.GMSClientListenerImp
import cn.priratra.gms.statistics.proxy.ResultCallBackImpl
import cn.priratra.gms.user.GMSAttribute
import cn.priratra.gms.utils.OkhttpUtils
import cn.priratra.gms.utils.RegexMatches

import java.nio.ByteBuffer

/**
 * Public entry point that forwards every call to whichever state object gmsClientImpl currently
 * holds, wrapping most callbacks so that failures are also written to the log wrapper.
 */
class GMSClientImpl(
    context: GMSSdkContext,
    appId: String,
    options: Options?,
    gmsClientListener: GMSClientListener
) : GMSClient() {

    private lateinit var logInfoWrapper: CollectLogInfoWrapper

    internal lateinit var gmsClientImplLoginState: GMSClientImplLoginState

    internal lateinit var gmsClientImplLogoutState: GMSClientImlLogoutState

    lateinit var gmsClientImpl: GMSClient

    // Accepts an http(s) URL with a host name or an IPv4 address and an optional port.
    private fun checkServeConfig(url: String): Boolean {
        val applyServeRegex = "^https?:\\/\\/(([a-z0-9]+|[a-z0-9]+[a-z0-9\\-_]*[a-z0-9]+)\\.)+([a-z]+)(:\\d+)?$"
        val ipRegex =
            "^https?:\\/\\/(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])(:\\d+)?$"

        return RegexMatches.matches(applyServeRegex, url) || RegexMatches.matches(ipRegex,url)
    }

    /**
     * Both URL checks come first, so a bad config throws from the constructor before any logging
     * or HTTP setup runs. A null server is skipped and never checked.
     */
    init {
        val apiServer = options?.envConfig?.apiServer
        if (apiServer != null) {
            if (!checkServeConfig(apiServer)) {
                throw RuntimeException(" Illegal Url! Please check your apiServerConfig url!")
            }
        }

        val logServer = options?.envConfig?.logServer
        if (logServer != null) {
            if (!checkServeConfig(logServer)) {
                throw RuntimeException(" Illegal Url! Please check your loganServerConfig url!")
            }
        }

        // CollectLogInfoWrapper is used without a constructor call, so it is a singleton object.
        // Common fields set here are shared by every client instance, and the last one written
        // wins.
        logInfoWrapper = CollectLogInfoWrapper
        logInfoWrapper.setCommonLog("appId",appId)
        logInfoWrapper.setCommonLog("os", context.systemInfo)
        logInfoWrapper.setCommonLog("deviceId", context.deviceId)
        logInfoWrapper.setCommonLog("sdkVer", sdkVersion)
        logInfoWrapper.setCommonLog("platform", "native")

        // These fields start empty and are filled in by login(), so entries logged before login
        // carry no user or session.
        logInfoWrapper.setCommonLog("uid", "")
        logInfoWrapper.setCommonLog("clientSessionId", "")
        logInfoWrapper.setCommonLog("serverAddress", "")


        // The HTTP helper is set up before the state objects are built below.
        OkhttpUtils.getInstance().init(context.configDir)

        // The listener is wrapped so that every connection state change is also logged. The super
        // call comes first, so the app listener still fires even if logging throws.
        gmsClientImplLoginState = GMSClientImplLoginState(context,
            appId,
            options,
            object : GMSClientListenerImp(gmsClientListener) {
                override fun onConnectionStateChanged(connectionState: Int, reason: Int) {
                    super.onConnectionStateChanged(connectionState, reason)
                    logInfoWrapper.connectStateLogWrap(connectionState, reason)
                }

            })

        // Gives the login state a reference back to this object, which owns updateState.
        gmsClientImplLoginState.gmsClientProxy = this

        gmsClientImplLoginState.logInfoWrapper = logInfoWrapper

        gmsClientImplLogoutState = GMSClientImlLogoutState()

        gmsClientImplLogoutState.setClientLoginState(gmsClientImplLoginState)

        // A new client starts in the logged-out state, so every call goes to the logout state
        // object until updateState(true) is called.
        gmsClientImpl = gmsClientImplLogoutState

        InternalGMSHelper.setLogPath(context.dataDir)
    }

    override fun addOrUpdateChannelAttributes(
        channelId: String,
        gmsChannelAttribute: GMSChannelAttribute,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        // Only failures are logged for attribute calls. Success goes straight to the caller's
        // callback through ResultCallBackImpl.
        gmsClientImpl.addOrUpdateChannelAttributes(channelId, gmsChannelAttribute, options, object : ResultCallBackImpl<Void?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.channelAttributesLogWrap("update","addOrUpdateChannelAttributes",0,errorInfo.errorCode)
            }
        })
    }

    override fun addOrUpdateLocalUserAttributes(
        attrs: List<GMSAttribute>,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.addOrUpdateLocalUserAttributes(attrs, object : ResultCallBackImpl<Void?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.userAttributesLogWrap("update","addOrUpdateLocalUserAttributes",0,errorInfo.errorCode)
            }
        })
    }

    override fun clearChannelAttributes(
        channelId: String,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.clearChannelAttributes(channelId, options, object : ResultCallBackImpl<Void?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.channelAttributesLogWrap("delete","clearChannelAttributes",0,errorInfo.errorCode)
            }
        })
    }

    override fun clearLocalUserAttributes(resultCallback: ResultCallback<Void?>) {
        gmsClientImpl.clearLocalUserAttributes(object : ResultCallBackImpl<Void?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.userAttributesLogWrap("delete","deleteLocalUserAttributesByKeys",0,errorInfo.errorCode)
            }
        })
    }

    override fun createChannel(
        channelId: String,
        listener: GMSChannelListener
    ): GMSChannel? {
        return gmsClientImpl.createChannel(channelId, listener)
    }

    override fun createMessage(text: String): GMSMessage {
        return gmsClientImpl.createMessage(text)
    }

    override fun createMessage(buffer: ByteBuffer): GMSMessage {
        return gmsClientImpl.createMessage(buffer)
    }

    override fun createMessage(): GMSMessage {
        return gmsClientImpl.createMessage()
    }

    override fun deleteChannelAttributesByKeys(
        channelId: String,
        attributeKeys: List<String>,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.deleteChannelAttributesByKeys(
            channelId,
            attributeKeys,
            options,
            object : ResultCallBackImpl<Void?>(resultCallback){
                override fun onFailure(errorInfo: ErrorInfo) {
                    super.onFailure(errorInfo)
                    logInfoWrapper.channelAttributesLogWrap("delete","deleteChannelAttributesByKeys",0,errorInfo.errorCode)
                }
            })
    }

    override fun deleteLocalUserAttributesByKeys(
        attributeKeys: List<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.deleteLocalUserAttributesByKeys(
            attributeKeys,
            object : ResultCallBackImpl<Void?>(resultCallback){
                override fun onFailure(errorInfo: ErrorInfo) {
                    super.onFailure(errorInfo)
                    logInfoWrapper.userAttributesLogWrap("delete","deleteLocalUserAttributesByKeys",0,errorInfo.errorCode)
                }
            })
    }

    override fun getChannelAttributes(
        channelId: String,
        resultCallback: ResultCallback<List<GMSChannelAttribute>?>
    ) {
        gmsClientImpl.getChannelAttributes(channelId, object : ResultCallBackImpl<List<GMSChannelAttribute>?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.channelAttributesLogWrap("get","getChannelAttributes", 0,errorInfo.errorCode)
            }
        })
    }

    override fun getChannelAttributesByKeys(
        channelId: String,
        attributeKeys: List<String>,
        resultCallback: ResultCallback<List<GMSChannelAttribute>?>
    ) {
        gmsClientImpl.getChannelAttributesByKeys(
            channelId,
            attributeKeys,
            object : ResultCallBackImpl<List<GMSChannelAttribute>?>(resultCallback){
                override fun onFailure(errorInfo: ErrorInfo) {
                    super.onFailure(errorInfo)
                    logInfoWrapper.channelAttributesLogWrap("get","getChannelAttributesByKeys",0,errorInfo.errorCode)
                }
            })
    }

    override fun getChannelMemberCount(
        channelIds: List<String>,
        resultCallback: ResultCallback<Map<String, Int>>
    ) {
        // The callback is passed through unwrapped, so failures from this call are not logged
        // here.
        gmsClientImpl.getChannelMemberCount(channelIds, resultCallback)
    }

    override fun getDebugInfo(): ClientDebugInfo {
        return gmsClientImpl.getDebugInfo()
    }

    override fun getGMSCallManager(): InvitationManager? {
        return gmsClientImpl.getGMSCallManager()
    }

    override fun getPeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Map<String, List<GMSAttribute>?>?>
    ) {
        gmsClientImpl.getPeersUserAttributes(
            userIds,
            object : ResultCallBackImpl<Map<String, List<GMSAttribute>?>?>(resultCallback){
                override fun onFailure(errorInfo: ErrorInfo) {
                    super.onFailure(errorInfo)
                    logInfoWrapper.userAttributesLogWrap("get","getPeersUserAttributes",0,errorInfo.errorCode)
                }
            })
    }

    override fun getPeersUserAttributesByKeys(
        userIds: Set<String>,
        keys: Set<String>,
        resultCallback: ResultCallback<Map<String, List<GMSAttribute>?>?>
    ) {
        gmsClientImpl.getPeersUserAttributesByKeys(userIds, keys, object : ResultCallBackImpl<Map<String, List<GMSAttribute>?>?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.userAttributesLogWrap("get","getPeersUserAttributesByKeys",0,errorInfo.errorCode)
            }
        })
    }

    override fun getUserAttributes(userId: String, resultCallback: ResultCallback<List<GMSAttribute>?>) {
        gmsClientImpl.getUserAttributes(userId, object : ResultCallBackImpl<List<GMSAttribute>?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.userAttributesLogWrap("get","getUserAttributes",0,errorInfo.errorCode)
            }
        })
    }

    override fun getUserAttributesByKeys(
        userId: String,
        attributeKeys: List<String>,
        resultCallback: ResultCallback<List<GMSAttribute>?>
    ) {
        gmsClientImpl.getUserAttributesByKeys(
            userId,
            attributeKeys,
            object : ResultCallBackImpl<List<GMSAttribute>?>(resultCallback){
                override fun onFailure(errorInfo: ErrorInfo) {
                    super.onFailure(errorInfo)
                    logInfoWrapper.userAttributesLogWrap("get","getUserAttributesByKeys",0,errorInfo.errorCode)
                }
            })
    }

    override fun login(loginParams: LoginParams, result: ResultCallback<Void?>) {
        // uid and a new session id are set before the start entry is logged, so that entry and all
        // later ones for this attempt carry them.
        logInfoWrapper.setCommonLog("uid", loginParams.uid)
        logInfoWrapper.setCommonLog("clientSessionId", logInfoWrapper.createSessionId())
        logInfoWrapper.startLoginLogWrap(loginParams)
        // Both timing markers are reset to -1 on each attempt, so values from an earlier login are
        // not carried into this one.
        logInfoWrapper.getServers = -1L
        logInfoWrapper.connectServerStartStamp = -1L
        // Elapsed time runs from just before the delegate call to the callback. For example, a
        // start of 1000 and a result at 1350 log 350 ms.
        val startTimeStamp = System.currentTimeMillis()
        gmsClientImpl.login(loginParams, object : ResultCallBackImpl<Void?>(result){
            override fun onSuccess(value: Void?) {
                super.onSuccess(value)
                // A success is logged as flag 1 with code 0. A failure is logged as flag 0 with
                // the server error code.
                logInfoWrapper.loginResultLogWrap(1,0,System.currentTimeMillis() - startTimeStamp)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.loginResultLogWrap(0,errorInfo.errorCode,System.currentTimeMillis() - startTimeStamp)
            }
        })
    }

    override fun logout(result: ResultCallback<Void?>) {
        // Measured the same way as in login. Success logs flag 1, and failure logs flag 0 with the
        // error code.
        val startTimeStamp = System.currentTimeMillis()
        gmsClientImpl.logout(object : ResultCallBackImpl<Void?>(result){
            override fun onSuccess(value: Void?) {
                super.onSuccess(value)
                logInfoWrapper.logoutLogWrap(1, 0, System.currentTimeMillis() - startTimeStamp)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.logoutLogWrap(0, errorInfo.errorCode, System.currentTimeMillis() - startTimeStamp)
            }
        })
    }

    override fun queryPeersBySubscriptionOption(
        subscriptionOption: Int,
        resultCallback: ResultCallback<Set<String>?>
    ) {
        // The callback is passed through unwrapped, so failures from this call are not logged
        // here.
        gmsClientImpl.queryPeersBySubscriptionOption(subscriptionOption,resultCallback)
    }

    override fun queryPeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Map<String, Boolean>>
    ) {
        // The callback is passed through unwrapped, so failures from this call are not logged
        // here.
        gmsClientImpl.queryPeersOnlineStatus(userIds,resultCallback)
    }

    override fun release() {
        gmsClientImpl.release()
    }

    override fun renewToken(params: LoginParams, resultCallback: ResultCallback<Void?>) {
        // The callback is passed through unwrapped, so failures from this call are not logged
        // here.
        gmsClientImpl.renewToken(params,resultCallback)
    }

    override fun sendMessageToPeer(
        peerId: String,
        message: GMSMessage,
        options: SendMessageOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        // The callback is passed through unwrapped, so failures from this call are not logged
        // here.
        gmsClientImpl.sendMessageToPeer(peerId,message,options,resultCallback)

    }

    override fun setChannelAttributes(
        channelId: String,
        list: List<GMSChannelAttribute>,
        options: ChannelAttributeOptions,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.setChannelAttributes(
            channelId,
            list,
            options,
            object : ResultCallBackImpl<Void?>(resultCallback){
                override fun onFailure(errorInfo: ErrorInfo) {
                    super.onFailure(errorInfo)
                    logInfoWrapper.channelAttributesLogWrap("set","setChannelAttributes",0,errorInfo.errorCode)
                }
            })
    }

    override fun setLocalUserAttributes(
        attrs: List<GMSAttribute>,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.setLocalUserAttributes(attrs,object : ResultCallBackImpl<Void?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.userAttributesLogWrap("set","setLocalUserAttributes",0,errorInfo.errorCode)
            }
        })
    }

    override fun subscribePeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        // The callback is passed through unwrapped, so failures from this call are not logged
        // here.
        gmsClientImpl.subscribePeersOnlineStatus(userIds,resultCallback)
    }

    override fun subscribePeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.subscribePeersUserAttributes(userIds, object : ResultCallBackImpl<Void?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.userAttributesLogWrap("sub","subscribePeersUserAttributes",0,errorInfo.errorCode)
            }
        })
    }

    override fun unSubscribePeersUserAttributes(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        gmsClientImpl.unSubscribePeersUserAttributes(userIds, object : ResultCallBackImpl<Void?>(resultCallback){
            override fun onFailure(errorInfo: ErrorInfo) {
                super.onFailure(errorInfo)
                logInfoWrapper.userAttributesLogWrap("unsub","unSubscribePeersUserAttributes",0,errorInfo.errorCode)
            }
        })
    }

    override fun unsubscribePeersOnlineStatus(
        userIds: Set<String>,
        resultCallback: ResultCallback<Void?>
    ) {
        // The callback is passed through unwrapped, so failures from this call are not logged
        // here.
        gmsClientImpl.unsubscribePeersOnlineStatus(userIds,resultCallback)
    }

    // Switches the delegate between the logged-in and logged-out state objects.
    internal fun updateState(loginState: Boolean) {
        // Each forwarding method reads gmsClientImpl at call time. Calls after the switch go to
        // the new state, while requests already handed to the old state finish there.
        gmsClientImpl = if (loginState) gmsClientImplLoginState else gmsClientImplLogoutState
    }

}
