/*
 * Coordinates downloads for the whole process: download finds or creates a DownloadProgress task
 * for a URL, fetches that URL asynchronously with one shared OkHttp client and hands the response
 * body to the task. The task's callbacks are forwarded to every registered DownloadListener2, with
 * the tag and position captured when the task was created added. A task leaves the list when it
 * reports done. A call for a URL whose task is still running returns without starting a request.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import logging.Logger;

public class DownloadManager {

    private static DownloadManager instance;
    /**
     * Active tasks, matched by URL; a copy-on-write list lets onDone remove an entry while
     * iterating over it.
     */
    private final List<DownloadProgress> tasks = new CopyOnWriteArrayList<>();
    /**
     * Being a set, adding the same listener twice still delivers each event once; copy-on-write
     * lets listeners change while a notify loop runs.
     */
    private final Set<DownloadListener2> listeners = new CopyOnWriteArraySet<>();
    OkHttpClient client;
    private String position = "downCenter";

    private DownloadManager() {
        initClient();
    }

    /**
     * Builds the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static DownloadManager getInstance() {
        if(instance == null) {
            synchronized(DownloadManager.class) {
                if(instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private void initClient() {
        // Every response fetched with this client has its body wrapped by ProgressInterceptor,
        // whose byte counts arrive in onProgress; connecting times out after 8 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .addInterceptor(new ProgressInterceptor(new ProgressListener() {
                    @Override
                    public void onProgress(String id, long mCurrentProgress, long mTotalProgress, boolean done) {
                        DownloadManager.this.onProgress(id, mCurrentProgress, mTotalProgress, done);
                    }
                }))
                .build();
    }

    private void onProgress(String id, long mCurrentProgress, long mTotalProgress, boolean done) {
    }

    private void notifyStart(String id) {
        for(DownloadListener2 listener: listeners) {
            listener.onStart(id);
        }
    }

    private void notifyError(String id, Throwable error, String tag) {
        for(DownloadListener2 listener: listeners) {
            listener.onError(id, error, tag);
        }
    }

    private void notifyDone(String id) {
        for(DownloadListener2 listener: listeners) {
            listener.onDone(id);
        }
    }

    private void notifyStateChanged(DownloadProgress progress) {
        for(DownloadListener2 listener: listeners) {
            listener.onStateChanged(progress);
        }
    }

    private void notifyPosition(String id, String tag, Integer position) {
        for(DownloadListener2 listener: listeners) {
            listener.onPosition(id, tag, position);
        }
    }

    public void addListener(DownloadListener2 listener) {
        listeners.add(listener);
    }

    /**
     * The id serves both as the request URL and as the key for reusing a task.
     */
    public void download(String id, File file, String tag, Integer position) {
        Logger.log("listeners.size = " + listeners.size());
        DownloadProgress task = null;
        for(DownloadProgress t: tasks) {
            if(t.getUrl().equals(id)) {
                task = t;
                break;
            }
        }
        if(task == null) {
            // The anonymous task captures tag and position from this call, so later calls that
            // reuse the task report the first call's values.
            task = new DownloadProgress(id, file) {

                @Override
                public void onStart(String id) {
                    DownloadManager.this.notifyStart(id);
                }

                @Override
                public void onError(String id, Throwable e) {
                    // DownloadProgress reports errors without a tag, so the captured tag is added
                    // here.
                    DownloadManager.this.notifyError(id, e, tag);
                }

                @Override
                public void onDone(String id) {
                    // Finishing removes the task from tasks, so a later download with the same id
                    // builds a new task.
                    for(DownloadProgress t: tasks) {
                        if(id.equals(t.getUrl())) {
                            tasks.remove(t);
                            break;
                        }
                    }
                    DownloadManager.this.notifyDone(id);
                }

                @Override
                public void onPosition(String id) {
                    DownloadManager.this.notifyPosition(id, tag, position);
                }
            };
            tasks.add(task);
        }

        // Already running
        if(task.isRunning()) {
            return;
        }
        // Listeners see the task before the request is queued.
        notifyStateChanged(task);

        Request request = new Request.Builder()
                .url(task.getUrl())
                .build();

        // Effectively final copy for the callback, because task is reassigned above.
        DownloadProgress finalTask = task;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure before any response marks the task ERROR and passes the IOException to
                // listeners with this call's tag.
                finalTask.setState(DownloadState.ERROR);
                notifyError(id, e, tag);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Reads of this body pass through ProgressResponseBody, which reports progress to
                // onProgress.
                finalTask.writeBody(response.body());
            }
        });
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }
}
