package app.download;

import aj.Buffer;
import aj.BufferedSource;
import aj.ForwardingSource;
import aj.Source;
import aj.q_2;

import ki.ResponseBody;
import ki.MediaType;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private final String url;
    /**
     * The source is wrapped once and reused, so the byte count keeps accumulating across calls.
     */
    private BufferedSource bufferedSource;

    ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
        this.url = url;
    }

    // Reports the running byte count on every read; -1 marks the end of the body.
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long t0(Buffer sink, long byteCount) {
                long bytesRead = super.t0(sink, byteCount);
                // -1 is not added, so the count equals the bytes delivered; the final report
                // repeats the last total with done set.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.onProgress(url, totalBytesRead, responseBody.f(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    @Override
    public long f() {
        return responseBody.f();
    }

    @Override
    public MediaType h() {
        return responseBody.h();
    }

    @Override
    public BufferedSource j() {
        if(bufferedSource == null) {
            bufferedSource = q_2.d(wrapSource(responseBody.j()));
        }
        return bufferedSource;
    }
}
