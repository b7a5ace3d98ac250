/*
 * Holds the single LoganUtil logger and the installed LogCollectApi. Until init or a direct
 * assignment sets logCollectApi, every CollectLogInfoWrapper call is skipped. Each write is also
 * echoed at verbose level through LogUtils.
 */
package cn.priratra.gms.statistics

import android.content.Context
import cn.priratra.gms.logan.LoganUtil
import cn.priratra.gms.logan.sdk.TSLogConfig
import cn.priratra.gms.utils.LogUtils

object LoganUtilWrapper {
    private val tsLogger = LoganUtil.getInstance()
    var logCollectApi: LogCollectApi? = null

    fun getLogDir() = tsLogger?.logDir

    fun init(context:Context?, logCollectApi:LogCollectApi, config:TSLogConfig) {
        tsLogger?.init(context, config)
        this.logCollectApi = logCollectApi
    }

    fun updateImmediate() {
        tsLogger?.updateLogNow()
    }

    fun writeLog(content:String){
        LogUtils.v("logan_statics", content)
        tsLogger?.writeLog(content)
    }
}
