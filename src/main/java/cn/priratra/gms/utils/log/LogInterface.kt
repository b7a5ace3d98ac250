/*
 * Declares a logging contract in which every method has an empty default body, so an implementer
 * overrides only the levels it needs and the rest do nothing.
 */
package cn.priratra.gms.utils.log

interface LogInterface {
    fun init(logLevel: String?){}
    fun d(`object`: Any?){}
    fun d(tag: String?, vararg objects: Any?){}
    fun v(`object`: Any?){}
    fun v(tag: String?, vararg objects: Any?){}
    fun w(`object`: Any?){}
    fun w(tag: String?, vararg objects: Any?){}
    fun e(`object`: Any?){}
    fun e(tag: String?, vararg objects: Any?){}
    fun a(`object`: Any?){}
    fun a(tag: String?, vararg objects: Any?){}
    fun i(`object`: Any?){}
    fun i(tag: String?, vararg objects: Any?){}
    fun logJson(json: String?){}
    fun logJson(tag: String?, json: String?){}
}
