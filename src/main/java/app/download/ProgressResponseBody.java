/*
 * Wraps a response body so that each read of its source reports the running byte count, the
 * content length and an end flag to a ProgressListener. Length and media type delegate to the
 * wrapped body. The source is wrapped and buffered once, on the first call to source().
 */
package app.download;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Source;
import okio.Okio;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private final String url;
    private BufferedSource bufferedSource;

    ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
        this.url = url;
    }

    // Reports the running byte count on every read; -1 marks the end of the body.
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // One counter per wrapped source; because source() caches its result, there is one
            // counter per body.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws java.io.IOException {
                long bytesRead = super.read(sink, byteCount);
                // A -1 read adds nothing, so the last callback repeats the final total with done
                // true; a 100-byte body read as 60 then 40 reports 60, 100, then 100 with done.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(url, totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps repeated source() calls on the same buffer and byte counter instead of
        // wrapping the underlying source again.
        if(bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
