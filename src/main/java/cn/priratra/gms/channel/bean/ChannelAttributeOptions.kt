package cn.priratra.gms.channel.bean

/**
 * 频道属性选项
 *
 * @property notify 是否接收回调
 * */
data class ChannelAttributeOptions(var notify: Boolean)
