/*
 * Gives H5 pages the current position. Tools.getCurrentPosition runs asynchronously, and its
 * callback answers the page with the location string as 1001 or the error message as 1002.
 */
package com.pingan.anydoor.hybird.bridge;

import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.sdk.common.utils.Tools;

public class ADH5IfLocation {

    /**
     * 获取当前地址
     *
     * @param param
     */
    public static void getCurrentPosition(HFJsCallbackParam param) {
        Tools.getCurrentPosition(new INetCallback<String>() {
            @Override
            public void onSuccess(String location) {
                ADH5IfManager.postEventJson(param, 1001, location);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ADH5IfManager.postEventJson(param, 1002, errorMsg);
            }
        });
    }
}
