/*
 * Coordinates image uploads: each file is compressed on a worker thread, the result is uploaded
 * through the image service, and start, success and failure are reported to registered listeners
 * on the main thread. start() must run before uploadImage, because it creates the worker thread
 * and the task runner that Luban is given. Every report goes through the main-looper handler as a
 * message carrying an UploadResult, which messageCallback fans out to each listener. Failure codes
 * distinguish a missing file (1008), a compression error (1006) and an upload error (1007).
 */
package rn.pajk.com.videomodules.imageupload;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageUploadManager {

    /**
     * 监听器
     */
    private final List<UploadListener<UploadResult>> listeners = new ArrayList<>();
    private final Context appContext;
    private final Handler handler;
    private static final int MSG_UPLOAD_START = 10;
    private static final int MSG_UPLOAD_SUCCESS = 11;
    private static final int MSG_UPLOAD_FAILURE = 12;
    private HandlerThread uploadThread;
    private SimpleTaskRunner taskRunner;

    public ImageUploadManager(Context context) {
        appContext = context.getApplicationContext();
        // Bound to the main looper, so listener callbacks run on the main thread whichever thread
        // posts the message.
        handler = new Handler(Looper.getMainLooper(), messageCallback);
    }

    public void start() {
        PajkLogger.info("ReactUploadFileModule", "init");
        uploadThread = new HandlerThread("图片压缩线程");
        uploadThread.start();
        // Tasks posted here run one at a time, in order, on the single worker thread.
        taskRunner = new SimpleTaskRunner(uploadThread.getLooper());
    }

    public void destroy() {
        PajkLogger.info("ReactUploadFileModule", "destroy");
        if (taskRunner != null) {
            // Drops queued compression tasks; messages already posted to the main handler are not
            // removed and still reach listeners.
            taskRunner.removeCallbacksAndMessages(null);
        }
        if (uploadThread != null) {
            uploadThread.quit();
        }
    }

    /**
     * 上传图片
     *
     * @param path 图片本地路径
     * @param tag  标识
     */
    public void uploadImage(final String path, final String tag){
        // A null path returns silently with no listener call.
        if (path == null) {
            PajkLogger.warn("ImageUploadManager", "path is null");
            return;
        }
        File inputFile = new File(path);
        if (!inputFile.exists()) {
            handler.obtainMessage(MSG_UPLOAD_FAILURE, new UploadResult(path, tag, 1008, "文件不存在")).sendToTarget();
            return;
        }

        // Start is reported before Luban's extension check, so an unsupported path yields a start
        // followed by a 1006 failure.
        handler.obtainMessage(MSG_UPLOAD_START, new UploadResult(path, tag)).sendToTarget();

        PajkLogger.info("ReactUploadFileModule", "Luban run:" + path);
        Luban.with(appContext)
                .load(Arrays.asList(path))
                .setQuality(300)
                .setTargetDir(FileUtil.getCachesPath(appContext))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart(String path) {
                    }

                    @Override
                    public void onSuccess(final String path, final File file) {
                        // Luban delivers this on the main looper, so the upload call is made from
                        // the main thread.
                        PajkLogger.info("ReactUploadFileModule", "Luban.onSuccess:" + path);
                        PajkLogger.info("ReactUploadFileModule", "UploadImage run:" + path);
                        ServiceManager
                                .get()
                                .getImageService()
                                .uploadImage2Public(file, new ImageService.ImageUploadCallback() {
                                    @Override
                                    public void onNextAccept(String imageUrl) {
                                        PajkLogger.info("ReactUploadFileModule", "UploadImage.onNextAccept:" + path);

                                        // Width and height are read from the uploaded file, which
                                        // is the original when it was under the threshold.
                                        BitmapFactory.Options options=new BitmapFactory.Options();

                                        options.inJustDecodeBounds=true;


// 只解码边界，用于读取图片宽高

                                        BitmapFactoryInstrumentation.decodeFile(file.toString(),options);
                                        // Success carries the returned URL, the uploaded file's
                                        // byte length and its pixel size.
                                        UploadResult result = new UploadResult(path, tag, imageUrl
                                                , file.length(), options.outWidth, options.outHeight);
                                        handler.obtainMessage(MSG_UPLOAD_SUCCESS, result).sendToTarget();
                                    }

                                    @Override
                                    public void onErrorAccept(Throwable e) {
                                        PajkLogger.warn("ReactUploadFileModule", "UploadImage.onErrorAccept:" + path);
                                        handler.obtainMessage(MSG_UPLOAD_FAILURE, new UploadResult(path, tag, 1007, e.getMessage())).sendToTarget();
                                        e.printStackTrace();
                                    }
                                });
                    }

                    @Override
                    public void onError(String path, Throwable e) {
                        PajkLogger.warn("ReactUploadFileModule", "Luban.onError:" + path);
                        // Also reached synchronously from launch for an unsupported path, on the
                        // calling thread.
                        handler.obtainMessage(MSG_UPLOAD_FAILURE, new UploadResult(path, tag, 1006, e.getMessage())).sendToTarget();
                    }
                }).launch(taskRunner);
    }

    /**
     * 处理监听
     */
    private Handler.Callback messageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            UploadResult result;
            switch (msg.what) {
                case MSG_UPLOAD_START:
                    result = (UploadResult) msg.obj;
                    // Each case returns false on a missing payload; returning false also lets the
                    // handler's own handleMessage run.
                    if (result == null) return false;
                    for (UploadListener<UploadResult> listener : listeners) {
                        listener.onStart(result.path, result);
                    }

                    break;
                case MSG_UPLOAD_SUCCESS:
                    result = (UploadResult) msg.obj;
                    if (result == null) return false;
                    for (UploadListener<UploadResult> listener : listeners) {
                        listener.onSuccess(result.path, result);
                    }
                    break;
                case MSG_UPLOAD_FAILURE:
                    result = (UploadResult) msg.obj;
                    if (result == null) return false;
                    for (UploadListener<UploadResult> listener : listeners) {
                        listener.onFailure(result.path, result.code, result.message, result);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    public void addListener(UploadListener<UploadResult> listener) {
        if (listener == null) {
            return;
        }
        // contains uses equals, so a listener equal to a registered one is ignored.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 移除监听器
     *
     * @param listener 监听器
     */
    public void removeListener(UploadListener<UploadResult> listener) {
        if (listener == null) {
            return;
        }
        // Removes one matching entry; an unregistered listener is a no-op.
        listeners.remove(listener);
    }

    /**
     * Adapts a Handler on the worker looper to TaskRunner; execute posts the runnable, skipping
     * null.
     */
    class SimpleTaskRunner extends Handler implements TaskRunner {
        public SimpleTaskRunner(Looper looper) {
            super(looper);
        }

        @Override
        public void execute(final Runnable run) {
            if (run != null) {
                post(run);
            }
        }
    }
}
