/*
 * Writes one HTTP response body to disk and reports the outcome through four subclass hooks, each
 * given the url as its id. writeBody runs the whole download on the caller's thread. It moves the
 * state from DOWNLOADING to DONE or ERROR. The state field is volatile, so another thread polling
 * isRunning sees each change.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * One download task: the body is written to "file.tmp" and renamed to the target file when it
 * is complete, so a partial file never stands under the target name.
 */
public abstract class DownloadProgress {

    private final String url;
    private final File file;
    private volatile DownloadState state = DownloadState.CREATED;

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

    public abstract void onStart(String id);

    public abstract void onError(String id, Throwable e);

    public abstract void onDone(String id);

    public abstract void onPosition(String id);

    /**
     * Blocks until the whole body is read. Only an IOException becomes onError; any other
     * exception propagates, and the body is closed in every case.
     */
    public void writeBody(ResponseBody body) {
        setState(DownloadState.DOWNLOADING);
        onStart(url);
        File tmp = new File(file.getPath() + ".tmp");
        try {
            // onStart has already fired, so a null body reaches listeners as a start followed by
            // an error.
            if (body == null) {
                throw new IOException("empty body: " + url);
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The old target is deleted first so the rename does not meet an existing file.
            if (file.exists()) {
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot move " + tmp + " to " + file);
            }
            setState(DownloadState.DONE);
            onDone(url);
            onPosition(url);
        } catch (IOException e) {
            // Drops the partial copy; if the failure came before writing, no temp file exists and
            // the delete does nothing.
            tmp.delete();
            setState(DownloadState.ERROR);
            onError(url, e);
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }
}
