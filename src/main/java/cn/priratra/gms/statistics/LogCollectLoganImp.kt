/*
 * Handles every LogCollectApi callback the same way: it stamps the map with the current time,
 * serialises it to JSON with JsonUtils and writes the JSON through LoganUtilWrapper. Only the
 * login-start callback then also asks the logger to update immediately.
 */
package cn.priratra.gms.statistics

import cn.priratra.gms.statistics.LogTypeConstant.LogKey
import cn.priratra.gms.utils.JsonUtils
import java.util.HashMap

class LogCollectLoganImp : LogCollectApi {

    /**
     * Changes the caller's map in place. A timestamp is added before serialising, so both the map
     * and the written JSON carry it, and any existing timestamp value is overwritten.
     */
    private fun HashMap<Any, Any>.writeAndUpdate() {
        putAll(hashMapOf<Any, Any>().also {
            it[LogKey.key_timestamp] = System.currentTimeMillis()
        })
        LoganUtilWrapper.writeLog(JsonUtils.GsonString(this))
    }

    override fun whenLogout(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }

    override fun whenLogin(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
        // login需要立即update
        LoganUtilWrapper.updateImmediate()
    }

    override fun loginResult(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }

    override fun whenConnectState(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }

    override fun whenChannelAttributes(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }

    override fun whenUserAttributes(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }

    override fun whenJoinChannel(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }

    override fun whenLeaveChannel(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }

    override fun whenSocketStateChanged(args: HashMap<Any, Any>) {
        args.writeAndUpdate()
    }
}
