// Stand-in for the uploader of the Wangsu cloud storage (wcs) SDK. It sends the whole file in one
// multipart POST (part "file", with the upload token as part "token") to <upload url>/upload on a
// thread of its own, in blocks of the configured chunk size, and reports progress, the answer as
// JSON, or the error messages.
package rn.pajk.com.wcs.api;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rn.pajk.com.wcs.listener.SliceUploaderListener;

public class FileUploader {
    private static volatile String uploadUrl;
    private static volatile ParamsConf params;
    private static volatile int blockSize = 4 * 1024 * 1024;
    private static volatile int chunkSize = 256 * 1024;
    private static final Map<Context, Thread> RUNNING = new HashMap<>();

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public static void setParams(ParamsConf conf) {
        params = conf;
    }

    public static void setBlockConfigs(int block, int chunk) {
        blockSize = block;
        chunkSize = chunk;
    }

    public static void sliceUpload(Activity activity, final Context context, final String token, final File file,
                                   final HashMap<String, String> callbackBody, final SliceUploaderListener listener) {
        final String url = uploadUrl;
        final ParamsConf conf = params;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = post(url, conf, token, file, listener);
                    if (!Thread.currentThread().isInterrupted()) {
                        listener.onSliceUploadSucceed(answer);
                    }
                } catch (Exception e) {
                    HashSet<String> messages = new HashSet<>();
                    messages.add(String.valueOf(e.getMessage()));
                    listener.onSliceUploadFailured(messages);
                } finally {
                    synchronized (RUNNING) {
                        RUNNING.remove(context);
                    }
                }
            }
        }, "wcs-upload");
        synchronized (RUNNING) {
            RUNNING.put(context, thread);
        }
        thread.start();
    }

    public static void cancelRequests(Context context) {
        synchronized (RUNNING) {
            Thread thread = RUNNING.remove(context);
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    private static JSONObject post(String url, ParamsConf conf, String token, File file, SliceUploaderListener listener) throws Exception {
        String boundary = UUID.randomUUID().toString();
        String fileName = conf != null && conf.fileName != null ? conf.fileName : file.getName();
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/upload").openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setChunkedStreamingMode(chunkSize);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"token\"\r\n\r\n");
            out.write(token.getBytes("UTF-8"));
            out.writeBytes("\r\n--" + boundary + "\r\n");
            out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
            out.writeBytes("Content-Type: " + (conf != null && conf.mimeType != null && conf.mimeType.length() > 0 ? conf.mimeType : "application/octet-stream") + "\r\n\r\n");
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[Math.max(1, Math.min(chunkSize, blockSize))];
            InputStream in = new FileInputStream(file);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("upload cancelled");
                    }
                    out.write(buffer, 0, read);
                    sent += read;
                    listener.onProgress(sent, total);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            out.close();
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(body);
            if (status != 200) {
                throw new Exception("upload failed: HTTP " + status + " " + text);
            }
            return text.length() == 0 ? new JSONObject() : new JSONObject(text);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
