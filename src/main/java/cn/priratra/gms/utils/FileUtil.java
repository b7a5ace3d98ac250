/*
 * Static helpers for log files that report problems through return values instead of exceptions.
 */
package cn.priratra.gms.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 日志文件的读取与删除
 */
public class FileUtil {

    /** 以 UTF-8 读出整个文件；读取失败时返回空串 */
    public static String readFile(File file) {
        // Missing files and directories also give an empty string, so callers cannot tell them
        // from an empty file.
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("readFile fail", file.getPath(), e.getMessage());
            return "";
        }
    }

    /** 删除文件，成功或文件本不存在时返回 true */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Delete is tried only when the file exists; a failed delete returns false.
        return !file.exists() || file.delete();
    }
}
