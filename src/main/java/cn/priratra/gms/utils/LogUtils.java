/*
 * Static logging facade that passes each call on to one pluggable LogInterface set through
 * setLogInterface. Until an interface is set, or after it is set to null, every method returns
 * without doing anything. Callers must therefore set the interface before calling init or any
 * logging method.
 */
package cn.priratra.gms.utils;

import cn.priratra.gms.utils.log.LogInterface;

public class LogUtils {
    public static final String LOG_SOCKET = "socket";
    public static final String LOG_TYPE_CONNECT = "LOG_TYPE_CONNECT : ";
    public static final String LOG_TYPE_SERVER_EVENT_CHANNEL = "GSM CHANNEL : ";
    public static final String LOG_TYPE_SERVER_EVENT_LOGIN = "LOG_TYPE_SERVER_EVENT_LOGIN : ";
    public static final String LOG_TYPE_INVITATION = "Invite";
    /**
     * Line break used by the running JVM, read once when the class loads.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * 日志等级：关闭所有日志
     */
    public static final int OFF = 0x10;
    /**
     * 日志等级：开启所有日志
     */
    public static final int V = 0x11;
    /**
     * 日志等级：调试信息
     */
    public static final int D = 0x12;
    /**
     * 日志等级：消息
     */
    public static final int I = 0x13;
    /**
     * 日志等级：警告信息
     */
    public static final int W = 0x14;
    /**
     * 日志等级：错误信息
     */
    public static final int E = 0x15;
    /**
     * 日志等级：断言失败
     */
    public static final int A = 0x16;
    /**
     * 标识：Json
     */
    public static final int JSON = 0x17;
    /**
     * Json缩进量
     */
    public static final int JSON_INDENT = 4;
    /**
     * 当前日志打印等级
     */
    public static int filter = V;
    /**
     * Single shared target for every call; replacing it affects all callers at once.
     */
    private static LogInterface logInterface;

    /**
     * Replaces any earlier interface; passing null turns all logging into no-ops.
     */
    public static void setLogInterface(LogInterface log) {
        logInterface = log;
    }

    public static void v(Object msg) {
        if (logInterface != null) {
            logInterface.v(msg);
        }
    }

    /**
     * The format and its arguments are passed on unchanged; formatting is left to the interface.
     */
    public static void v(String format, Object... args) {
        if (logInterface != null) {
            logInterface.v(format, args);
        }
    }

    public static void d(Object msg) {
        if (logInterface != null) {
            logInterface.d(msg);
        }
    }

    public static void d(String format, Object... args) {
        if (logInterface != null) {
            logInterface.d(format, args);
        }
    }

    public static void w(Object msg) {
        if (logInterface != null) {
            logInterface.w(msg);
        }
    }

    public static void w(String format, Object... args) {
        if (logInterface != null) {
            logInterface.w(format, args);
        }

    }

    public static void i(Object msg) {
        if (logInterface != null) {
            logInterface.i(msg);
        }

    }

    public static void i(String format, Object... args) {
        if (logInterface != null) {
            logInterface.i(format, args);
        }

    }

    public static void e(Object msg) {
        if (logInterface != null) {
            logInterface.e(msg);
        }

    }

    public static void e(String format, Object... args) {
        if (logInterface != null) {
            logInterface.e(format, args);
        }
    }

    public static void a(Object msg) {
        if (logInterface != null) {
            logInterface.a(msg);
        }

    }

    public static void a(String format, Object... args) {
        if (logInterface != null) {
            logInterface.a(format, args);
        }
    }

    /**
     * Passes the raw JSON text on; any indenting is up to the interface.
     */
    public static void logJson(String json) {
        if (logInterface != null) {
            logInterface.logJson(json);
        }
    }

    /**
     * The level is passed as a string here rather than as one of the int codes above.
     */
    public static void logJson(String level, String json) {
        if (logInterface != null) {
            logInterface.logJson(level, json);
        }
    }

    /**
     * Passes the path to the interface; this does nothing if it is called before setLogInterface.
     */
    public static void init(String path) {
        if (logInterface != null) {
            logInterface.init(path);
        }

    }

}
