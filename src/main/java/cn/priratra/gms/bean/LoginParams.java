/*
 * Carries login credentials: token, uid and timestamp are fixed at construction, while appid is
 * the only field that can be set later.
 */
package cn.priratra.gms.bean;

/**
 * 登录参数：token、用户 id 与获取 token 时的时间戳；appId 由 SDK 在登录时填入
 */
public class LoginParams {
    private final String token;
    private final String uid;
    private final long timeStamp;
    private String appid = "";

    public LoginParams(String token, String uid, long timeStamp) {
        this.token = token;
        this.uid = uid;
        this.timeStamp = timeStamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Leaves the token out, so logging the params does not print it.
     */
    @Override
    public String toString() {
        return "LoginParams{uid='" + uid + "', timeStamp=" + timeStamp + ", appid='" + appid + "'}";
    }
}
