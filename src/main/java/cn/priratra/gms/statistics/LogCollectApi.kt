/*
 * Defines one callback per statistics event. Each callback receives the mutable field map built by
 * CollectLogInfoWrapper, and LogCollectLoganImp writes that map.
 */
package cn.priratra.gms.statistics

import java.util.HashMap

interface LogCollectApi {

    fun loginResult(args: HashMap<Any, Any>)

    fun whenLogin(args: HashMap<Any, Any>)

    fun whenLogout(args: HashMap<Any, Any>)

    fun whenConnectState(args: HashMap<Any, Any>)

    fun whenChannelAttributes(args: HashMap<Any, Any>)

    fun whenUserAttributes(args: HashMap<Any, Any>)

    fun whenJoinChannel(args: HashMap<Any, Any>)

    fun whenLeaveChannel(args: HashMap<Any, Any>)

    fun whenSocketStateChanged(args: HashMap<Any, Any>)

}
