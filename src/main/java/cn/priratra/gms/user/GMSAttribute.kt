/*
 * Mutable pair of string key and value; toString prints both.
 */
package cn.priratra.gms.user

open class GMSAttribute (var key:String, var value:String) {
    override fun toString(): String {
        return "GMSAttribute(key=$key, value=$value)"
    }
}
