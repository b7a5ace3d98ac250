/*
 * Holds the logger settings built through Builder and tracks the current local day, so callers can
 * tell when a date-named log file should roll over. initDayTime stores today's local midnight, and
 * isDay tests whether now still falls within the 24 hours after it. reNewFileName and
 * checkFileName move fileName to today's date and restart that window. filePath, fileName and
 * uploadInterval are public and are filled in or changed in place by the loggers.
 */
package cn.priratra.rtc.log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TSLogConfig {
    public int bufferSize;
    public int maxSingleFileSize;
    public int maxFileCount;
    /**
     * 文件最大存在时长
     */
    public int maxFileSaveTime;
    /**
     * 上传时间间隔
     */
    public int uploadInterval;
    /**
     * 是否上传日志
     */
    public boolean shouldUpload;

    public String filePath;

    public String fileName;

    public String logServerUrl;
    /**
     * Local midnight, in ms since the epoch, of the day the window started; it stays 0 if the
     * first parse fails.
     */
    private long mCurrentDay;
    private static final long DAY = 24 * 60 * 60 * 1000;
    private static final int MINUTE=60*1000;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());

    /**
     * Unlike the Builder path, this constructor rejects an empty logServerUrl as well as null when
     * uploading is on, and it does not check filePath.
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
        if (shouldUpload && (logServerUrl==null||"".equals(logServerUrl))) {
            throw new NullPointerException("TSLogConfig.logServerUrl can`t null when you set shouldUpload is true,please check!!!");
        }
        initDayTime();
    }
    private TSLogConfig(TSLogConfig.Builder builder) {
        this.bufferSize = builder.bufferSize;
        this.maxSingleFileSize = builder.maxSingleFileSize;
        this.maxFileCount = builder.maxFileCount;
        this.maxFileSaveTime = builder.maxFileSaveTime;
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.uploadInterval = builder.uploadInterval;
        this.logServerUrl = builder.logServerUrl;
        this.shouldUpload = builder.shouldUpload;
        if(filePath==null)
        {
            throw new NullPointerException("TSLogConfig.filePath can`t null,please check!!!");
        }
        // Only null is rejected here, so an empty URL passes with shouldUpload true.
        if (shouldUpload && (logServerUrl==null)) {
            throw new NullPointerException("TSLogConfig.logServerUrl can`t null when you set shouldUpload is true,please check!!!");
        }
        initDayTime();
    }

    /**
     * DateFormat.parse reads from the start and may leave trailing text unread, so any name
     * beginning in yyyy_MM_dd form counts as a date. A name like "app" fails, and a null name
     * throws inside the try and also yields false.
     */
    private boolean isDate(SimpleDateFormat dateFormat, String strDate) {
        try {
            dateFormat.parse(strDate);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Renews only a date-like name, so custom names set through setFileName survive day changes.
     */
    public void checkFileName() {
        if (isDate(format, fileName)) {
            reNewFileName();
        }
    }

    /**
     * Formatting now as yyyy_MM_dd and parsing it back drops the time of day, leaving today's
     * local midnight. A ParseException leaves the previous value.
     */
    public void initDayTime() {
        try {
            DateFormat format = this.format;
            mCurrentDay = format.parse(format.format(new Date(System.currentTimeMillis()))).getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }
    }

    /**
     * Both bounds are strict, so the check fails at exactly midnight and at any time from the next
     * midnight on.
     */
    public boolean isDay() {
        long time = System.currentTimeMillis();
        return mCurrentDay < time && (mCurrentDay + DAY) > time;
    }

    /**
     * The window restarts only when the name actually changes; a call on the same day leaves both
     * fileName and mCurrentDay as they were.
     */
    public void reNewFileName() {
        String newName = format.format(new Date());
        if (!newName.equals(fileName)) {
            fileName = newName;
            initDayTime();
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

    public static class Builder {
        /**
         * Defaults: 5 * 1024 = 5120 for the buffer, 10 * 1024 * 1024 bytes per file, and 60 * 1000
         * as the delay StatisticsLog uses between upload passes.
         */
        private int bufferSize = 5 * 1024;
        private int maxSingleFileSize = 10 * 1024 * 1024;
        private int maxFileCount = 4;
        /**
         * 文件最大存在时间
         */
        private int maxFileSaveTime = 2;
        /**
         * 上传时间间隔
         */
        private int uploadInterval = 60 * 1000;
        /**
         * 是否上传日志
         */
        private boolean shouldUpload = false;

        private String fileName;

        private String filePath;

        private String logServerUrl;

        public TSLogConfig.Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public TSLogConfig.Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TSLogConfig.Builder setFilePath(String filePath) {
            this.filePath = filePath;

            return this;
        }

        public TSLogConfig.Builder setLogServerUrl(String logServerUrl) {
            this.logServerUrl = logServerUrl;
            return this;
        }

        public TSLogConfig.Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public TSLogConfig.Builder setMaxFileSaveTime(int maxFileSaveTime) {
            this.maxFileSaveTime = maxFileSaveTime;
            return this;
        }

        public TSLogConfig.Builder setMaxSingleFileSize(int maxSingleFileSize) {
            this.maxSingleFileSize = maxSingleFileSize;
            return this;
        }

        public TSLogConfig.Builder setShouldUpload(boolean shouldUpload) {
            this.shouldUpload = shouldUpload;
            return this;
        }

        public TSLogConfig.Builder setUploadInterval(int uploadInterval) {
            this.uploadInterval = uploadInterval;
            return this;
        }

        /**
         * fileName defaults to today's yyyy_MM_dd date, so a built config has a name unless
         * setFileName passes null.
         */
        public Builder() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
            fileName = format.format(new Date());
        }

        public TSLogConfig build() {
            return new TSLogConfig(this);
        }
    }
}
