/*
 * Fetches the plugin list from the network service through one shared instance and hands it to a
 * caller's listener as a JSON string. fetchPluginInfo stores the listener, then
 * sendPluginInfoRequest issues the request. The anonymous response listener captures that stored
 * listener and reports either the serialized plugin list or an error message. The numeric error
 * code is never passed on to the caller.
 */
package com.ixrovo.reactnative.download;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.reactnative.model.PluginInfoArrayResp;
import com.ixrovo.support.util.GsonUtil;

public class JKPluginUpdate {


    /**
     * Holds only the latest caller. A second fetch before the first response arrives replaces it,
     * but each request keeps the listener that was current when it was sent. It is never cleared.
     */
    private IOnRequestListener listener;

    public interface IOnRequestListener {
        void onSuccess(String pluginListJson);

        void onError(String errorMsg);
    }

    private static JKPluginUpdate instance;

    /**
     * Lazily creates the one shared instance; synchronized so two first calls cannot build two.
     */
    public static synchronized JKPluginUpdate getInstance() {
        if (instance == null) {
            instance = new JKPluginUpdate();
        }
        return instance;
    }


    /**
     * The listener is stored even when context is null, in which case no request is sent and it is
     * never called.
     */
    public void fetchPluginInfo(Context context, IOnRequestListener listener) {

        this.listener = listener;
        sendPluginInfoRequest(context);
    }


    private void sendPluginInfoRequest(Context context) {
        if (context == null) return;

        ServiceManager.get()
                .getNetworkService()
                .sendRequest(
                        context,
                        "snatch.getPluginInfo",
                        null,
                        8192,
                        PluginInfoArrayResp.class,
                        new NetworkService.OnResponseListener<PluginInfoArrayResp>() {
                            private final IOnRequestListener listener = JKPluginUpdate.this.listener;

                            @Override
                            public void onComplete(boolean isSuccess, PluginInfoArrayResp pluginInfoArrayResp, int errorCode, String errorMsg) {
                                handleResponse(isSuccess, pluginInfoArrayResp, errorCode, errorMsg);
                            }

                            @Override
                            public void onInernError(int errorCode, String errorMsg) {
                                if (listener != null) {
                                    listener.onError(errorMsg);
                                }
                            }

                            // A success with a missing body or a null pluginList is treated as an
                            // error with code -1, so callers see onSuccess only with a non-null
                            // list serialized to JSON.
                            public void handleResponse(boolean isSuccess, PluginInfoArrayResp pluginInfoArrayResp, int errorCode, String errorMsg) {
                                if (isSuccess) {
                                    if (pluginInfoArrayResp != null && pluginInfoArrayResp.pluginList != null) {
                                        String allPluginInfoJson = GsonUtil.toJson2(pluginInfoArrayResp.pluginList);
                                        if (listener != null) {
                                            listener.onSuccess(allPluginInfoJson);
                                        }
                                    } else {
                                        onInernError(-1, "PluginInfoArrayResp 解析失败");
                                    }
                                } else {
                                    // Failures from the service keep their message, but the
                                    // original errorCode is replaced by -1 and then dropped by
                                    // onInernError.
                                    onInernError(-1, errorMsg);
                                }
                            }
                        }
                );
    }


}
