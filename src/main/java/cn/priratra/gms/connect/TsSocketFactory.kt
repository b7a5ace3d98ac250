/*
 * Builds and keeps one Socket.IO client socket to the address held in ConfigReader.currentServer.
 * The shared options fix websocket-only transport, a fresh manager per socket, automatic
 * reconnection with a 1 s base delay capped at 5 s, and a 10 s connect timeout. prepareConnect
 * sets the login query those options carry; the socket is cached until release clears it.
 */
package cn.priratra.gms.connect

import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.connect.config.ConfigReader
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URLEncoder

/**
 * 创建信令 socket（Socket.IO，websocket 传输）。登录参数放在连接的 query 中，每次连接前更新：
 * appId、uid、token、timestamp。
 */
class TsSocketFactory {

    private val options = IO.Options().apply {
        transports = arrayOf("websocket")
        forceNew = true
        reconnection = true
        reconnectionDelay = RECONNECT_DELAY
        reconnectionDelayMax = RECONNECT_DELAY_MAX
        timeout = 10_000
    }

    private var socket: Socket? = null

    private var tavernServer: String = ConfigReader.currentServer

    fun getSocketInstance(): Socket {
        // Returns the cached socket; the address is read again only when a new socket is made.
        socket?.let { return it }
        tavernServer = ConfigReader.currentServer
        return IO.socket(tavernServer, options).also { socket = it }
    }

    fun getTavernServer(): String = tavernServer

    /** 重新读取配置的服务地址 */
    fun updateUrl() {
        if (ConfigReader.currentServer.isNotEmpty()) {
            tavernServer = ConfigReader.currentServer
        }
    }

    /** 连接失败后换用服务地址（只配置了一个地址时仍用它） */
    fun changeUrlAuto() {
        updateUrl()
    }

    /** 把登录参数写入下一次连接的 query */
    fun prepareConnect(loginParams: LoginParams?) {
        // A null login leaves the previous query in place.
        if (loginParams == null) return
        // Values are URL-encoded so an & or = inside a token cannot split the query; a null value
        // becomes empty.
        options.query = "appId=" + encode(loginParams.appid) +
                "&uid=" + encode(loginParams.uid) +
                "&token=" + encode(loginParams.token) +
                "&timestamp=" + loginParams.timeStamp
    }

    /** 更新 query 后立即以新参数重新连接 */
    fun reconnectAndUpdateQuery(params: LoginParams): Boolean {
        prepareConnect(params)
        // With no socket yet, only the query is stored for the first connection, and true is still
        // returned.
        val current = socket ?: return true
        current.disconnect()
        current.connect()
        return true
    }

    /** 重连次数越多，下次重连的间隔越长（不超过上限） */
    fun setReconnectDelayTimeByTimes(times: Int) {
        // Example: times 3 gives 3000 ms, times 8 gives 8000 capped to 5000; zero or a negative
        // count is treated as 1.
        val delay = (RECONNECT_DELAY * times.coerceAtLeast(1)).coerceAtMost(RECONNECT_DELAY_MAX)
        socket?.io()?.reconnectionDelay(delay)
    }

    fun release() {
        // Listeners are removed before disconnecting so the disconnect reaches none of them; the
        // next getSocketInstance builds a new socket.
        socket?.off()
        socket?.disconnect()
        socket = null
    }

    private fun encode(value: String?) = URLEncoder.encode(value ?: "", "UTF-8")

    companion object {
        private const val RECONNECT_DELAY = 1000L
        private const val RECONNECT_DELAY_MAX = 5000L
    }
}
