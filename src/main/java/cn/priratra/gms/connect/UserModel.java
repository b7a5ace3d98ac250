/*
 * Tracks the current user's login state as one int: transitions are synchronized on the object,
 * while the is* checks read the volatile field without locking. startLogin is the only way into
 * the logging-in state and records the uid; the other transitions set their state whatever it was
 * before.
 */
package cn.priratra.gms.connect;

/**
 * 当前用户的登录状态机：空闲(已登出) -> 登录中 -> 已登录；登录失败与断线后可再次登录或重连
 */
public class UserModel {

    private static final int STATE_LOGOUT = 0;
    private static final int STATE_LOGIN_START = 1;
    private static final int STATE_LOGIN = 2;
    private static final int STATE_LOGIN_FAILED = 3;
    private static final int STATE_LOGIN_DISCONNECT = 4;

    private volatile int state = STATE_LOGOUT;

    private final UserInfo userInfo = new UserInfo();

    public static class UserInfo {
        /**
         * Written only inside startLogin under UserModel's lock; volatile so getUid sees the
         * latest value from any thread.
         */
        private volatile String uid = "";

        public String getUid() {
            return uid;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** 空闲或上次登录失败时可以发起登录 */
    public synchronized boolean canLogin() {
        return state == STATE_LOGOUT || state == STATE_LOGIN_FAILED;
    }

    /**
     * Refuses while logging in, logged in or disconnected; a null uid is stored as empty.
     */
    public synchronized boolean startLogin(String uid) {
        if (!canLogin()) {
            return false;
        }
        userInfo.uid = uid == null ? "" : uid;
        state = STATE_LOGIN_START;
        return true;
    }

    public synchronized void loginSuccess() {
        state = STATE_LOGIN;
    }

    public synchronized void loginFailed() {
        state = STATE_LOGIN_FAILED;
    }

    public synchronized void loginDisconnect() {
        state = STATE_LOGIN_DISCONNECT;
    }

    public synchronized void logout() {
        state = STATE_LOGOUT;
    }

    public boolean isLoginStart() {
        return state == STATE_LOGIN_START;
    }

    public boolean isLogin() {
        return state == STATE_LOGIN;
    }

    public boolean isLogout() {
        return state == STATE_LOGOUT;
    }

    public boolean isloginFailed() {
        return state == STATE_LOGIN_FAILED;
    }

    public boolean isLoginDisconnect() {
        return state == STATE_LOGIN_DISCONNECT;
    }
}
