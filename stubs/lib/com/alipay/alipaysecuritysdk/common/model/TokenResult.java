/*
 * Stand-in for com.alipay.alipaysecuritysdk.common.model.TokenResult of the Alipay security SDK
 * (not served by any registry): the device token result that DeviceInfoProvider hands out.
 * Only what the in-tree callers use.
 */
package com.alipay.alipaysecuritysdk.common.model;

public class TokenResult {
    public TokenResult() {
    }
}
