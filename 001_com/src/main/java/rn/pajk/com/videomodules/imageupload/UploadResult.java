/*
 * Mutable result record passed from ImageUploadManager to listeners.
 */
package rn.pajk.com.videomodules.imageupload;

public class UploadResult {

    public String path;
    public String tag;
    public int code;
    public String message;
    public String url;
    public long fileSize;
    public int width;
    public int height;

    /**
     * Success form: URL, byte size and pixel size; code stays 0 and message null.
     */
    public UploadResult(String imagePath, String tag, String url, long fileSize, int width, int height) {
        this.path = imagePath;
        this.url = url;
        this.tag = tag;
        this.fileSize = fileSize;
        this.width = width;
        this.height = height;
    }

    /**
     * Failure form, e.g. code 1008 for a missing file.
     */
    public UploadResult(String imagePath, String tag, int code, String message) {
        this.path = imagePath;
        this.code = code;
        this.message = message;
        this.tag = tag;
    }

    /**
     * Start form: only path and tag are set.
     */
    public UploadResult(String imagePath, String tag) {
        this.path = imagePath;
        this.tag = tag;
    }
}
