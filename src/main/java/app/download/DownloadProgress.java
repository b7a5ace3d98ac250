package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * One download: the url it comes from, the file it goes to and its state. The body is written to
 * "<file>.tmp" first and renamed when complete, so a broken download never leaves a file that looks
 * finished. Subclasses hear of start, error, completion (onDone, then onPosition).
 */
public abstract class DownloadProgress {

    private final String url;
    private final File file;
    private volatile DownloadState state = DownloadState.CREATED;
    private volatile long current;
    private volatile long total = -1L;

    public DownloadProgress(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public boolean isRunning() {
        return state == DownloadState.DOWNLOADING;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public abstract void onStart(String id);

    public abstract void onError(String id, Throwable e);

    public abstract void onDone(String id);

    public abstract void onPosition(String id);

    /** Writes body to the file; called on the download thread. */
    public void writeBody(ResponseBody body) {
        if (body == null) {
            state = DownloadState.ERROR;
            onError(url, new IOException("Empty response body"));
            return;
        }
        state = DownloadState.DOWNLOADING;
        onStart(url);
        File parent = file.getParentFile();
        File temp = new File(parent, file.getName() + ".tmp");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            total = body.contentLength();
            current = 0L;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
            }
            out.flush();
        } catch (IOException e) {
            state = DownloadState.ERROR;
            onError(url, e);
            return;
        } finally {
            body.close();
        }
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            state = DownloadState.ERROR;
            onError(url, new IOException("Cannot move " + temp + " to " + file));
            return;
        }
        state = DownloadState.DONE;
        onDone(url);
        onPosition(url);
    }
}
