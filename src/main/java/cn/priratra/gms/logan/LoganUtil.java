/*
 * Collects statistics entries into a natively buffered log file and periodically ships snapshots
 * of it to a log server. init works out the directory and file name, starts a dedicated pipeline
 * thread, opens the native writer and schedules the first collection. writeLog, uploadFile rounds
 * and release all run as queued actions on that single thread, so writes, copies and truncation do
 * not run at the same time. Each collection flushes the native buffer, copies the log to a
 * timestamped .copy file, posts every non-empty .copy file in the directory, then empties the live
 * log.
 */
package cn.priratra.gms.logan;

import android.content.Context;

import cn.priratra.gms.logan.sdk.FileLog;
import cn.priratra.gms.logan.sdk.InvokingPipeline;
import cn.priratra.gms.logan.sdk.TSLogConfig;
import cn.priratra.gms.logan.sdk.UploadLog;
import cn.priratra.gms.utils.AndroidUniqueIdUtils;
import cn.priratra.gms.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoganUtil extends FileLog {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialization makes that happen once.
     */
    private static class SingleStatisticsLogHolder {
        private static LoganUtil INSTANCE = new LoganUtil();
    }

    public static LoganUtil getInstance() {
        return SingleStatisticsLogHolder.INSTANCE;
    }

    private Context context;
    private InvokingPipeline writeSendLogPipeline;
    private String deviceId;
    private TSLogConfig config;
    private String log_path;
    private long index;
    private JSONObject mObject = new JSONObject();
    private static final String FileSuffix = "_GMSStatisticsLog";

    private LoganUtil() {
    }

    /**
     * The same action is reused for every periodic round: after uploading it queues itself again
     * with config.uploadInterval. The chain stops once the pipeline quits, because queueEvent then
     * drops the new request.
     */
    InvokingPipeline.Action collectAction = new InvokingPipeline.Action() {
        @Override
        public void run() {
            uploadFile();
            autoCollect(config.uploadInterval);
        }
    };

    public void autoCollect(int delayTime) {
        writeSendLogPipeline.queueEvent(collectAction, delayTime);
    }

    /**
     * Opening a non-appending FileWriter truncates the file to zero length, creating it first if
     * absent; IO errors are printed and swallowed.
     */
    static void clearInfoForFile(File file) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write("");
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void copyFileByChannel(File file, File copyFile) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileOutputStream fileOutputStream = new FileOutputStream(copyFile);
             FileChannel fromChannel = fileInputStream.getChannel();
             FileChannel outChannel = fileOutputStream.getChannel()
        ) {
            long size = fromChannel.size();
            // transferTo may move fewer bytes than asked, so the loop advances the position and
            // retries until nothing is left; e.g. a 10,000 byte file with a first transfer of
            // 8,192 leaves 1,808 for a second pass starting at 8,192.
            while (size > 0) {
                long transferred = fromChannel.transferTo(fromChannel.position(), size, outChannel);
                fromChannel.position(fromChannel.position() + transferred);
                size -= transferred;
            }
        }
    }

    public String getLogDir() {

        // Prefers app-specific external storage and falls back to the internal files directory
        // when that returns null; mkdir creates only the last path level.
        File filesDir = context.getExternalFilesDir("logan");
        if (null == filesDir) {
            filesDir = new File(context.getFilesDir(), "logan");;
        }
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        return filesDir.getAbsolutePath();
    }

    /**
     * @param context
     * @param config
     */
    public void init(Context context, TSLogConfig config) {
        this.context = context;
        this.deviceId = AndroidUniqueIdUtils.getUniqueId(context);
        this.config = config;
        // this.config is the caller's object, so the filled-in path and name are written into the
        // passed config too.
        if (config.filePath == null || "".equals(config.filePath)) {
            this.config.filePath = getLogDir();

        }
        if (config.fileName == null || "".equals(config.fileName)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
            config.fileName = sdf.format(new Date());
        }

        // Must exist before init(config), which queues the first autoCollect on it.
        writeSendLogPipeline = new InvokingPipeline("statisticsLog");
        init(config);
    }

    public void release() {
        writeSendLogPipeline.queueEvent(new InvokingPipeline.Action() {
            @Override
            public void run() {
                uploadFile();
                // Runs on the pipeline thread after the final upload; a zero prt makes FileLog's
                // guards skip later printFile and flush calls, and quit then discards any actions
                // still queued.
                LoganUtil.this.prt = 0;
                writeSendLogPipeline.quit();
                index = 0;
                LoganUtil.this.context = null;
            }
        });
    }

    public void sendCollect(final int delayTime) {
        writeSendLogPipeline.queueEvent(new InvokingPipeline.Action() {
            @Override
            public void run() {
                uploadFile();
            }
        }, delayTime);
    }

    /**
     * 实时更新log内容
     */
    public void updateLogNow() {
        sendCollect(500);
    }

    public void uploadFile() {
        try {
            // Pushes buffered native content into log_path so the length check and copy see it.
            flushAsyncNative();
            if (log_path == null) return;
            File file = new File(log_path);
            if (file.length() <= 0) {
                LogUtils.i("sourceFile length <= 0 ,don't upload");
                return;
            }
            index = System.currentTimeMillis();
            // The copy sits beside the live file, e.g. log_path
            // "<dir>/<name>_GMSStatisticsLog.txt" with millis T gives
            // "<dir>/<name>_GMSStatisticsLog.txtT_GMSStatisticsLog.copy".
            String copyPath = log_path + index + FileSuffix + ".copy";
            File copyFile = new File(copyPath);
            if (!copyFile.exists()) {
                copyFile.createNewFile();
            }
            copyFileByChannel(file, copyFile);
            File parentFile = file.getParentFile();
            if (parentFile.isDirectory()) {
                // Scans the whole directory, so .copy files left by earlier rounds are posted
                // again; UploadLog deletes each one only after a successful upload.
                for (File logFile : parentFile.listFiles()) {
                    if (logFile.getName().contains(".copy")&&logFile.length()>0) {
                        UploadLog.updateLocalLogFile(config.logServerUrl + "/gms/v1/collect-logan", logFile);
                    }
                }
            }
            // Emptied after the copy so the next round starts from a blank log; the copied content
            // stays in its .copy file until uploaded.
            clearInfoForFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void writeLog(final String content) {
        // Entries are dropped before init has stored a context.
        if (context == null) {
            return;
        }
        writeSendLogPipeline.queueEvent(new InvokingPipeline.Action() {
            @Override
            public void run() {
                try {
                    // Retries the id lookup on each write if init got null.
                    if (deviceId == null) {
                        deviceId = AndroidUniqueIdUtils.getUniqueId(context);
                    }
                    // Every entry becomes one JSON object followed by a newline, e.g.
                    // {"logType":1,"deviceId":...,"content":...}, built fresh per call.
                    mObject = new JSONObject();
                    mObject.put("logType", 1);
                    mObject.put("deviceId", deviceId);
                    mObject.put("timestamp", System.currentTimeMillis());
                    mObject.put("os", "android");
                    mObject.put("encrypt", false);
                    mObject.put("content", content);
                    printFile(mObject.toString() + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the hidden ".logCache" path and the live log path
     * "<filePath>/<fileName>_GMSStatisticsLog.txt"; nativeInit ignores calls once prt is set, so a
     * repeated init keeps the first native handle.
     */
    void init(TSLogConfig config) {
        if (config == null) {
            throw new NullPointerException("config can not be null");
        }
        File file = new File(config.filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        String cacheFilePath = config.filePath + File.separator + ".logCache";
        log_path = config.filePath + File.separator + config.fileName + FileSuffix + ".txt";
        nativeInit(cacheFilePath, config.bufferSize, log_path, false);
        // The first collection runs uploadInterval milliseconds after init.
        autoCollect(config.uploadInterval);
    }
}
