/*
 * Persists event JSON objects in per-key files under an event_cache folder of the app cache
 * directory. writeCache appends each object's text followed by a comma, so successive writes
 * accumulate in one file, and readCache turns the whole file back into a single JSONArray. Every
 * method resolves its file through getCacheFile, which rejects empty keys. I/O and JSON failures
 * are printed and reported as null or false instead of being thrown.
 */
package com.ixrovo.eventanalysis.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class EventCacheManager {

    private static final String CACHE_DIR_NAME = "event_cache";
    private static final String SEPARATOR = ",";

    /**
     * Uses the key itself as the file name and yields null for a null or empty key. The folder is
     * created on demand with its result ignored; the file itself is not created here.
     */
    @Nullable
    private static File getCacheFile(Context context, String cacheKey) {

        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        File file = new File(cacheDir, cacheKey);

        return file;
    }

    /**
     * True only when the file exists and holds at least one byte; an empty key gives false.
     */
    @NonNull
    public static Boolean hasCache(Context context, String cacheKey) {

        File file = getCacheFile(context, cacheKey);

        if (file == null) {
            return false;
        }

        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * read file as a JSONArray
     *
     * @return jsonArray
     */
    @Nullable
    public static JSONArray readCache(Context context, String cacheKey) {
        JSONArray jsonArray = null;

        File file = getCacheFile(context, cacheKey);

        // An empty key, a missing file or a zero-length file falls through and returns null.
        if (file != null && file.exists() && file.length() != 0) {

            BufferedInputStream bis = null;

            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                StringBuilder jsonStringBuilder = new StringBuilder();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] byteStream = new byte[8192];
                int len;

                // Chunks of up to 8192 bytes are collected and decoded once with the default charset.
                while ((len = bis.read(byteStream)) != -1) {
                    bytes.write(byteStream, 0, len);
                }
                jsonStringBuilder.append(new String(bytes.toByteArray()));

                if (jsonStringBuilder.length() == 0) {
                    return null;
                }
                // entries are stored comma-terminated; wrap them into an array and drop the trailing comma
                jsonStringBuilder.insert(0, '[');
                jsonStringBuilder.deleteCharAt(jsonStringBuilder.length() - 1);
                jsonStringBuilder.append(']');

                // For a file holding {"a":1},{"b":2}, the text parsed here is [{"a":1},{"b":2}];
                // content that is not valid JSON throws and the method returns null.
                jsonArray = new JSONArray(jsonStringBuilder.toString());

            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
                return null;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return null;
            } catch (JSONException je) {
                je.printStackTrace();
                return null;
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Rejects a null or empty array or key. The file is opened in append mode, so earlier entries
     * stay and this batch follows them. An element that is not a JSONObject makes getJSONObject
     * throw and is skipped on its own; the method still returns true.
     */
    public static boolean writeCache(Context context, String cacheKey, JSONArray array) {

        if (array == null || array.length() == 0 || TextUtils.isEmpty(cacheKey)) {
            return false;
        }

        File file = getCacheFile(context, cacheKey);

        if (file == null) {
            return false;
        }

        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(file, true));
            for (int i = 0, length = array.length(); i < length; i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    // Encoded with the platform default charset, the same one readCache decodes
                    // with.
                    bos.write((object.toString()).getBytes());
                    bos.write(SEPARATOR.getBytes());

                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
            return false;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();

                }
            }
        }

        return true;
    }

    /**
     * Returns false for an empty key, otherwise the result of File.delete, which is false when the
     * file does not exist.
     */
    public static boolean deleteCache(Context context, String cacheKey) {

        File file = getCacheFile(context, cacheKey);
        if (file == null) {
            return false;
        }

        return file.delete();
    }

}
