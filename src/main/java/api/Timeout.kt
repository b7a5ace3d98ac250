package api

//兼容单次请求设置超时
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Timeout(val timeOut: Int)
