/*
 * Progress callback keyed by request URL; total is the body's content length, and done marks end
 * of stream.
 */
package app.download;

public interface ProgressListener {

    void onProgress(String url, long current, long total, boolean done);

}
