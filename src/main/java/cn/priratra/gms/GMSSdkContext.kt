/*
 * Snapshot of device and directory details, taken once when the object is built.
 */
package cn.priratra.gms

import android.content.Context
import android.os.Build
import cn.priratra.gms.utils.AndroidUniqueIdUtils

/**
 * SDK 运行所需的设备与目录信息，由 GMSManager 在创建客户端时从 Context 取得
 */
class GMSSdkContext(context: Context) {
    /**
     * Falls back to the given context when it has no application context; every other field is
     * read through this one.
     */
    val appContext: Context = context.applicationContext ?: context

    /** 系统信息，如 "Android 15" */
    val systemInfo: String = "Android " + Build.VERSION.RELEASE

    /** 设备唯一标识 */
    val deviceId: String = AndroidUniqueIdUtils.getUniqueId(appContext) ?: ""

    /** 配置与缓存目录 */
    val configDir: String = appContext.cacheDir.absolutePath

    /** 数据（日志）目录 */
    val dataDir: String = appContext.filesDir.absolutePath
}
