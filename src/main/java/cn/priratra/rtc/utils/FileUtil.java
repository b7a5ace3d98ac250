package cn.priratra.rtc.utils;

import java.io.File;

/**
 * File helpers of the log upload.
 */
public class FileUtil {

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
