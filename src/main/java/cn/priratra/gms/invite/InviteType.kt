/*
 * Plain string values naming the invitation actions: send, accept, refuse and cancel.
 */
package cn.priratra.gms.invite

/**
 * 邀请类型 发送，接受，拒绝，暴力操作 关闭邀请
 */
object InviteType {
    val SEND = "send"
    val ACCEPT = "accept"
    val REFUSE = "refuse"
    val CANCEL = "cancel"
}
