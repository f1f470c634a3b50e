package rn.pajk.com.videomodules.videoupload;

/**
 * 视频上传结果回调接口
 */
public interface VideoUploadListener {
    //开始上传
    public void onStart(String path);

    //上传成功，返回视频播放地址
    public void onSuccess(String path, String url);

    //上传进度回调
    public void onProgress(String path, float progress);

    //上传失败回调
    public void onError(String path, int errorCode, String errorMsg);
}
