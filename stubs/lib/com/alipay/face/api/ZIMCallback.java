// Stand-in for the Alipay ZIM face-verification SDK (com.alipay.face.api), not served by any registry.
package com.alipay.face.api;

public interface ZIMCallback {
    /** Gets the verification result on the main thread. */
    boolean response(ZIMResponse response);
}
