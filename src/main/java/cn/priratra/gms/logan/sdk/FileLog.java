/*
 * Java wrapper over a native logging library that is loaded when the class is loaded. prt holds
 * the handle returned by initNative, and every wrapper method returns without a native call while
 * it is zero, so calls made before nativeInit, or after prt has been reset to zero, do nothing.
 */
package cn.priratra.gms.logan.sdk;

public class FileLog {

    static {
        System.loadLibrary("tsLoganLib");
    }

    /**
     * initNative 返回的指针
     */
    protected long prt = 0;

    protected void nativeInit(String cacheFilePath, int bufferSize, String logPath, boolean isRealTime) {
        // Only the first successful initialization takes effect.
        if (prt != 0) return;
        prt = initNative(cacheFilePath, bufferSize, logPath, isRealTime);
    }

    protected void printFile(String logContent) {
        if (prt == 0) return;
        writeNative(prt, logContent);
    }

    protected void flushAsyncNative() {
        if (prt == 0) return;
        flushAsyncNative(prt);
    }

    void changeLogPathNative(String logPath) {
        if (prt == 0) return;
        changeLogPathNative(prt, logPath);

    }

    void releaseNative() {
        if (prt == 0) return;
        releaseNative(prt);
    }

    private static native long initNative(String cacheFilePath, int bufferSize, String logPath, boolean isRealTime);

    private native void writeNative(long pointer, String content);

    private native void flushAsyncNative(long pointer);

    private native void changeLogPathNative(long pointer, String log_path);

    private native void releaseNative(long pointer);
}
