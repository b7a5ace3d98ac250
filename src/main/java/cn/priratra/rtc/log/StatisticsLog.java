/*
 * Records statistics as one JSON line per event in a date-named file written by the native logger,
 * and uploads that file on a repeating timer. Writes, uploads and release are all queued on one
 * InvokingPipeline. init(Context, TSLogConfig) creates that pipeline and must run before writeLog
 * has any effect. Each upload flushes the native buffer, copies the live file to a timestamped
 * .copy file, hands each non-empty one of the four newest copies to UploadLog, then empties the
 * live file.
 */
package cn.priratra.rtc.log;

import android.content.Context;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.queue.impl.InvokingPipeline;
import cn.priratra.gms.utils.AndroidUniqueIdUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计日志：通过本地文件日志写入，并定时上传。
 */
public class StatisticsLog extends FileLog {
    private TSLogConfig config;
    private static final String FileSuffix = "_StatisticsLog";
    InvokingPipeline.Action uploadAction;
    InvokingPipeline.Action collectAction;
    private JSONObject mObject = new JSONObject();
    private Context context;
    private InvokingPipeline writeSendLogPipeline;
    private String deviceId;
    /**
     * Time in ms of the latest upload pass, which keeps copy names distinct; release resets it to
     * 0.
     */
    private long index;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
    /**
     * Live log path set by init(TSLogConfig); uploadFile returns early while it is null.
     */
    private String log_path;

