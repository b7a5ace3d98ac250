/*
 * Tracks one user's login connection as a numeric state plus a uid, both kept in a single UserInfo
 * created at construction. Callers move it between offline, pending login, connected, idle and
 * failed with the set and start methods, and only startLogin checks the current state first. They
 * read the state back through the is methods, and reset returns it to offline with no uid.
 */
package app.gms

class ConnectionStateHolder {
    class UserInfo (
        var uid: String? = "",
        var state: Int = 0
    ):Cloneable{
        // State codes: 0 offline, 5 idle, 10 pending login, 15 connected, 20 failed

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): UserInfo {
            return (super.clone() as UserInfo)
        }

        public override fun equals(any: Any?): Boolean {
            if (this === any) return true
            if (any  !is UserInfo) return false

            if (uid != any.uid) return false
            if (state != any.state) return false

            return true
        }

        public override fun hashCode(): Int {
            // Combines uid and state the same way equals compares them, so equal instances hash
            // alike; a null uid contributes 0.
            var result = if (uid != null) uid.hashCode() else 0
            result = 31 * result + state
            return result
        }

        override fun toString(): String {
            return "AUserInfo(uid=$uid, state=$state)"
        }
    }
    private var userInfo: UserInfo? = null

    fun isIdle(): Boolean {
        // A missing holder reads as 0, and the <= 5 test makes both offline (0) and idle (5) count
        // as idle.
        val state = userInfo?.state ?: 0
        return state <= 5
    }

    fun isConnected():Boolean{
        val state = userInfo?.state ?: 0
        // Only state 15 passes; failed (20) does not satisfy this check.
        return state == 15
    }

    fun isFailed(): Boolean {
        return userInfo?.state == 20
    }

    fun isPending(): Boolean {
        return userInfo?.state == 10
    }

    fun isOffline(): Boolean {
        return userInfo?.state == 0
    }

    fun setFailed() {
        userInfo?.state = 20
    }

    fun setIdle() {
        userInfo?.state = 5
    }

    fun setConnected() {
        userInfo?.state = 15
    }

    fun startLogin(uid: String):Boolean {
        // Login may begin only from offline; from pending, connected, idle or failed it returns
        // false and leaves the uid untouched.
        if (userInfo == null || !this@ConnectionStateHolder.isOffline()) {
            return false
        } else {
            userInfo?.uid = uid
            userInfo?.state = 10
            return true
        }
    }

    init {
        userInfo = UserInfo()
    }

    fun reset() {
        userInfo?.state = 0
        userInfo?.uid = null
    }
}
