/*
 * Fetches plugin version data from the server through one shared instance. requestUpdateInfo
 * stores the caller's listener and sends an asynchronous snatch.getPluginInfo request. Gson parses
 * the response into a PluginInfoArrayResp, and its plugin list goes back to the listener as a JSON
 * string through onSuccess, or a short message goes back through onError. Each request keeps the
 * listener that was current when it was sent.
 */
package com.ixrovo.plugin.update;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.plugin.snatch.PluginInfoArrayResp;
import com.ixrovo.support.util.GsonUtil;

import org.json.JSONObject;

/**
 * 这个单例用于请求插件版本相关数据
 */
public class JKPluginUpdate {


    private IOnRequestListener mIOnRequestListener;

    public interface IOnRequestListener {
        void onSuccess(String responseString);

        void onError(String errorMessage);
    }

    private static JKPluginUpdate mInstance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized JKPluginUpdate getInstance() {
        if (mInstance == null) {
            mInstance = new JKPluginUpdate();
        }
        return mInstance;
    }

    /**
     * 开始获取远程数据
     *
     * @param listener 请求结果回调
     */
    public void requestUpdateInfo(IOnRequestListener listener) {
        // Stored on the shared instance, so a later call replaces it for any request sent after
        // that call.
        mIOnRequestListener = listener;
        requestGetPluginInfo();
    }

    /**
     * 请求服务器插件信息
     */
    private void requestGetPluginInfo() {

        ASyncApiRequest.send(new JkRequest.Builder().setApiName("snatch.getPluginInfo").build(),
                new JkCallback<JSONObject>(){
                    // Copies the listener at send time, so this response still reaches the caller
                    // that asked even if requestUpdateInfo is called again before it arrives.
                    private final IOnRequestListener mIOnRequestListener = JKPluginUpdate.this.mIOnRequestListener;

                    @Override
                    public boolean onRawResponse(JkResponse i) {
                        return false;
                    }

                    @Override
                    public void onComplete(int errorCode, JSONObject result) {
                        // Only a zero error code together with a body counts as success; anything
                        // else is reported as "unkown error".
                        if (errorCode == 0 && result != null) {
                            PluginInfoArrayResp pluginInfo = GsonUtil.fromJsonObject(result, PluginInfoArrayResp.class);
                            if(null != mIOnRequestListener){
                                if(null != pluginInfo.pluginList) {
                                    // The list is re-serialized rather than passed as objects, so
                                    // listeners receive JSON array text. A response without
                                    // pluginList is reported through onError instead.
                                    String pluginInfoString = new Gson().toJson(pluginInfo.pluginList);
                                    mIOnRequestListener.onSuccess(pluginInfoString);
                                }else{
                                    mIOnRequestListener.onError("fail load old version");
                                }

                            }
                        } else {
                            if(null != mIOnRequestListener){
                                mIOnRequestListener.onError("unkown error");
                            }
                        }
                    }
                });

    }
}
