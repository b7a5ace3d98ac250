package cn.priratra.gms.channel.bean

/**
 * 频道成员
 *
 * @property channelId 频道ID
 * @property userId 用户ID
 * */
data class GMSChannelMember(var channelId: String, var userId: String)
