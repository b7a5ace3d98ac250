package com.alipay.alipaysecuritysdk.modules.device;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.Map;

/**
 * 设备信息提供者接口
 * 用于提供设备基础信息及 Token 相关功能
 */
public interface DeviceInfoProvider {

    /**
     * 获取本地 Token
     *
     * @param appName 应用名称
     * @return 本地 Token
     */
    String getLocalToken(String appName);

    /**
     * 获取简单设备信息
     *
     * @param context Android Context
     * @return 设备信息 Map
     */
    Map<String, String> getSimpleDeviceInfo(Context context);

    /**
     * 从缓存中获取 TokenResult
     *
     * @param appName 应用名称
     * @return TokenResult 对象
     */
    TokenResult getTokenResultFromCache(String appName);
}
