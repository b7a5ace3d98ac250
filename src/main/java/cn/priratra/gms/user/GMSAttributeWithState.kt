/*
 * Key/value attribute plus an isDelete flag, false unless given; toString prints all three.
 */
package cn.priratra.gms.user

class GMSAttributeWithState (key:String, value:String, var isDelete: Boolean = false):GMSAttribute(key, value){

    override fun toString(): String {
        return "GMSAttributeWithState(key=$key, value=$value, isDelete=$isDelete)"
    }

}
