/*
 * Uploads log files to a URL through UploadLogHttpUtils and tracks each upload in progress by file
 * name. updateLocalLogFile rejects a name already in upFileList, records the name and its start
 * time, then posts the file. On success the callback deletes the file and forgets the name; on
 * failure it forgets the name and keeps the file for a later try. checkCancelRequest walks the
 * OkHttp dispatcher's queued and running calls and cancels tracked ones older than TIME_OUT, which
 * frees their names. clearQueen forgets every name without touching calls in flight.
 */
package cn.priratra.rtc.log;

import android.content.Context;
import android.util.Log;

import cn.priratra.rtc.utils.FileUtil;
import cn.priratra.rtc.utils.UploadLogHttpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

public class UploadLog {
    static Context context;
    /**
     * Timeout in milliseconds: 60 * 1000 = 60 000 ms, compared with the time elapsed since the
     * start time stored in timeOutMap.
     */
    static final int TIME_OUT = 60 * 1000;
    static List<String> upFileList = new CopyOnWriteArrayList<>();//防止列表重复添加和超时后删除列表
    /**
     * Each key here is also in upFileList, and both are removed together on success, failure or
     * timeout cancel.
     */
    static Map<String, Long> timeOutMap = new ConcurrentHashMap<>();//记录请求对应开始时间（ms），方便超时取消

    /**
     * Cancels any tracked call older than TIME_OUT (60 000 ms). Only calls whose request tag (the
     * file name that postFile gives it) is a key in timeOutMap are checked. For example, a call
     * started at 1 000 and checked at 61 001 has run 60 001 ms, which is over 60 000, so it is
     * cancelled. A call at exactly 60 000 ms is kept.
     */
    public static void checkCancelRequest() {
        // The time is read once, so every call in both loops is judged against the same instant.
        Long curTime = System.currentTimeMillis();
        for (Call call : UploadLogHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCalls()) {
            // A call is tracked only if String.valueOf of its tag equals a key; a null tag becomes
            // the text "null".
            String name = String.valueOf(call.request().tag());
            if (timeOutMap.containsKey(name)) {
                long startTime = timeOutMap.get(name);
                if (curTime - startTime > TIME_OUT) {
                    // Cancelling also drops both tracking entries, so the same file name can be
                    // queued again by updateLocalLogFile.
                    call.cancel();
                    timeOutMap.remove(name);
                    upFileList.remove(name);
                }
            }
        }
        // Calls that have already started executing are in this list rather than the queued one,
        // and get the same timeout check.
        for (Call call : UploadLogHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            String name = String.valueOf(call.request().tag());
            if (timeOutMap.containsKey(name)) {
                long startTime = timeOutMap.get(name);
                if (curTime - startTime > TIME_OUT) {
                    call.cancel();
                    timeOutMap.remove(name);
                    upFileList.remove(name);
                }
            }
        }
    }

    /**
     * Only forgets the tracking; calls still running are not cancelled, and their later callbacks
     * remove entries that are already gone.
     */
    public static void clearQueen() {
        timeOutMap.clear();
        upFileList.clear();

    }

    /**
     * Null and directories are ignored, so only a non-directory path reaches FileUtil.deleteFile.
     */
    private static void deleteLogFile(File _file) {
        if (_file == null)
            return;
        if (_file.isDirectory()) {
            return;
        }else
            FileUtil.deleteFile(_file.getAbsolutePath());
    }

    /**
     * Does nothing when the file is null or does not exist; duplicates are detected by name only,
     * so equal names in different folders block each other.
     */
    public static void updateLocalLogFile(String mUrl, final File logDirFile) {
        if (logDirFile != null && logDirFile.exists()) {
            if (upFileList.contains(logDirFile.getName())) {
                Log.e("devlog","upFileList.contains "+logDirFile.getName());
                return;
            }
            // The name and start time are recorded before posting so checkCancelRequest can find
            // the call as soon as it is queued.
            upFileList.add(logDirFile.getName());
            timeOutMap.put(logDirFile.getName(), System.currentTimeMillis());

            UploadLogHttpUtils.getInstance().postFile(mUrl, logDirFile, logDirFile.getName(), new UploadLogHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The file is deleted only after a successful upload; a directory passed in is
                    // posted but never deleted here.
                    deleteLogFile(logDirFile);
                    upFileList.remove(logDirFile.getName());
                    timeOutMap.remove(logDirFile.getName());
                }

                @Override
                public void onFail(Exception e) {
                    // On failure the file stays on disk, and the name is cleared so a later call
                    // can retry it.
                    upFileList.remove(logDirFile.getName());
                    timeOutMap.remove(logDirFile.getName());
                }
            });
        }
    }


}
