/*
 * The constructor publishes a non-empty apiServer to the shared companion field currentServer,
 * which TsSocketFactory reads to connect. readConfigInfo fetches the server list asynchronously
 * and reports only through the callback; servers is replaced only after a response parses with
 * code 0.
 */
package cn.priratra.gms.connect.config

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.GMSSdkContext
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.utils.OkhttpUtils
import org.json.JSONObject

/**
 * 读取 GMS 服务配置：服务地址来自 Options.envConfig.apiServer，信令 socket 连接该地址；
 * 登录前向它查询本 appId 的信令服务列表（GET gms/v1/servers?appId=），appId 无效或查询失败时登录失败。
 */
class ConfigReader(
    private val context: GMSSdkContext,
    private val appId: String,
    val apiServer: String?
) {

    init {
        // A null or empty apiServer keeps whatever address an earlier instance set.
        if (!apiServer.isNullOrEmpty()) {
            currentServer = apiServer
        }
    }

    /** 当前使用的信令服务地址 */
    val serverUrl: String
        get() = currentServer

    /** 最近一次查询到的信令服务列表 */
    @Volatile
    var servers: List<String> = emptyList()
        private set

    fun readConfigInfo(resultCallback: ResultCallback<Void?>) {
        if (apiServer.isNullOrEmpty()) {
            // Fails at once, without a request, when no address is configured.
            resultCallback.onFailure(ErrorInfo(-1, "GET_SERVERS_ERR_NO_SERVER"))
            return
        }
        OkhttpUtils.getInstance().get("$apiServer/gms/v1/servers?appId=$appId",
            object : OkhttpUtils.ResultCallback<String> {
                override fun onSuccess(response: String?) {
                    try {
                        // A null body parses as empty text, which throws and ends in
                        // GET_SERVERS_ERR_BAD_RESPONSE.
                        val json = JSONObject(response ?: "")
                        // The list may come in the REST envelope {code, message, data}.
                        if (json.optInt("code", 0) != 0) {
                            resultCallback.onFailure(ErrorInfo(json.optInt("code"), json.optString("message")))
                            return
                        }
                        // Accepts both {data: {servers: [...]}} and a bare {servers: [...]}; when
                        // no array is found the list becomes empty and success is still reported.
                        val array = (json.optJSONObject("data") ?: json).optJSONArray("servers")
                        servers = if (array == null) emptyList() else (0 until array.length()).map { array.optString(it) }
                        resultCallback.onSuccess(null)
                    } catch (e: Exception) {
                        resultCallback.onFailure(ErrorInfo(-1, "GET_SERVERS_ERR_BAD_RESPONSE"))
                    }
                }

                override fun onFail(e: Exception?) {
                    // Transport failure; a missing exception message appears as the text null.
                    resultCallback.onFailure(ErrorInfo(-1, "GET_SERVERS_ERR " + e?.message))
                }
            })
    }

    companion object {
        /** 最近一次配置的服务地址，供 TsSocketFactory 建立连接 */
        @Volatile
        @JvmStatic
        var currentServer: String = ""
    }
}
