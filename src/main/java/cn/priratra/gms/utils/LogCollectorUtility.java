/*
 * Static device information for log collection, read from Android each time with no caching.
 */
package cn.priratra.gms.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 日志收集用到的设备信息
 */
public class LogCollectorUtility {

    /** 设备标识，用作日志文件名 */
    public static String getMid(Context context) {
        return AndroidUniqueIdUtils.getUniqueId(context);
    }

    /** 外部存储是否已挂载 */
    public static boolean isSDcardExsit() {
        // Read-only mounting does not count, since only the MEDIA_MOUNTED state matches.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
