/*
 * Receives a channel's pushed events, each carrying the affected member, attributes, count or
 * message; GMSChannel holds it until release clears it.
 */
package cn.priratra.gms.channel

import cn.priratra.gms.channel.bean.GMSChannelAttribute
import cn.priratra.gms.channel.bean.GMSChannelMember
import cn.priratra.gms.connect.bean.GMSMessage

/**
 * 频道事件回调
 */
interface GMSChannelListener {
    fun onAttributesUpdated(attrList: List<GMSChannelAttribute>)
    fun onMemberCountUpdated(count: Int)
    fun onMemberJoined(member: GMSChannelMember)
    fun onMemberLeft(member: GMSChannelMember, leaveReason: MemberLeftReason)
    fun onMessageReceived(gmsMessage: GMSMessage, member: GMSChannelMember)
}
