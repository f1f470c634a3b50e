/*
 * Runs compression for a list of image paths and reports each result through an OnCompressListener
 * on the main thread. A Builder collects paths, a size threshold in KB, a target directory and the
 * listener. launch posts one task per supported path to the given TaskRunner and rejects other
 * paths at once. Each task decides from the threshold whether to recompress through Engine or keep
 * the original, and sends start, success or error messages to a main-looper handler, whose
 * handleMessage forwards them to the listener.
 */
package rn.pajk.com.videomodules.imageupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Luban implements Handler.Callback {

    /**
     * Shared by all instances and used only in log lines; incremented when each task ends.
     */
    private static int runCount;
    private OnCompressListener listener;
    private String targetDir;
    private int quality;
    private List<String> paths;

    private Handler handler;

    /**
     * Returns the default cache directory inside the external cache directory, or null.
     *
     * @param context A context.
     * @see #getDiskCacheDir(Context, String)
     */
    @Nullable
    private File getDefaultDiskCacheDir(Context context) {
        return getDiskCacheDir(context, "luban_disk_cache");
    }

    @Nullable
    private File getDiskCacheDir(Context context, String cacheName) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            File result = new File(cacheDir, cacheName);
            // mkdirs returns false when the directory already exists, so an existing directory
            // still counts as success.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // File wasn't able to create a directory, or the result exists but not a directory
                return null;
            }
            return result;
        }
        PajkLogger.error("Luban", "default disk cache dir is null");
        return null;
    }


    private Luban(Builder builder) {
        this.paths = builder.paths;
        this.targetDir = builder.targetDir;
        this.listener = builder.listener;
        this.quality = builder.quality;

        // Main-looper handler with this class as callback, so listener calls made from
        // handleMessage run on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * The file name is the current milliseconds followed directly by a random 0–999 number, then
     * the extension, with ".jpg" when none is given. Returns null when no directory is available.
     */
    private File newOutputFile(Context context, String fileExt) {
        if (TextUtils.isEmpty(targetDir)) {
            File cacheDir = getDefaultDiskCacheDir(context);
            if (cacheDir == null) {
                return null;
            }
            // The fallback directory is stored in targetDir, so later calls reuse it without
            // looking it up again.
            targetDir = cacheDir.getAbsolutePath();
        }

        // E.g. millis 123456, random 42 and ".png" give "12345642.png"; two calls in the same
        // millisecond can differ only by the random part.
        String cacheBuilder = targetDir + "/" +
                System.currentTimeMillis() +
                (int) (Math.random() * 1000) +
                (TextUtils.isEmpty(fileExt) ? ".jpg" : fileExt);

        return new File(cacheBuilder);

    }

    @UiThread
    private boolean launch(final Context context, TaskRunner executor) {
        // Empty paths with no listener pass this check and return true with no work done.
        if (this.paths == null || (paths.size() == 0 && this.listener != null)) {
            return false;
        }
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            final String path = iterator.next();
            // Unsupported paths are reported synchronously on the calling thread, so a listener
            // must be set when any path may be rejected.
            if (Checker.isSupportedImage(path)) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {

                        PajkLogger.info("zzh", String.format("Luban run task:%d start", runCount));

                        try {
                            // What codes: 1 start, 0 success, 2 error; handleMessage maps them
                            // back to listener calls.
                            handler.sendMessage(handler.obtainMessage(1, new Info(path)));
                            File result;
                            // Recompresses only when the file is larger than quality KB or quality
                            // is zero or less; otherwise the original file is the result,
                            // including when it does not exist.
                            if (Checker.isWithinSizeLimit(quality, path)) {
                                File outputFile = newOutputFile(context, Checker.getExtension(path));
                                if (outputFile == null) {
                                    throw new IOException("no output directory available");
                                }
                                result = new Engine(path, outputFile).compressToFile();
                            } else {
                                result = new File(path);
                            }
                            handler.sendMessage(handler.obtainMessage(0, new Info(path, result)));
                        } catch (IOException e) {
                            handler.sendMessage(handler.obtainMessage(2, new Info(path, e)));
                        }

                        PajkLogger.info("zzh", String.format("Luban run task:%d end", runCount++));
                    }
                });
            } else {
                listener.onError(path, new IllegalArgumentException("can not read the path : " + path));
            }
            // Each path is removed once handled, leaving the list empty after launch.
            iterator.remove();
        }
        return true;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Messages are dropped when no listener is set.
        if (listener == null || msg.obj == null)
            return false;
        Info info = (Info) msg.obj;
        switch (msg.what) {
            case 0:
                listener.onSuccess(info.path, info.file);
                break;
            case 1:
                listener.onStart(info.path);
                break;
            case 2:
                listener.onError(info.path, info.error);
                break;
        }

        return false;
    }

    public static class Builder {
        private Context context;
        private String targetDir;
        private OnCompressListener listener;
        private List<String> paths;
        /**
         * Threshold in KB for recompression, 100 unless setQuality changes it.
         */
        private int quality = 100;


        Builder(Context context) {
            this.context = context;
            this.paths = new ArrayList<String>();
        }

        private Luban build() {
            return new Luban(this);
        }

        /**
         * Add image paths to compress
         */

        public Builder load(List<String> paths) {
            // Copies the given paths into this builder's own list, so later changes to the
            // argument do not affect it.
            this.paths.addAll(paths);
            return this;
        }

        /**
         * Set compress listener
         */
        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Set target path
         */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /**
         * Set the size in KB above which images are compressed
         */
        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Start compressing on the given runner
         */
        public boolean launch(TaskRunner executor) {
            return build().launch(context, executor);
        }
    }


    /**
     * Message payload: start carries only the path, success adds the output file, failure adds the
     * error; unused fields stay null.
     */
    class Info {
        public final Throwable error;
        public final File file;
        public final String path;

        public Info(String path) {
            this.error = null;
            this.file = null;
            this.path = path;
        }

        public Info(String path, Throwable error) {
            this.error = error;
            this.file = null;
            this.path = path;
        }

        public Info(String path, File file) {
            this.error = null;
            this.file = file;
            this.path = path;
        }
    }
}
