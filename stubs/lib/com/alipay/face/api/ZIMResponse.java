// Stand-in for the Alipay ZIM face-verification SDK (com.alipay.face.api), not served by any
// registry: the result of one verification (code 1000 passed, 1003 cancelled by the user).
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String retMessageSub;
}
