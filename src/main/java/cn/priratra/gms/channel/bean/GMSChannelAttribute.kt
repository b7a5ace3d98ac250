package cn.priratra.gms.channel.bean

/**
 * 频道属性
 *
 * @property key 频道属性键
 * @property value 频道属性值
 * */
data class GMSChannelAttribute(var key: String, var value: String)
