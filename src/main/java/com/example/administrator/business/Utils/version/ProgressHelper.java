/*
 * Hooks download progress into an OkHttp client. addProgress installs a network interceptor that
 * replaces each response body with a ProgressResponseBody. That body's source counts bytes as the
 * caller reads them and calls a listener. The listener packs the counts into a ProgressBean and
 * passes it to sendMessage of the one static handler set by setProgressHandler. Reports go nowhere
 * while no handler is set, and they run on whatever thread reads the body.
 */
package com.example.administrator.business.Utils.version;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Adds download progress to an OkHttp client: every response body is wrapped so that each read
 * reports bytes read so far, the content length and whether the end was reached to the handler
 * set with setProgressHandler.
 */
public class ProgressHelper {
    /**
     * Shared by every client that addProgress builds. Each setProgressHandler call replaces it,
     * and while it is null, reports are dropped.
     */
    private static ProgressHandler mProgressHandler;

    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        // A null builder is replaced with a fresh one, so the method never returns null.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        final ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Checked on every report, so a handler set after the client was built still
                // receives later progress.
                if (mProgressHandler == null) {
                    return;
                }
                ProgressBean progressBean = new ProgressBean();
                progressBean.setBytesRead(progress);
                progressBean.setContentLength(total);
                progressBean.setDone(done);
                mProgressHandler.sendMessage(progressBean);
            }
        };
        // Being a network interceptor, it does not wrap responses that OkHttp's cache serves
        // without a network call.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is replaced; the status and headers stay as received.
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        });
        return builder;
    }

    public static void setProgressHandler(ProgressHandler progressHandler) {
        mProgressHandler = progressHandler;
    }

    /** A response body that counts the bytes read from it. */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener listener;
        /**
         * Created lazily and then reused, so repeated source() calls share one byte counter
         * instead of each starting again from zero.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    // Running total for this body, held by the single wrapped source.
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // -1 marks end of stream and is not added, so the total stays a byte
                        // count. For example, reads of 8192 and 1808 followed by -1 report 8192,
                        // then 10000, then 10000 again with done true.
                        if (bytesRead != -1) {
                            totalBytesRead += bytesRead;
                        }
                        // Called on every read, including the final -1 read, which is the only one
                        // that sets done. The length is asked of the wrapped body each time and is
                        // -1 when unknown.
                        listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
