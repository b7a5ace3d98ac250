/*
 * Base class for download event callbacks; every hook is an empty no-op, so subclasses override
 * only the events they need.
 */
package app.download;

public abstract class DownloadListener2 {

    public void onStart(String id) {
    }

    public void onError(String id, Throwable e, String tag) {
    }

    public void onDone(String id) {
    }

    public void onStateChanged(DownloadProgress progress) {
    }

    public void onPosition(String id, String tag, Integer position) {
    }

}
