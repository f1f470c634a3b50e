/*
 * Builds string parameter maps and sends two webcast requests through the shared NetworkService,
 * one when video playback starts and one when it ends. Both parse the reply into Api_BoolResp and
 * pass it to the caller's listener.
 */
package rn.pajk.com.videomodules.videomodule.common;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播相关API请求
 */
public class WebCastApiService {
    public static void requestStartPlay(Context context, long videoId, NetworkService.OnResponseListener<Api_BoolResp> onResponseListener) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> maps = new HashMap<>();
        maps.put("videoId", String.valueOf(videoId));

        networkService.sendRequest(context.getApplicationContext(), "webcast.startPlayVideo",
                maps, 0, Api_BoolResp.class, onResponseListener);
    }

    public static void requestEndPlay(Context context, long videoId, long duration, long deliveryDuration, NetworkService.OnResponseListener<Api_BoolResp> onResponseListener) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> maps = new HashMap<>();
        maps.put("videoId", String.valueOf(videoId));
        maps.put("duration", String.valueOf(duration));
        // The delivery duration is sent under the key total, not under its own name; for example,
        // duration 30 and deliveryDuration 120 send duration=30 and total=120.
        maps.put("total", String.valueOf(deliveryDuration));

        networkService.sendRequest(context.getApplicationContext(), "webcast.endPlayVideo",
                maps, 0, Api_BoolResp.class, onResponseListener);
    }
}
