/*
 * Lifecycle states of a download task; DownloadManager sets ERROR when a request fails.
 */
package app.download;

public enum DownloadState {

    CREATED,
    DOWNLOADING,
    PAUSING,
    PAUSED,
    DONE,
    ERROR,
    DELETING;

}
