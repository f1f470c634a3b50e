/*
 * Asks the server for the video upload configuration with an empty parameter map and passes the
 * reply, parsed as TokenInfo, to the given listener. VideoUploadManager calls it when its token
 * cache returns null.
 */
package rn.pajk.com.videomodules.videoupload;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;

import java.util.HashMap;

import rn.pajk.com.videomodules.videoupload.cache.TokenInfo;

/**
 * 获取上传token
 */
public class GetTokenNetworkUtil {
    public GetTokenNetworkUtil() {
    }

    public void fetchUploadToken(Context context, NetworkService.OnResponseListener<TokenInfo> onResponseListener) {
        ServiceManager.get().getNetworkService().sendRequest(context, "post.getVideoUploadConfig", new HashMap(), 0, TokenInfo.class, onResponseListener);
    }
}
