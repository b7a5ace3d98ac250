/*
 * Posts one log file to a server URL through the shared OkhttpUtils client, using the file's name
 * as the upload name. The file is deleted only in the success callback, so after a failure it
 * stays on disk and LoganUtil's directory scan will post it again.
 */
package cn.priratra.gms.logan.sdk;

import cn.priratra.gms.utils.FileUtil;
import cn.priratra.gms.utils.LogUtils;
import cn.priratra.gms.utils.OkhttpUtils;

import java.io.File;

public class UploadLog {

    /**
     * 上报日志文件
     */
    public static void updateLocalLogFile(String logServerUrl, final File logDirFile) {
        if (logDirFile == null || !logDirFile.exists()) {
            return;
        }
        LogUtils.i("updateLocalLogFile url :" + logServerUrl + " updateLocalLogFile: " + logDirFile);
        final OkhttpUtils okhttpUtils = OkhttpUtils.getInstance();
        okhttpUtils.postFile(logServerUrl, logDirFile, logDirFile.getName(), new OkhttpUtils.ResultCallback<String>() {
            @Override
            public void onFail(Exception e) {
                LogUtils.i("updateLocalLogFile onFail");
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.i("updateLocalLogFile onSuccess");
                deleteLogFile(logDirFile);
            }
        });
    }


    /**
     * 删除文件
     *
     * @param logDirFile
     */
    private static void deleteLogFile(File logDirFile) {
        if (logDirFile == null) {
            return;
        }
        // Directories are never handed to deletion; only regular files are removed.
        if (logDirFile.isDirectory()) {
            return;
        }
        FileUtil.deleteFile(logDirFile.getAbsolutePath());
    }
}
