package rn.pajk.com.videomodules.videoupload.cache;

/**
 * The upload configuration that post.getVideoUploadConfig answers: the storage host to upload to,
 * its upload token and the host that plays the uploaded files.
 */
public class TokenInfo {
    public String putDomain;
    public String token;
    public String playDomain;
}
