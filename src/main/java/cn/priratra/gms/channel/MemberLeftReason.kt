package cn.priratra.gms.channel

/**
 * 成员离开频道的原因，reason 为服务端 MemberLeft 事件中的取值
 */
enum class MemberLeftReason(val reason: String) {
    Quit("quit"),
    Disconnect("disconnect"),
    Unknown("unknown")
}
