/*
 * Color-label provider that does nothing: getColorLabel always returns an empty string, and
 * updateColorLabel drops every update it receives.
 */
package com.alipay.alipaysecuritysdk.modules.device;

import java.util.Map;

/**
 * 空的颜色标签提供者
 */
public final class NoopColorLabelProvider implements ColorLabelProvider {

    @Override
    public final String getColorLabel(int version, String tokenId, Map<String, String> map) {
        return "";
    }

    @Override
    public final void updateColorLabel(String tag, String id) {
    }
}
