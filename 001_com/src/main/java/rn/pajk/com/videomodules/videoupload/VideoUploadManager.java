/*
 * Uploads local video files and reports each file's progress, success or failure to registered
 * listeners. upload() queues the path, takes a cached token or fetches one from the server, then
 * posts the token back. The main-thread handler starts the upload through WscInterface only if the
 * path is still queued. internalListener reposts uploader callbacks to the same handler, so the
 * listener list and pending paths are only read and changed inside messageCallback.
 */
package rn.pajk.com.videomodules.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import rn.pajk.com.videomodules.videoupload.cache.TokenCacheUtil;
import rn.pajk.com.videomodules.videoupload.cache.TokenInfo;

/**
 * main functions
 * 1.调用服务器接口，获取上传视频token
 * 2.调用第三方wcs接口，上传视频并获取视频地址
 * 3.将视频地址回传给监听者
 * 4.增加了token缓存
 */
public class VideoUploadManager {
    private static final String TAG = "VideoUploadManager";
    /**
     * Handler message codes. Each message's obj is a path, an UploadInfo, an UploadResult or a
     * listener, depending on the code.
     */
    private static final int MESSAGE_UPLOAD_ADD = 1;
    private static final int MESSAGE_UPLOAD_READY = 2;
    private static final int MESSAGE_UPLOAD_CANCEL = 3;
    private static final int MESSAGE_UPLOAD_FETCH_TOKEN_FAIL = 4;
    private static final int MESSAGE_UPLOAD_START = 10;
    private static final int MESSAGE_UPLOAD_SUCCESS = 11;
    private static final int MESSAGE_UPLOAD_ERROR = 12;
    private static final int MESSAGE_UPLOAD_PROGRESS = 13;
    private static final int MESSAGE_ADD_LISTENER = 14;
    private static final int MESSAGE_REMOVE_LISTENER = 15;
    /**
     * Registered listeners. Only messageCallback changes or iterates this list, so it is used on
     * the main thread.
     */
    private final List<VideoUploadListener> listeners;
    //上传项
    private List<String> pendingPaths;
    private Context appContext;
    private TokenCacheUtil tokenCache;
    private WscInterface uploader;
    private Handler handler;
    /**
     * Receives events from WscInterface and turns each into a handler message, so listener calls
     * happen on the main thread whatever thread the uploader reports from.
     */
    private VideoUploadListener internalListener = new VideoUploadListener() {
        @Override
        public void onStart(String path) {
            handler.obtainMessage(MESSAGE_UPLOAD_START, path).sendToTarget();
        }

        @Override
        public void onSuccess(String path, String url) {
            handler.obtainMessage(MESSAGE_UPLOAD_SUCCESS, new UploadResult(path, url)).sendToTarget();
        }

        @Override
        public void onProgress(String path, float progress) {
            handler.obtainMessage(MESSAGE_UPLOAD_PROGRESS, new UploadResult(path, progress)).sendToTarget();
        }

        @Override
        public void onError(String path, int errorCode, String errorMsg) {
            //token不一致，清除本地缓存
            if (errorCode == UploadResult.ERROR_TOKEN_NOT_MATCH) {
                PajkLogger.warn(TAG, "clear expired token");
                // Runs on the reporting thread. It overwrites the cached token with an empty
                // TokenInfo before the error is posted.
                tokenCache.saveToken(new TokenInfo());
            }
            handler.obtainMessage(MESSAGE_UPLOAD_ERROR, new UploadResult(path, errorCode, errorMsg)).sendToTarget();
        }
    };
    private Handler.Callback messageCallback = new Handler.Callback() {
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing for a plain Handler.
        public boolean handleMessage(Message msg) {
            UploadInfo uploadInfo;
            UploadResult uploadResult;
            switch (msg.what) {
                case MESSAGE_UPLOAD_ADD:
                    String gotPath = (String) msg.obj;
                    if (gotPath != null) {
                        // Adding the same path twice queues it twice. Each READY message removes
                        // one entry and starts one upload.
                        pendingPaths.add(gotPath);
                    }
                    break;
                case MESSAGE_UPLOAD_START:
                    String name = (String) msg.obj;
                    if (name != null) {
                        for (VideoUploadListener listener : listeners) {
                            listener.onStart(name);
                        }
                    }
                    break;
                case MESSAGE_UPLOAD_READY:
                    uploadInfo = (UploadInfo) msg.obj;
                    // Starts an upload only if the token has all three fields and the path is
                    // still queued. A path that was cancelled, or already started, before its
                    // token arrived is ignored here.
                    if (uploadInfo != null && uploadInfo.path != null && uploadInfo.token != null && uploadInfo.token.putDomain != null && uploadInfo.token.token != null && uploadInfo.token.playDomain != null && pendingPaths.contains(uploadInfo.path)) {
                        // The path is removed before starting so that a second READY for it cannot
                        // start it again, unless it was queued twice.
                        pendingPaths.remove(uploadInfo.path);
                        startUpload(uploadInfo.path, uploadInfo.token.putDomain, uploadInfo.token.token, uploadInfo.token.playDomain);
                    }
                    break;
                case MESSAGE_UPLOAD_SUCCESS:
                    uploadResult = (UploadResult) msg.obj;
                    if (uploadResult != null && uploadResult.path != null && uploadResult.url != null) {
                        String realPath = uploadResult.path;
                        String playUrl = uploadResult.url;
                        for (VideoUploadListener listener : listeners) {
                            listener.onSuccess(realPath, playUrl);
                        }
                    }
                    break;
                case MESSAGE_UPLOAD_ERROR:
                    uploadResult = (UploadResult) msg.obj;
                    if (uploadResult != null) {
                        if ((uploadResult.path != null)) {
                            String realPath = uploadResult.path;
                            int errorCode = uploadResult.errorCode;
                            String errorMsg = uploadResult.errorMessage;
                            for (VideoUploadListener listener : listeners) {
                                listener.onError(realPath, errorCode, errorMsg);
                            }
                        }
                    }
                    break;
                case MESSAGE_UPLOAD_PROGRESS:
                    uploadResult = (UploadResult) msg.obj;
                    if (uploadResult != null && uploadResult.path != null) {
                        String realPath = uploadResult.path;
                        float progress = uploadResult.progress;
                        for (VideoUploadListener listener : listeners) {
                            listener.onProgress(realPath, progress);
                        }
                    }
                    break;
                // This only affects paths whose token has not yet arrived. A later READY for such
                // a path finds it missing and is skipped.
                case MESSAGE_UPLOAD_CANCEL:
                    String path = (String) msg.obj;
                    if (path != null) {
                        pendingPaths.remove(path);
                    }
                    break;
                case MESSAGE_ADD_LISTENER:
                    VideoUploadListener listener = (VideoUploadListener) msg.obj;
                    if (listener != null) {
                        if (!listeners.contains(listener)) {
                            listeners.add(listener);
                        }
                    }
                    break;
                case MESSAGE_REMOVE_LISTENER:
                    listener = (VideoUploadListener) msg.obj;
                    if (listener != null) {
                        listeners.remove(listener);
                    }
                    break;
                // Reports ERROR_TOKEN_FAIL only for paths still queued, so a path cancelled while
                // its token was being fetched gets no error.
                case MESSAGE_UPLOAD_FETCH_TOKEN_FAIL:
                    String path1 = (String) msg.obj;
                    if (path1 != null && pendingPaths.contains(path1)) {
                        pendingPaths.remove(path1);
                        for (VideoUploadListener listener2 : listeners) {
                            listener2.onError(path1, UploadResult.ERROR_TOKEN_FAIL, "获取token失败");
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Every helper is built on the application context, and the handler runs on the main looper
     * whatever thread constructs the manager.
     */
    public VideoUploadManager(Context context) {
        listeners = new ArrayList<>();
        pendingPaths = new LinkedList<>();
        appContext = context.getApplicationContext();
        tokenCache = new TokenCacheUtil(context.getApplicationContext());
        uploader = new WscInterface(context.getApplicationContext());
        handler = new Handler(Looper.getMainLooper(), messageCallback);
        // Must follow the handler assignment, because internalListener posts to the handler on
        // every event.
        uploader.setListener(internalListener);
    }

    /**
     * 视频上传
     *
     * @param path 文件路径
     */
    public void upload(final String path) {
        //step0:check path valid
        if (path == null) {
            PajkLogger.warn(TAG, "path is null");
            return;
        }
        // Posted before the token lookup because READY must find the path in pendingPaths.
        // Messages to one handler run in posting order, so ADD is handled first.
        handler.obtainMessage(MESSAGE_UPLOAD_ADD, path).sendToTarget();
        //step1: get token
        TokenInfo uploadToken = tokenCache.getToken();
        // A null cache entry triggers a server fetch. Any non-null TokenInfo is used as is, and
        // the READY check rejects it later if a field is missing.
        if (uploadToken == null) {
            GetTokenNetworkUtil getTokenNetworkUtil = new GetTokenNetworkUtil();
            getTokenNetworkUtil.fetchUploadToken(appContext, new NetworkService.OnResponseListener<TokenInfo>() {
                @Override
                public void onComplete(boolean isCancelled, TokenInfo resp, int extra, String text) {
                    onTokenResult(isCancelled, resp, extra, text);
                }

                public void onTokenResult(boolean isCancelled, TokenInfo result, int extra, String text) {
                    // A null response, cancelled or not, counts as a failed fetch. A non-null
                    // response is cached even if some of its fields are missing.
                    if (result == null) {
                        handler.obtainMessage(MESSAGE_UPLOAD_FETCH_TOKEN_FAIL, path).sendToTarget();
                        return;
                    }
                    tokenCache.saveToken(result);
                    handler.obtainMessage(MESSAGE_UPLOAD_READY, new UploadInfo(result, path)).sendToTarget();
                }

                @Override
                public void onInernError(int errorCode, String message) {
                    handler.obtainMessage(MESSAGE_UPLOAD_FETCH_TOKEN_FAIL, path).sendToTarget();
                }
            });
        } else {
            handler.obtainMessage(MESSAGE_UPLOAD_READY, new UploadInfo(uploadToken, path)).sendToTarget();
        }
    }

    /**
     * Runs on the main thread from the READY case. With playDomain d and a file ending in .mp4,
     * the listener later receives d/<uuid>.mp4 as the play url.
     */
    private void startUpload(@NonNull String filePath, @NonNull String uploadUrl, @NonNull String token, @NonNull String playUrl) {
        //step0:get file name
        String fileName = generateRemoteName(filePath);
        //step1:build play url
        String uploadFilePlayUrl = playUrl + "/" + fileName;
        //step2:upload file
        uploader.uploadFile(uploadUrl, uploadFilePlayUrl, filePath, token, fileName);
    }

    public void cancel(String path) {
        if (path == null) {
            PajkLogger.warn(TAG, "path is null");
            return;
        }
        handler.obtainMessage(MESSAGE_UPLOAD_CANCEL, path).sendToTarget();
        // The handler message only affects a path still waiting for its token. An upload already
        // handed to WscInterface is left to cancelUpload.
        uploader.cancelUpload(path);
    }

    public void addListener(VideoUploadListener listener) {
        if (listener == null) return;
        // Posted rather than added directly so the list changes only on the main thread. The
        // listener is not registered until the message runs.
        handler.obtainMessage(MESSAGE_ADD_LISTENER, listener).sendToTarget();
    }

    public void removeListener(VideoUploadListener listener) {
        if (listener == null) return;
        handler.obtainMessage(MESSAGE_REMOVE_LISTENER, listener).sendToTarget();
    }

    /**
     * 生成随机的远程文件名，保留原文件后缀
     *
     * @param path
     * @return
     */
    private final String generateRemoteName(@NonNull String path) {
        // Keeps the text from the last dot onward: /sdcard/clip.mp4 gives .mp4 and a name like
        // <uuid>.mp4. A path with no dot, or whose only dot is its first character, gets no
        // extension.
        int index = path.lastIndexOf(".");
        String extension = "";
        if (index > 0) {
            extension = path.substring(index);
        }
        String name = UUID.randomUUID().toString();
        name = name + extension;
        return name;
    }

    /**
     * Pairs a token with the path it was fetched for. It travels as the obj of a READY message.
     */
    class UploadInfo {
        TokenInfo token;
        String path;

        public UploadInfo(TokenInfo token, String path) {
            this.token = token;
            this.path = path;
        }
    }
}
