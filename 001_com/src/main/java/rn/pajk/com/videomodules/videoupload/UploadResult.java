/*
 * Carries one upload event for a file path and is passed through the manager's handler. Each
 * constructor fills only the fields of one kind of event (success url, progress, or error code and
 * message) and leaves the others at null or zero. The error code constants are the values reported
 * to listeners.
 */
package rn.pajk.com.videomodules.videoupload;

/**
 * @see VideoUploadListener
 */
public class UploadResult {
    //token不一致需要清理
    public static final int ERROR_TOKEN_NOT_MATCH = 1005;
    //token失效
    public static final int ERROR_TOKEN_OVERDUE = 1004;
    //上传结果错误
    public static final int ERROR_OTHER = 1003;
    //内部错误，上传没开始前的错误
    public static final int ERROR_INTER = 1002;
    //获取token失败
    public static final int ERROR_TOKEN_FAIL = 1001;
    // 视频文件的地址，作为上传标识
    public String path;
    // 视频文件对应的上传进度
    public float progress;
    //视频上传成功后，视频文件的播放地址
    public String url;
    // 视频文件上传失败的错误信息
    public String errorMessage;
    //错误code
    public int errorCode;

    //上传成功回调数据
    public UploadResult(String path, String url) {
        this.path = path;
        this.url = url;
    }

    //上传进度回调数据
    public UploadResult(String path, float progress) {
        this.path = path;
        this.progress = progress;
    }

    //上传失败回调数据
    public UploadResult(String path, int errorCode, String errorMessage) {
        this.path = path;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
