package cn.priratra.rtc.stats.listener;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.stats.PrivateDataEvent;

/**
 * Receives the private data the native layer finds in a subscribed stream's frames.
 */
public interface PrivateDataListener {
    @CalledByNative
    void onPrivateData(PrivateDataEvent event);
}
