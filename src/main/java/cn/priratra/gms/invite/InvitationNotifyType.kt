/*
 * Kinds of invitation notification: arrived, canceled, accepted and refused.
 */
package cn.priratra.gms.invite

enum class InvitationNotifyType(name: String) {
    ARRIVED("arrived"),
    CANCELED("canceled"),
    ACCEPTED("accepted"),
    REFUSED("refused")
}
