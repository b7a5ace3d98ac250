package cn.priratra.gms

/**
 * 发送消息的选项
 *
 * @param enableOfflineMessaging 对方离线时是否保存为离线消息
 * @param notify 属性变更时是否通知频道内其他成员
 */
data class SendMessageOptions(
    var enableOfflineMessaging: Boolean = false,
    var notify: Boolean = false
)
