/*
 * Groups the constants the statistics code shares: event type tags, a collection endpoint chosen
 * by build type, the JSON field names, and the result and action values. CollectLogInfoWrapper
 * builds its event maps from LogType and LogKey. LogEnum.result_success decides whether the
 * connectServer time is measured.
 */
package cn.priratra.gms.statistics

import cn.priratra.gms.BuildConfig

interface LogTypeConstant {

    object LogType {
        const val LoginResult = "LoginResult"
        const val StartLogin = "StartLogin" // 调用login接口记一次log，返回结果记一次log
        const val Logout = "Logout"
        const val ConnectState = "ConnectState"
        const val ChannelAttributes = "ChannelAttributes"
        const val UserAttributes = "UserAttributes"
        const val JoinChannel = "JoinChannel"
        const val LeaveChannel = "LeaveChannel"
        const val SocketState = "SocketState" // tsc的websocket连接状态
    }

    object LogAPI {
        /**
         * Debug builds get the development endpoint and release builds the production one, fixed
         * when the object is first loaded.
         */
        val sever_address = if(BuildConfig.DEBUG)  "http://data-center-dev.example" else "http://data-center.example"
    }

    object LogKey {
        const val key_type = "type"
        const val key_timestamp = "timestamp"
        /**
         * Keys such as logVersion, sdkVer, platform, appId and uid are not written by the event
         * methods shown. setCommonLog is the shown way to add them to every event.
         */
        const val key_logVersion = "logVersion"
        const val key_sdkVer = "sdkVer" // sdkVersionName
        const val key_platform = "platform"
        const val key_appId = "appId"
        const val key_uid = "uid"
        const val key_deviceId = "deviceId"
        const val key_clientSessionId = "clientSessionId"
        const val key_serverAddress = "serverAddress"
        const val key_errorCode = "errorCode"
        const val key_errorMessage = "errorMessage"
        const val key_os = "os"
        const val key_result = "result"
        const val key_elapsedInfo = "elapsedInfo"
        const val key_elapsed = "elapsed" // 接口的elapsedTime
        const val key_totalElapsed = "totalElapsed" // 总耗时
        const val key_getServers = "getServers"
        const val key_connectServer = "connectServer"
        const val key_channelId = "channelId"
        const val key_action = "action" // getter或setter属性, 如get,set,update,delete
        const val key_interfaceName = "interface" // 接口名
        const val key_channelSessionId = "channelSessionId" // 加入频道时生效
        const val key_reasonStr = "reasonStr" // WebSocket 连接状态变化的原因
        const val key_state = "state" //连接状态
        const val key_reason = "reason" //连接状态变化原因
        const val key_loginParams = "loginParams" //登录参数
    }

    object LogEnum {
        /**
         * The result argument of loginResultLogWrap is compared with result_success to decide
         * whether connectServer is measured.
         */
        const val result_success = 1
        const val result_failed = 0
        const val action_set = "set"
        const val action_get = "get"
        const val action_update = "update"
        const val action_sub = "sub"
        const val action_unsub = "unsub"
        const val action_delete = "delete"
    }
}
