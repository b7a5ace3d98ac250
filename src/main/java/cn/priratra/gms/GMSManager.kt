/*
 * Builds a new GMS client on every call, wrapping the context in GMSSdkContext. Nothing is cached,
 * so a caller wanting one client must keep the result.
 */
package cn.priratra.gms

import android.content.Context
import cn.priratra.gms.client.GMSClient
import cn.priratra.gms.client.GMSClientListener
import cn.priratra.gms.client.impl.GMSClientImpl
import cn.priratra.gms.connect.bean.Options

/**
 * 创建 GMSClient 实例
 */
object GMSManager {

    @JvmStatic
    fun createGMSInstance(
        context: Context,
        appId: String,
        options: Options?,
        gmsClientListener: GMSClientListener
    ): GMSClient = GMSClientImpl(GMSSdkContext(context), appId, options, gmsClientListener)
}
