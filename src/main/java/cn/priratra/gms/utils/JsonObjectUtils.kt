/*
 * Copies each map entry into a fresh JSONObject with put, in the map's iteration order.
 */
package cn.priratra.gms.utils

import org.json.JSONObject

object JsonObjectUtils {
    fun putParams(paramsMap: Map<String, Any>):JSONObject {
         val jsonObject = JSONObject()
         for((key, value) in paramsMap){
             jsonObject.put(key, value)
         }
         return jsonObject
    }
}
