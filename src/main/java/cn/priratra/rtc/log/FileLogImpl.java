/*
 * Lazily created singleton that points the native file logger at <filePath>/<fileName>.txt, with a
 * .logCache file beside it and a fixed 40960-byte buffer. It keeps the config so TSLog can check
 * for a day change before each write.
 */
package cn.priratra.rtc.log;

import java.io.File;

 public class FileLogImpl extends FileLog {
     public TSLogConfig config;
    public static FileLogImpl getInstance() {
        return FileLogImpl.SingleFileLogImplHolder.INSTANCE;
    }

    public void init(TSLogConfig config) {
        if (config == null)
            throw new NullPointerException("StatisticsLog.init parameter config can`t null;please check!!");
        this.config= config;
        File dir = new File(config.filePath);
        String cache_path = config.filePath + File.separator + ".logCache";
        String path = config.filePath + File.separator + config.fileName + ".txt";
        // After the first call nativeInit does nothing, so later calls move output only through
        // changeLogPathNative.
        nativeInit(cache_path,  4096*10, path, false);
        changeLogPathNative(path);
    }

    private FileLogImpl() {
    }

    private static class SingleFileLogImplHolder {
        private static FileLogImpl INSTANCE = new FileLogImpl();
    }
 }
