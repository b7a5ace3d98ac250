package cn.priratra.gms.client

import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.user.GMSAttributeWithState

/**
 * GMSClientListener 用来监听和处理 GMSClient 实例的回调事件。
 * */
interface GMSClientListener {
    /**
     * 监听通信连接状态
     *
     * 当通信状态改变时，收到此回调。
     *
     * @param state  类型：Int 实时通信的连接状态
     * @param reason  类型：Int 当前实时通信连接状态已经改变的原因
     */
    fun onConnectionStateChanged(state: Int, reason: Int)

    /**
     * 监听收到点对点消息。
     *
     * 当收到一对一的点对点消息时，收到此回调。
     * @param message  类型：GMSMessage 点对点消息
     * @param peerId  类型：String  消息来源的用户 id
     */
    fun onMessageReceived(message: GMSMessage, peerId: String)

    /**
     * 用户的在线状态变化的回调。
     * @param status  所有状态变化用户的状态
     */
    fun onPeersOnlineStatusChanged(status: Map<String, Int>)
    /**
     * token过期回调
     *
     */
    fun onTokenExpired()
    /**
     * 用户订阅属性返回和改变的回调
     * @param userAttributes  状态变化用户的属性
     */
    fun onPeersUserAttributesChanged(userAttributes: Map<String, List<GMSAttributeWithState>?>)
}
