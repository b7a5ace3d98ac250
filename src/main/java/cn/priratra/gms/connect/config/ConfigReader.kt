package cn.priratra.gms.connect.config

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.GMSSdkContext
import cn.priratra.gms.ResultCallback

/**
 * 读取 GMS 服务配置。服务地址来自 Options.envConfig.apiServer，信令 socket 连接该地址；
 * 没有配置地址时无法登录。
 */
class ConfigReader(
    private val context: GMSSdkContext,
    private val appId: String,
    val apiServer: String?
) {

    init {
        if (!apiServer.isNullOrEmpty()) {
            currentServer = apiServer
        }
    }

    /** 当前使用的信令服务地址 */
    val serverUrl: String
        get() = currentServer

    fun readConfigInfo(resultCallback: ResultCallback<Void?>) {
        if (currentServer.isEmpty()) {
            resultCallback.onFailure(ErrorInfo(-1, "GET_SERVERS_ERR_NO_SERVER"))
        } else {
            resultCallback.onSuccess(null)
        }
    }

    companion object {
        /** 最近一次配置的服务地址，供 TsSocketFactory 建立连接 */
        @Volatile
        @JvmStatic
        var currentServer: String = ""
    }
}
