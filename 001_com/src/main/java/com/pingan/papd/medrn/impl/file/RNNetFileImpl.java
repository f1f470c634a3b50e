/*
 * Bridges file download and upload requests from React Native to native helpers and answers each
 * one through its Promise. downloadFile stores files in a per-fileType subfolder of the app's
 * storage directory; it returns an existing file at once, or downloads it with optional progress
 * events. uploadFile normalizes the given path and checks the size, then compresses images through
 * ImageFileZipService before uploadToServer picks a TFS or upload-service wrapper by serverType.
 * uploadFiles sends several paths at once and maps each one back to its remote name. Upload steps
 * record their details through the logImageUpload helpers.
 */
package com.pingan.papd.medrn.impl.file;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.androidtools.SDCardUtil;
import com.ixrovo.androidtools.pajktools.FileConstants;
import com.ixrovo.reactnative.consult.kit.plugin.file.RNFileType;
import com.ixrovo.reactnative.consult.kit.plugin.file.RNNetFileManager;
import com.ixrovo.reactnative.consult.kit.plugin.file.RNServiceType;
import com.ixrovo.reactnative.consult.kit.util.StringUtil;
import com.pingan.api.response.FileGWResponse;
import com.pingan.im.ui.download.FileDownloader;
import com.pingan.im.ui.download.IOnDownloadLisenter;
import com.pingan.papd.tfs.upload.ImageFileZipService;
import com.pingan.papd.tfs.upload.TFSUploadWrapper;
import com.pingan.papd.tfs.upload.TfsFileUploadApmLog;
import com.pingan.repository.upload.UploadServiceWrapper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.OnCompressListener;

public class RNNetFileImpl implements RNNetFileManager {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void downloadFile(final ReactContext reactContext, final ReadableMap params, final Promise promise) {

        // The storage directory is resolved first; a null params object and a missing directory
        // both reject with the same no-sdcard message.
        String sdcardDirPath = SDCardUtil.getStorageDirPath(reactContext, "pajk");
        if (params == null || TextUtils.isEmpty(sdcardDirPath)) {
            promise.reject("没有sdcard", new Throwable("没有sdcard"));
            return;
        }

        String fileType = params.getString("fileType");
        final String url = params.getString("url");
        if (TextUtils.isEmpty(url)) {
            promise.reject("url 为null", new Throwable("url 为null"));
            return;
        }

