/*
 * Data class pairing an integer result code with a list of attributes.
 */
package cn.priratra.gms.user

data class PeersAttributesMap (val result:Int, val attributes:List<GMSAttribute>){

}
