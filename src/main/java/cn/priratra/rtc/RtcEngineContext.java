/*
 * Bundles the settings RtcEngine.create reads when building an engine; create returns null if this
 * object or its context is null. The constructor fills context, app ID and event handler, while
 * the environment string, region code and codec priority are plain public fields, and the
 * annotated getters let native code read them back.
 */
package cn.priratra.rtc;

import android.content.Context;

import cn.priratra.rtc.annotation.CalledByNative;

public class RtcEngineContext {
    /**
     * The context of the Android Application/Activity/Fragment.
     */
    public Context context;

    /**
     * The app ID.
     */
    public String apppId;

    public IRtcEngineEventHandler handler;

    /**
     * Not set by the constructor, so it stays null unless assigned before create.
     */
    public String envConfig;

    /**
     * Defaults to 0, as does codecPriority, unless assigned before create.
     */
    public int regionCode;

    public int codecPriority;

    public RtcEngineContext(Context context, String apppId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.apppId = apppId;
        this.handler = handler;
    }

    @CalledByNative
    public String getApppId() {
        return apppId;
    }

    @CalledByNative
    public IRtcEngineEventHandler getHandler() {
        return handler;
    }

    @CalledByNative
    public String getEnvConfig() {
        return envConfig;
    }

    @CalledByNative
    public int getRegionCode() {
        return regionCode;
    }

    @CalledByNative
    public int getCodecPriority() {
        return codecPriority;
    }

    @CalledByNative
    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "RtcEngineContext{" +
                "context=" + context +
                ", apppId='" + apppId + '\'' +
                ", handler=" + handler +
                ", envConfig='" + envConfig + '\'' +
                ", regionCode=" + regionCode +
                ", codecPriority=" + codecPriority +
                '}';
    }
}
