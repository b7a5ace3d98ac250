/*
 * Immutable error value that pairs a numeric code with a message and is compared and hashed by
 * both fields; the message is private, so outside code sees it only through toString.
 */
package app.gms

class ErrorInfo2(
    val errorCode: Int,
    private val errorMsg: String
) {

    override fun equals(any: Any?): Boolean {
        if (this === any) return true
        if (any !is ErrorInfo2) return false
        val that = any as ErrorInfo2
        if (errorCode != that.errorCode) return false
        if (errorMsg != that.errorMsg) return false
        return true
    }

    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + errorMsg.hashCode()
        return result
    }

    override fun toString(): String {
        return "AErrorInfo(errorCode=$errorCode, errorMsg=$errorMsg)"
    }
}
