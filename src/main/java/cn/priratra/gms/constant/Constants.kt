/*
 * Declares a singleton object named Constants that has no members.
 */
package cn.priratra.gms.constant

object Constants
