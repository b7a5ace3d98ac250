package com.alipay.alipaysecuritysdk.modules.device;

import java.util.Map;

/**
 * 颜色标签提供者接口
 * 用于提供设备颜色标签相关功能
 */
public interface ColorLabelProvider {

    /**
     * 获取颜色标签
     *
     * @param version 版本
     * @param tokenId Token ID
     * @param map 相关参数
     * @return 颜色标签
     */
    String getColorLabel(int version, String tokenId, Map<String, String> map);

    /**
     * 更新颜色标签
     *
     * @param tag 标签类型
     * @param id 标签内容
     */
    void updateColorLabel(String tag, String id);
}
