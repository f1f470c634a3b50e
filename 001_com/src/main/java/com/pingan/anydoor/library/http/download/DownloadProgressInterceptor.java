package com.pingan.anydoor.library.http.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports the progress of reading each answer body to the listener.
 */
public class DownloadProgressInterceptor implements Interceptor {
    private final DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response original = chain.proceed(chain.request());
        if (listener == null || original.body() == null) {
            return original;
        }
        return original.newBuilder().body(new ProgressBody(original.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new CountingSource(body.source()));
            }
            return source;
        }

        private class CountingSource extends ForwardingSource {
            private long total;

            CountingSource(Source delegate) {
                super(delegate);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                total += read != -1 ? read : 0;
                listener.onProgress(total, body.contentLength(), read == -1);
                return read;
            }
        }
    }
}
