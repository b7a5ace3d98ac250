/*
 * Holds logging settings produced by Builder, which starts from defaults (5 × 1024 buffer, 10 MB
 * single-file size, 10 files, save time 5, a one-minute upload interval, uploading off) and a
 * date-stamped file name. build copies the builder's fields into public, mutable fields and checks
 * that filePath is set and, when uploading is on, that logServerUrl is set. Because the fields
 * stay writable after construction, code that holds a config can fill in or change values later.
 */
package cn.priratra.gms.logan.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TSLogConfig {
    private TSLogConfig(Builder builder) {
        this.bufferSize = builder.bufferSize;
        this.maxSingleFileSize = builder.maxSingleFileSize;
        this.maxFileCount = builder.maxFileCount;
        this.maxFileSaveTime = builder.maxFileSaveTime;
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.uploadInterval = builder.uploadInterval;
        this.logServerUrl = builder.logServerUrl;
        this.shouldUpload = builder.shouldUpload;

        // Only null is rejected; an empty string passes here and is replaced by LoganUtil.init.
        if (filePath == null)
            throw new NullPointerException("TSLogConfig.filePath can`t null,please check!!!");
        // Only null is checked here, so an empty URL passes; with shouldUpload false a null URL
        // builds fine.
        if (shouldUpload && logServerUrl == null)
            throw new NullPointerException("TSLogConfig.logServerUrl can`t null when you set shouldUpload is true,please check!!!");
    }


    public int bufferSize;            //缓存buffer大小
    public int maxSingleFileSize;   //最大单个文件大小
    public int maxFileCount;
    public int maxFileSaveTime;
    /**
     * Default 1000 * 60 = 60,000, one minute.
     */
    public int uploadInterval;        //日志上传间隔/ms

    public boolean shouldUpload;
    public String filePath;
    public String fileName;
    public String logServerUrl;

    /**
     * Positional constructor that checks only the upload URL, rejecting null or empty, and does
     * not check filePath.
     */
    private TSLogConfig(int bufferSize, int maxSingleFileSize, int maxFileCount, int maxFileSaveTime, int uploadInterval, boolean shouldUpload, String filePath, String fileName, String logServerUrl) {
        this.bufferSize = bufferSize;
        this.maxSingleFileSize = maxSingleFileSize;
        this.maxFileCount = maxFileCount;
        this.maxFileSaveTime = maxFileSaveTime;
        this.filePath = filePath;
        this.fileName = fileName;
        this.uploadInterval = uploadInterval;
        this.logServerUrl = logServerUrl;
        this.shouldUpload = shouldUpload;
        if (shouldUpload && (logServerUrl == null || "".equals(logServerUrl)))
            throw new NullPointerException("TSLogConfig.logServerUrl can`t null when you set shouldUpload is true,please check!!!");
    }


    public static class Builder {
        private int bufferSize = 5 * 1024;
        private int maxSingleFileSize = 10 * 1024 * 1024;
        private int maxFileCount = 10;
        private int maxFileSaveTime = 5;
        private int uploadInterval = 1000 * 60;
        private boolean shouldUpload = false;
        private String filePath;
        private String fileName;
        private String logServerUrl;

        /**
         * The date is formatted when the builder is created, so a builder kept past midnight still
         * names the earlier day unless setFileName is called.
         */
        public Builder() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
            this.fileName = sdf.format(new Date());
        }

        /**
         * All validation happens here; setters accept any value, including null, and problems
         * surface only at build.
         */
        public TSLogConfig build() {
            return new TSLogConfig(this);
        }


        /**
         * Each setter returns this so calls can be chained.
         */
        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setLogServerUrl(String logServerUrl) {
            this.logServerUrl = logServerUrl;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setMaxFileSaveTime(int maxFileSaveTime) {
            this.maxFileSaveTime = maxFileSaveTime;
            return this;
        }

        public Builder setMaxSingleFileSize(int maxSingleFileSize) {
            this.maxSingleFileSize = maxSingleFileSize;
            return this;
        }

        public Builder setShouldUpload(boolean shouldUpload) {
            this.shouldUpload = shouldUpload;
            return this;
        }

        public Builder setUploadInterval(int uploadInterval) {
            this.uploadInterval = uploadInterval;
            return this;
        }
    }

    @Override
    public String toString() {
        return "TSLogConfig{" +
                "bufferSize=" + bufferSize +
                ", maxSingleFileSize=" + maxSingleFileSize +
                ", maxFileCount=" + maxFileCount +
                ", maxFileSaveTime=" + maxFileSaveTime +
                ", uploadInterval=" + uploadInterval +
                ", shouldUpload=" + shouldUpload +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", logServerUrl='" + logServerUrl + '\'' +
                '}';
    }

}
