package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads files to the gateway's file service: a multipart POST (part "file", fields "public"
 * and "bucket") to {gateway}/upload, which answers {"<file name>":"<stored name>"}; with a
 * bucket, to {gateway}/tfs/upload, which answers {"code":0,"content":{"<file name>":"<stored name>"}}.
 */
class FileUploader {

    static String uploadUrl(String bucket) {
        String api = JkConfigManager.getInstance().getApiUrl();
        String base = api.substring(0, api.lastIndexOf('/'));
        return base + (bucket == null ? "/upload" : "/tfs/upload");
    }

    /**
     * The answer's body, or null when the upload failed.
     */
    static String upload(String filePath, String fileName, boolean isPublic, String bucket) {
        return upload(filePath, fileName, isPublic, bucket, null);
    }

    static String upload(String filePath, String fileName, boolean isPublic, String bucket,
                         final IOnFileProgressLisenter listener) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        final RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("public", String.valueOf(isPublic))
                .addFormDataPart("bucket", bucket == null ? "" : bucket)
                .addFormDataPart("file", fileName == null ? file.getName() : fileName,
                        listener == null ? fileBody : new ProgressBody(fileBody, listener))
                .build();
        Request request = new Request.Builder().url(uploadUrl(bucket)).post(body).build();
        try {
            Response response = OKHttpManager.getInstance().getClient().newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tells the listener the percent of the file sent.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final IOnFileProgressLisenter listener;

        ProgressBody(RequestBody delegate, IOnFileProgressLisenter listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written = 0;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
