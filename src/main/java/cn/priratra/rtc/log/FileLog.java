/*
 * Wraps a native file logger that lives behind one long handle. nativeInit creates it only while
 * the handle is 0, and the write, flush and path-change methods forward to it. releaseNative frees
 * it and sets the handle back to 0. Each wrapper returns silently when the handle is 0, so calls
 * made before init or after release are dropped.
 */
package cn.priratra.rtc.log;

class FileLog {
    /**
     * 0 means no native logger exists; StatisticsLog.release also resets this directly.
     */
    protected long nativeHandle = 0;
    private native static long initNative(String cache_path, int buffer_size, String path, boolean open_log);
    private native void writeNative(long handle, String log);
    private native void releaseNative(long handle);
    private native void changeLogPathNative(long handle,String path);
    private native void flushAsyncNative(long handle);
    private native void flushNative(long handle);
    void changeLogPathNative(String path)
    {
        if (nativeHandle==0)
            return;
        changeLogPathNative(nativeHandle,path);
    }
    void flushAsyncNative()
    {
        if (nativeHandle==0)
            return;
        flushAsyncNative(nativeHandle);
    }
    void flushSync() {
        if (nativeHandle ==0)
            return;
        flushNative(nativeHandle);
    }
    void nativeInit(String cache_path, int buffer_size, String path, boolean open_log) {
        if (nativeHandle!=0)
            return;
        nativeHandle=initNative(cache_path,buffer_size,path,open_log);
    }

    void printFile(String log) {
        if (nativeHandle==0)
            return;
        writeNative(nativeHandle,log);
    }

    void releaseNative() {
        if (nativeHandle==0)
            return;
        releaseNative(nativeHandle);
        nativeHandle=0;
    }
}
