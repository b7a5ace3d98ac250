/*
 * Static logging facade with a method pair for each level plus JSON. When IS_SHOW_LOG is true,
 * each message goes to Logcat, with JSON passed through JsonLog. Otherwise it is labelled with the
 * level name and the caller's file, line and method, then appended to the file through the
 * FileLogImpl singleton. Before each file write, the config's day is checked and output moves to a
 * newly dated file once it has passed. Until init runs, file writes are dropped because the native
 * handle is still 0.
 */
package cn.priratra.rtc.log;

import android.content.Context;
import android.util.Log;

import cn.priratra.rtc.annotation.CalledByNative;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类
 */
public class TSLog {
    static final String NULL_TIPS = "打印的object是null";
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;
    private static final int LEVEL_ASSERT = 6;
    private static final int JSON = 7;
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
    static final String NULL = "null";
    static final int JSON_INDENT = 4;
    static final String PARAM = "Param";
    /**
     * True sends output to Logcat only; false sends it to the file only.
     */
    public static boolean IS_SHOW_LOG = false;
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());

    /**
     * A single argument, even a String, resolves to this overload rather than the tag one, so it
     * becomes the message and the tag comes from the caller's file name.
     */
    public static void a(Object object) {
        printLog(LEVEL_ASSERT, null, object);
    }

    public static void a(String tag, Object... objects) {
        printLog(LEVEL_ASSERT, tag, objects);
    }

    public static void d(Object object) {
        printLog(LEVEL_DEBUG, null, object);
    }

    public static void d(String tag, Object... objects) {
        printLog(LEVEL_DEBUG, tag, objects);
    }

    public static void e(Object object) {
        printLog(LEVEL_ERROR, null, object);
    }

    public static void e(String tag, Object... objects) {
        printLog(LEVEL_ERROR, tag, objects);
    }

    public static void i(Object object) {
        printLog(LEVEL_INFO, null, object);
    }

    public static void i(String tag, Object... objects) {
        printLog(LEVEL_INFO, tag, objects);
    }

    public static void logJson(String jsonFormat) {
        printLog(JSON, null, jsonFormat);
    }

    public static void logJson(String tag, String jsonFormat) {
        printLog(JSON, tag, jsonFormat);
    }

    public static void v(Object object) {
        printLog(LEVEL_VERBOSE, null, object);
    }

    public static void v(String tag, Object... objects) {
        printLog(LEVEL_VERBOSE, tag, objects);
    }

    public static void w(Object object) {
        printLog(LEVEL_WARN, null, object);
    }

    public static void w(String tag, Object... objects) {
        printLog(LEVEL_WARN, tag, objects);
    }

    /**
     * checkFileName renews only a date-like name, so a custom fileName stays fixed for TSLog.
     * FileLogImpl.init then re-points the native output at the possibly new path.
     */
    private static void checkLogFileExit(TSLogConfig config) {
        if (config == null)
            return;
        if (config.isDay()) {
        } else {
            config.checkFileName();
            FileLogImpl.getInstance().init(config);
        }
    }

    /**
     * File.delete removes the old directory only when it is empty. When the external directory is
     * unavailable (null), internal storage is used, and mkdir creates only the last level.
     */
    private static String getLogDir(Context context) {
        File old_dir = context.getExternalFilesDir("rz_android_paas");
        if (old_dir != null && old_dir.exists()) {
            old_dir.delete();
        }
        File dir = context.getExternalFilesDir("ts_android_rtc");
        if (dir == null)
            dir = new File(context.getFilesDir(), "ts_android_rtc");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Any other value, including JSON, is labelled Info.
     */
    private static String getLogTag(int logLevel) {
        if (LEVEL_VERBOSE == logLevel)
            return "Verbose";
        if (LEVEL_DEBUG == logLevel)
            return "Debug";
        if (LEVEL_INFO == logLevel)
            return "Info";
        if (LEVEL_WARN == logLevel)
            return "Warn";
        if (LEVEL_ERROR == logLevel)
            return "Error";
        if (LEVEL_ASSERT == logLevel)
            return "Assert";
        return "Info";
    }

    /**
     * Several objects become one numbered line each, so ("a", null) gives "\nParam[0] =
     * a\nParam[1] = null\n". One object gives its toString or "null", and none gives null.
     */
    private static String getObjectsString(Object... objects) {
        if (objects.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    sb.append(PARAM).append("[").append(i).append("]").append(" = ").append(NULL).append("\n");
                } else {
                    sb.append(PARAM).append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            return sb.toString();
        } else {
            if (objects.length < 1)
                return null;
            Object object = objects[0];
            return object == null ? NULL : object.toString();
        }
    }

    /**
     * Returns without effect for a null context. A null config gets Builder defaults with the app
     * log directory, and blank path or name fields are filled in place before the native logger is
     * set up.
     */
    @CalledByNative
    public static void init(Context context, TSLogConfig config) {
        if (context == null)
            return;
        if (config == null) {
            TSLogConfig.Builder req = new TSLogConfig.Builder();
            req.setFilePath(getLogDir(context));
            config = req.build();
        }
        if (config.filePath == null || "".equals(config.filePath))
            config.filePath = getLogDir(context);
        if (config.fileName == null || "".equals(config.fileName))
            config.fileName = format.format(new Date());
        FileLogImpl.getInstance().init(config);
    }

    /**
     * Only asks for an asynchronous flush; the handle stays set, so later writes still reach the
     * file.
     */
    @CalledByNative
    public static void releaseAndFlush() {
        FileLogImpl.getInstance().flushAsyncNative();
    }

    /**
     * Marked for native callers; writes already formatted text unchanged, after the same day check
     * used for Java messages.
     */
    @CalledByNative
    private static void printFile(String log) {
        checkLogFileExit(FileLogImpl.getInstance().config);
        FileLogImpl.getInstance().printFile(log);
    }

    /**
     * In file mode a JSON message is not passed through JsonLog; it is written as plain text
     * labelled Info.
     */
    private static void printLog(int type, String tagStr, Object... objects) {
        if (IS_SHOW_LOG) {

            String[] contents = wrapperContent(tagStr, objects);
            String tag = contents[0];
            String msg = contents[1];
            String headString = contents[2];

            switch (type) {
                case JSON:
                    JsonLog.printJson(tag, msg, headString);
                    break;

                case LEVEL_VERBOSE:
                case LEVEL_DEBUG:
                case LEVEL_INFO:
                case LEVEL_WARN:
                case LEVEL_ERROR:
                case LEVEL_ASSERT:
                    printSub(type, tag, headString + msg);
                    break;
            }
        } else {
            printFile(tagStr, type, objects);

        }
    }

    /**
     * Assert maps to Log.wtf; unknown types print nothing.
     */
    private static void printSub(int type, String tag, String msg) {
        switch (type) {
            case LEVEL_DEBUG:
                Log.d(tag, msg);
                break;

            case LEVEL_INFO:
                Log.i(tag, msg);
                break;

            case LEVEL_WARN:
                Log.w(tag, msg);
                break;

            case LEVEL_ERROR:
                Log.e(tag, msg);
                break;

            case LEVEL_ASSERT:
                Log.wtf(tag, msg);
                break;

            case LEVEL_VERBOSE:
                Log.v(tag, msg);
                break;

            default:
                break;
        }
    }

    /**
     * The caller is the first frame after the TSLog frames, so the number of frames between
     * the public methods and here does not change which frame is reported.
     */
    private static String[] wrapperContent(String tagStr, Object... objects) {

        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int index = getCallerIndex(trace);
        // The file name, such as Foo.java, is used as the class name for both the default tag and
        // the header.
        String callerClassName = trace[index].getFileName();

        String callerMethodName = trace[index].getMethodName();
        int callerLineNumber = trace[index].getLineNumber();
        callerMethodName = callerMethodName.substring(0, 1).toUpperCase() + callerMethodName.substring(1);

        String tag = (tagStr == null ? callerClassName : tagStr);

        String msg = (objects == null) ? NULL_TIPS : getObjectsString(objects);
        String headString = "[ (" + callerClassName + ":" + callerLineNumber + ")#" + callerMethodName + " ] ";

        return new String[]{tag, msg, headString};
    }

    /**
     * Returns the first non-TSLog frame after a run of TSLog frames; leading frames such as
     * Thread.getStackTrace are passed over. For [getStackTrace, getCallerIndex, wrapperContent,
     * printLog, d, Foo.connect], index 5 is returned. With no TSLog frame, the last frame is used.
     */
    private static int getCallerIndex(StackTraceElement[] trace) {
        String name = TSLog.class.getName();
        boolean inLog = false;
        for (int i = 0; i < trace.length; i++) {
            boolean isLog = name.equals(trace[i].getClassName());
            if (inLog && !isLog)
                return i;
            inLog = inLog || isLog;
        }
        return trace.length - 1;
    }

    private static void printFile(String tagStr, int logLevel, Object... objects) {
        String[] contents = wrapperContent(tagStr, objects);
        StringBuffer sb = new StringBuffer();
        sb.append(getLogTag(logLevel)).append(" ");

        for (String content : contents) {
            sb.append(content).append("\r\n");
        }

        if (sb.toString().length() <= 0)
            return;
        checkLogFileExit(FileLogImpl.getInstance().config);
        FileLogImpl.getInstance().printFile(sb.toString());
    }
}