    /**
     * Empties the file by opening a non-appending FileWriter, creating the file first when it is
     * missing; IO errors are printed, not thrown.
     */
    static void clearInfoForFile(File file) {
        Writer writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileWriter(file);
            writer.write("");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * transferTo may move fewer bytes than asked, so the loop advances the source position by the
     * amount moved until nothing is left. For example, a 100-byte file moved as 60 then 40 bytes
     * ends at position 100.
     */
    static void copyFileByChannel(File source, File dest) throws IOException {
        try (FileChannel sourceChannel = new FileInputStream(source).getChannel();
             FileChannel destChannel = new FileOutputStream(dest).getChannel()) {
            long count = sourceChannel.size();
            while (count > 0) {
                long bytes = sourceChannel.transferTo(sourceChannel.position(), count, destChannel);
                sourceChannel.position(sourceChannel.position() + bytes);
                count -= bytes;
            }
        }
    }
    @CalledByNative
    public static StatisticsLog getInstance() {
        return SingleStatisticsLogHolder.INSTANCE;
    }

    private static String getLogDir(Context context) {
        File dir = context.getExternalFilesDir("ts_android_rtc");
        if (dir == null)
            dir = new File(context.getFilesDir(), "ts_android_rtc");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }
    /**
     * A blank filePath or fileName is filled with the app log directory or with today's yyyy_MM_dd
     * date, and the config is changed in place.
     */
    @CalledByNative
    public void init(Context context, TSLogConfig config) {
        this.context = context;
        this.config = config;
        deviceId = AndroidUniqueIdUtils.getUniqueId(context);
        if (this.config.filePath == null || "".equals(this.config.filePath))
            this.config.filePath = getLogDir(context);
        if (config.fileName == null || "".equals(config.fileName))
            config.fileName = format.format(new Date());
        // The pipeline must exist before init(config), because that call queues the first collect
        // event on it.
        writeSendLogPipeline = new InvokingPipeline("Live_Analysis");
        init(config);
        UploadLog.clearQueen();
    }

    /**
     * Queued behind pending events, this does one last upload, clears the handle and stops the
     * pipeline. Setting context to null makes writeLog return early from then on.
     */
    @CalledByNative
    public void release() {
        writeSendLogPipeline.queueEvent(() -> {
            uploadFile();
            nativeHandle = 0;
            writeSendLogPipeline.quit();
            index = 0;
            context = null;
        });
    }

    /**
     * collectAction calls this again with config.uploadInterval, so each call starts a
     * self-repeating upload cycle.
     */
    public void sendCollect(int delayuiu) {
        writeSendLogPipeline.queueEvent(collectAction, delayuiu);
    }

    @CalledByNative
    public void updateLogNow() {
        writeSendLogPipeline.queueEvent(uploadAction, 0);
    }

    /**
     * Flushing first makes the copy include records still held in the native buffer. With log_path
     * P and index T, the copy is named PT_StatisticsLog.copy. The live file is cleared only after
     * the copy is made and the uploads are handed off.
     */
    public void uploadFile() {
        index = System.currentTimeMillis();
        try {
            flushSync();
            if (log_path == null)
                return;
            UploadLog.checkCancelRequest();
            File file = new File(log_path);
            if (file.length() > 0) {
                String copy = log_path + index + FileSuffix + ".copy";
                File file2 = new File(copy);
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                copyFileByChannel(file, file2);
                File logDir = file.getParentFile();
                if (logDir.isDirectory()) {
                    File[] files = logDir.listFiles((dir, name) -> name.contains(".copy"));
                    // Sorted oldest first by modification time, so the newest copies sit at the
                    // end for the loop below.
                    Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                    // Looks at the four newest copies only: with 10 copies, i runs 9, 8, 7, 6. The
                    // i < 0 break covers directories with fewer than four copies.
                    for (int i = files.length - 1; i > files.length - 5; i--) {
                        if (i < 0)
                            break;
                        File tempfile = files[i];
                        if (tempfile.getName().contains(".copy") && tempfile.length() > 0) {
                            UploadLog.updateLocalLogFile(this.config.logServerUrl, files[i]);
                        }
                    }
                }
                clearInfoForFile(file);//清空这个文件原有的数据

            }
        } catch (Exception e) {
            // An exception ends the pass before clearInfoForFile, so the live file keeps its
            // records and they are copied again on the next pass.
            e.printStackTrace();
        }

    }

    /**
     * Dropped while context is null, that is before init and after release. The timestamp is taken
     * when the pipeline runs the event, not when writeLog is called.
     */
    @CalledByNative
    public void writeLog(String content) {
        if (context == null)
            return;
        writeSendLogPipeline.queueEvent(() -> {
            try {
                checkLogFileExit();
                if (deviceId == null)
                    deviceId = AndroidUniqueIdUtils.getUniqueId(context);
                mObject = new JSONObject();
                mObject.put("logType", 1);
                mObject.put("deviceId", deviceId);
                mObject.put("timestamp", System.currentTimeMillis());
                mObject.put("os", "android");
                mObject.put("content", content);
                printFile(mObject.toString() + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Once the config's day has ended, reNewFileName sets fileName to today's date, replacing even
     * a custom name, and init points the native logger at the new file.
     */
    private void checkLogFileExit() {
        if (config == null)
            return;
        if (config.isDay()) {
        } else {
            config.reNewFileName();
            init(config);
        }
    }

    private static class SingleStatisticsLogHolder {
        private static StatisticsLog INSTANCE = new StatisticsLog();
    }

    private StatisticsLog() {
        // uploadAction runs a single pass on demand, while collectAction also re-queues itself and
        // forms the periodic cycle.
        uploadAction = () -> {
            uploadFile();
        };
        collectAction = () -> {
            uploadFile();
            sendCollect(config.uploadInterval);
        };
    }
    /**
     * With fileName F, the log is <filePath>/F_StatisticsLog.txt and the cache is
     * <filePath>/_StatisticsLog.logCache. nativeInit takes effect only on the first call, so later
     * calls move output through changeLogPathNative. Each call also queues a further collect
     * cycle.
     */
    void init(TSLogConfig config) {
        if (config == null)
            throw new NullPointerException("StatisticsLog.init parameter config can`t null;please check!!");
        File dir = new File(config.filePath);
        String cache_path = config.filePath + File.separator + FileSuffix + ".logCache";
        log_path = config.filePath + File.separator + config.fileName + FileSuffix + ".txt";
        nativeInit(cache_path, config.bufferSize, log_path, false);
        changeLogPathNative(log_path);
        sendCollect(config.uploadInterval);
    }

}