        // The local path uses fileType as a subfolder and the name that StringUtil.getFileName
        // extracts from the URL.
        String fileName = StringUtil.getFileName(url);
        File downloadPath = new File(sdcardDirPath + File.separator + fileType, fileName);
        // Rejects a fileType or file name that resolves outside the storage directory, for example
        // one containing '..' segments, before anything is read or written.
        if (!isInsideDir(new File(sdcardDirPath), downloadPath)) {
            promise.reject("文件路径无效", new Throwable("文件路径无效"));
            return;
        }
        // If a file already exists at the target path, it is returned without a new download, so
        // the same URL and fileType resolve immediately the second time.
        if (downloadPath.exists()) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("url", url);
            writableMap.putString("file", downloadPath.getAbsolutePath());
            promise.resolve(writableMap);
        } else {
            FileDownloader.getInstance().download(url, downloadPath.getPath(), downloadPath.getName(), new IOnDownloadLisenter() {
                @Override
                public void onProgress(int percent) {
                    // listeningProgress is read on every progress callback, and only when it is
                    // true is a DownloadFileProgress event with the percent and url emitted to JS.
                    if (params.getBoolean("listeningProgress")) {
                        // 回调进度
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putInt("progress", percent);
                        writableMap.putString("url", url);
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("DownloadFileProgress", writableMap);
                    }
                }

                @Override
                public void onFinish(String destPath) {
                    // The downloader signals failure with an empty destination path, which becomes
                    // a rejection whose code includes the url.
                    if (TextUtils.isEmpty(destPath)) {
                        promise.reject(url + " 下载失败", "下载失败");
                    } else {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("url", url);
                        writableMap.putString("file", destPath);
                        promise.resolve(writableMap);
                    }
                }
            });
        }

    }

    /**
     * Compares canonical paths, which resolves '..' segments and symbolic links. The base must end
     * with a separator, so a sibling such as /data/pajk2 does not count as inside /data/pajk. Any
     * IOException during canonicalization counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private String parsePath(String originPath){
        try {
            String tagPath = originPath;
            try {
                if (!TextUtils.isEmpty(originPath)) {
                    Uri uri = Uri.parse(originPath);
                    tagPath = uri.getPath();
                }
            } catch (Exception e) {
                // 出问题时使用原路径
                tagPath = originPath;
                e.printStackTrace();
            }

            //    原路径
            originPath = tagPath;
        }catch (Throwable e){

        }
        return originPath;
    }

    @Override
    public void uploadFile(final ReactContext reactContext, final ReadableMap params, final Promise promise) {
        if (params == null) {
            promise.reject("参数null", "参数null");
            return;
        }

        final String fileType = params.getString("fileType");
        // serverType and fileType are passed unchanged to the size log, the compressor and
        // uploadToServer.
        int serverType = params.getInt("serverType");
        String filePath = params.getString("file");


        final String targetFileName = parsePath(filePath);

        File file = new File(targetFileName);
        // A missing file leaves size at 0, so it is reported as an empty file below instead of
        // failing later during the upload.
        long size = 0;
        if (file.exists()) {
            try {
                size = file.length();
            } catch (Exception e) {

            }
        }

        // The size is logged before the limits are checked, so refused files are recorded too.
        logImageUploadSize(targetFileName, size, fileType, serverType);

        // The limit is 8,000,000 bytes in decimal units and includes the boundary: a file of
        // exactly 8,000,000 bytes is refused. Both limit errors resolve with an error field
        // instead of rejecting, so JS must check the resolved map.
        if (size >= 8 * 1000 * 1000) {
            WritableMap errorMap = Arguments.createMap();
            errorMap.putString("error", "上传文件过大");
            promise.resolve(errorMap);
            return;
        }else if(size <= 0){
            WritableMap errorMap = Arguments.createMap();
            errorMap.putString("error", "不能上传空文件");
            promise.resolve(errorMap);
            return;
        }

        // Only a fileType equal to the IMG type name is compressed; any other value, including
        // null, is uploaded with the FILE type name.
        if (RNFileType.IMG.getTypeName().equals(fileType)) {
            //  图片需要压缩
            compressAndUpload(reactContext, targetFileName, serverType, RNFileType.IMG.getTypeName(), promise);
        } else {
            // 文件不需要压缩
            uploadToServer(serverType, RNFileType.FILE.getTypeName(), targetFileName, promise);
        }
    }

    /**
     * 图片压缩，并上传
     */
    private void compressAndUpload(Context reactContext, final String filePath, final int serverType, final String fileType, final Promise promise) {
        // Compression runs asynchronously, and the promise is settled only in the listener:
        // uploadToServer with the compressed file on success, or a rejection on error.
        ImageFileZipService.create()
                .compress(ImageFileZipService.SourceFileInfo
                    .of(reactContext, new File(filePath))
                    .setTargetSize(1024)
                    .setOutputDir(FileConstants.getOutputDirPath(reactContext))
                    .setPredicate(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Returns false for empty paths and for any path ending in .gif in any
                            // letter case, e.g. photo.GIF, which keeps those files out of
                            // compression.
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    }),
                    new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                            // The upload uses the compressed file's path, so later upload logs
                            // report the compressed size rather than the original one.
                            uploadToServer(serverType, fileType, file.getPath(), promise);
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject("压缩异常", e);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 上传到指定服务器
     */
    private void uploadToServer(final int serverType, final String fileType, final String filePath, final Promise promise) {
        // The wrapper depends only on serverType: the private service id uses the TFS wrapper, and
        // every other value uses the upload service. Images and other files take the same call
        // within each branch.
        Observable<String> tfsObservable = null;

        if (RNServiceType.PRIVATE.getServiceId() == serverType) {
            if (RNFileType.IMG.getTypeName().equals(fileType)) {
                // 图片
                tfsObservable = TFSUploadWrapper.uploadFileWithPath2(filePath);
            } else {
                tfsObservable = TFSUploadWrapper.uploadFileWithPath2(filePath);
            }
        } else {
            if (RNFileType.IMG.getTypeName().equals(fileType)) {
                tfsObservable = UploadServiceWrapper.uploadFile(new File(filePath));
            } else {
                tfsObservable = UploadServiceWrapper.uploadFile( new File(filePath));
            }
        }

        if (tfsObservable != null) {
            // Both observing and subscribing run on the IO scheduler, so the promise is settled
            // off the main thread.
            tfsObservable
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Consumer<String>() {
                                @Override
                                public void accept(String o) throws Exception {
                                    handleResult(o);
                                }

                                public void handleResult(String result) throws Exception {

                                    // 上传失败
                                    if (result == null || (result != null && result.length() <= 0)) {
                                        promise.reject(new Throwable("上传失败"));
                                    } else {
                                        WritableMap writableMap = Arguments.createMap();
                                        writableMap.putString("tfsKey", result);
                                        promise.resolve(writableMap);
                                    }

                                   // Logging happens after the promise is settled and records the
                                   // key, or null on failure.
                                   logImageUpload(filePath, fileType, serverType, result);
                                }
                            }
                            ,
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }

                                public void handleError(Throwable throwable) throws Exception {
                                    promise.reject(throwable);

                                    // On error, the throwable's message is logged as the result,
                                    // and that message may be null.
                                    logImageUpload(filePath, fileType, serverType, throwable.getMessage());
                                }
                            }
                    );
        }
    }

    @Override
    public void uploadFiles(final ReactContext reactContext, final ReadableMap params, final Promise promise) {
        if (params == null) {
            promise.reject("参数null", "参数null");
            return;
        }

        final String fileType = params.getString("fileType");
        final int serverType = params.getInt("serverType");
        final ReadableArray readableArray = params.getArray("files");
        // The value -1 marks a null or empty files array; both cases reject before any upload
        // starts.
        int tmpLength = -1;
        if (readableArray != null && readableArray.size() > 0) {
            tmpLength = readableArray.size();

        }

        if (tmpLength <= 0) {
            promise.reject("参数null", "上传的文件为null");
            return;
        }


        final String[] filePaths = new String[tmpLength];
        for(int i = 0 ;i < tmpLength;i++){
            // Each entry is normalized through parsePath, and these normalized paths become the
            // keys of the result.
            filePaths[i] = parsePath(readableArray.getString(i));
        }

        Observable<List<FileGWResponse>> ttsUpload = null;

        // As in uploadToServer, only serverType selects the wrapper, and both fileType branches
        // make the same call.
        if (RNServiceType.PRIVATE.getServiceId() == serverType) {
            if (RNFileType.IMG.getTypeName().equals(fileType)) {
                ttsUpload = UploadServiceWrapper.uploadFilesPrivate(filePaths);
            } else {
                ttsUpload = UploadServiceWrapper.uploadFilesPrivate(filePaths);

            }
        } else {
            if (RNFileType.IMG.getTypeName().equals(fileType)) {
                ttsUpload = UploadServiceWrapper.uploadFilesWithResponse(filePaths);
            } else {
                ttsUpload = UploadServiceWrapper.uploadFilesWithResponse(filePaths);
            }
        }

        if (ttsUpload != null) {
            ttsUpload.subscribe(
                    new Consumer<List<FileGWResponse>>() {
                        @Override
                        public void accept(List<FileGWResponse> list) throws Exception {
                            handleFileList(list);
                        }

                        // Builds one single-key map per input path, in input order. Its value is
                        // the remote file name, or an empty string when no response matched. For
                        // example, paths [/s/a.jpg, /s/b.jpg] with only a.jpg answered give
                        // [{/s/a.jpg: remote}, {/s/b.jpg: empty string}].
                        public void handleFileList(List<FileGWResponse> list) throws Exception {
                            WritableArray writableArray = Arguments.createArray();

                            for (String filePath : filePaths) {
                                FileGWResponse gwResponse = findResponse(filePath, list);
                                WritableMap writableMap = Arguments.createMap();
                                if (gwResponse != null) {
                                    writableMap.putString(filePath, gwResponse.remoteFileName);

                                    logImageUpload(filePath, fileType, serverType, gwResponse.remoteFileName);
                                } else {
                                    writableMap.putString(filePath, "");

                                    logImageUpload(filePath, fileType, serverType, null);
                                }

                                writableArray.pushMap(writableMap);
                            }


                            promise.resolve(writableArray);
                        }

                        // Matches by substring: the first response whose sourceFileName occurs
                        // anywhere in the local path wins, so a.jpg matches /sdcard/a.jpg.
                        FileGWResponse findResponse(String sourceFileName, List<FileGWResponse> list) {
                            for (FileGWResponse gwResponse : list) {
                                if (sourceFileName.contains(gwResponse.sourceFileName)) {
                                    return gwResponse;
                                }
                            }

                            return null;
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            promise.reject(throwable);
                        }
                    }
            );
        }
    }

    /**
     * 保存上传图片信息
     * @param path
     * @param fileType
     * @param serverType
     * @param result
     */
    private void logImageUpload(String path, String fileType, int serverType, String result){
        // The file size is read again at log time, and any exception while building or logging the
        // entry is caught, so logging does not change the upload outcome.
        File tmpFile;
        long size = 0;
        try {
            tmpFile = new File(path);
            size = tmpFile.length();

            logImageUploadDetail(path, size, fileType, serverType, result);
        } catch (Exception e) {

        }
    }

    /**
     * Logs the pre-upload size without a result field.
     */
    private void logImageUploadSize(String path,long size, String fileType, int serverType){
        logImageUploadDetail(path, size, fileType, serverType, null);

    }

    private void logImageUploadDetail(String path,long size, String fileType, int serverType, String uploadResult) {
        try {

            // The result field is appended only when uploadResult is non-null, so pre-upload
            // entries differ from post-upload ones; every entry uses the im_tfs_img_zip_upload
            // event name.
            StringBuffer buffer = new StringBuffer(100);
            buffer.append("RNNetFileImpl upload image with filePath= ");
            buffer.append(path);
            buffer.append(",size=");
            buffer.append(size);
            buffer.append(",fileType=");
            buffer.append(fileType);
            buffer.append(",serverType=");
            buffer.append(serverType);
            if (uploadResult != null) {
                buffer.append(",uploadResult=");
                buffer.append(uploadResult);
            }
            TfsFileUploadApmLog.logEvent("im_tfs_img_zip_upload", buffer.toString());
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String operationName, Object... params) {

    }

}
