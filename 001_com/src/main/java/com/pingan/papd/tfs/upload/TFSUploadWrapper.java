/*
 * Adapts IMTFSUploadService's results for callers. The two image methods reduce the name-to-key
 * map to the single key for the uploaded file, and the progress method fills in a missing original
 * path. Each sends an APM event with file path, size and key once a result is known. No thread
 * switching happens here.
 */
package com.pingan.papd.tfs.upload;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Map;

/**
 * 上传文件到TFS的结果适配器
 */

public class TFSUploadWrapper {
    /**
     * 上传图片到TFS, 返回对应的tfs key
     */
    public static Observable<String> uploadFileWithPath2(String picURL){
        return new IMTFSUploadService().upload(picURL).map(new Function<Map<String, String>, String>() {
            @Override
            public String apply(Map<String, String> stringStringMap) throws Exception {
                final File file = new File(picURL);
                String fileName = file.getName();
                // The key is looked up by the file's bare name, matching requestUpload's keys. A
                // missing name yields null, and because RxJava 2 map rejects null results, the
                // stream then ends with a NullPointerException instead of emitting. An empty reply
                // yields "".
                String tfsKey = stringStringMap.get(fileName);
                Log.d("TFSUploadWrapper", "uploadFileWithPath()--->apply: fileName="+fileName +", tfsKey=" + tfsKey);
                logUpload("im_tfs_img_send",file,tfsKey);//"发送图片时上传文件日志"
                return tfsKey;
            }
        });
    }

    /**
     * 上传文件到TFS, 返回对应的tfs key
     */
    public static Observable<String> uploadFile2(File file) {
       return new IMTFSUploadService().upload(file.getAbsolutePath()).map(new Function<Map<String, String>, String>() {
            @Override
            public String apply(Map<String, String> stringStringMap) throws Exception {
                final String fileName = file.getName();
                final String tfsKey = stringStringMap.get(fileName);
                Log.d("TFSUploadWrapper", "uploadFile()--->apply: fileName="+fileName +", tfsKey=" + tfsKey);
                //"发送图片时上传文件日志"
                logUpload("im_tfs_img_send",file,tfsKey);
                return tfsKey;
            }
        });
    }

    /**
     * 上传视频文件并回调进度
     */
    public static Observable<ITFSUploadWithProgressService.ApiProgressInfo> uploadFileWithProgress(final File file){
        final String path = file.getAbsolutePath();
       return  new IMTFSUploadService().uploadWithProgress(path).map(new Function<ITFSUploadWithProgressService.ApiProgressInfo, ITFSUploadWithProgressService.ApiProgressInfo>() {
            @Override
            public ITFSUploadWithProgressService.ApiProgressInfo apply(ITFSUploadWithProgressService.ApiProgressInfo apiProgressInfo) throws Exception {
               Log.d("tfslog", "TFSUploadWrapper()--->uploadFileWithProgress="+apiProgressInfo);
                // Final items built from a null model have no originalUrl, so the local absolute
                // path is filled in and subscribers always see a source path.
                if(TextUtils.isEmpty(apiProgressInfo.originalUrl)){
                    apiProgressInfo.setOriginalUrl(path);
                }
                // Logs only for items that carry a key or the -100 marker, so a failed upload is
                // logged with a null key and plain progress steps are skipped.
                if(apiProgressInfo.isUploaded()){
                    //"发送视频时上传文件日志"
                    TFSUploadWrapper.logUpload("im_tfs_video_send",file,apiProgressInfo.resultTfs);
                }
                return apiProgressInfo;
            }
        });
    }

    /**
     * Takes a path rather than a File and swallows every exception, so callers such as
     * TFSUploadWrapperLogFunction cannot fail through logging.
     */
    static void logUploadSafely(String eventName, String filePath, String tfsResultKey) {
        try {
            final File file = new File(filePath);
            logUpload(eventName,file,tfsResultKey);
        } catch (Exception e) {
        }
    }

    /**
     * File.length returns 0 for a missing file, so a deleted source is still logged, with
     * fileSize=0.
     */
    private static void logUpload(String eventName, File file,String tfsResultKey) {
        final long fileSize = file.length();
        TfsFileUploadApmLog.logEvent(eventName,"TFSUploadWrapper upload filePath="
                +file.getAbsolutePath()+","
                +"fileSize=" +fileSize+","
                +"tfsResultKey=" +tfsResultKey
        );
    }


}
