/*
 * Bridges an H5 request to pick or photograph and crop a picture to PAAnydoorCropper. The
 * request's JSON options go unchanged to the dialog shown on the top Activity. The dialog's
 * callback becomes a 1001 or 1002 reply whose format depends on the exact returnType string the
 * page sent.
 */
package com.pingan.anydoor.hybird.bridge;

import android.app.Activity;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.common.crop.PAAnydoorCropper;
import com.pingan.anydoor.sdk.common.utils.ActivityStack;

/**
 * 拍照裁剪等功能的桥接类
 */
public class ADH5IfCrop {
    private static final String TAG = "ADH5IfCrop";
    private static final String RETURN_OBJECT = "{\"returnType\":\"Object\"}";
    private static final String RETURN_JSON = "{\"returnType\":\"Json\"}";

    /**
     * 选取图片 拍照和从相册选择
     *
     * @param hfJsCallbackParam
     * @param jsonString {"aspectX","0","aspectY","0","outputX","0","outputY","0","widthCrop","200","heightCrop","200"}
     * @param returnType {"returnType":"Object"}
     */
    public static void takeAndCropPicure(final HFJsCallbackParam hfJsCallbackParam, String jsonString,
                                         final String returnType) {
        Logger.i(TAG, "takeAndCropPicure json : " + jsonString + returnType);
        // The dialog needs a live Activity. When none is on top or it is finishing, nothing is
        // shown and no reply reaches the page.
        final Activity activity = ActivityStack.gettopActivity();
        if (activity != null) {
            Logger.e(TAG, activity.toString());
        }

        if (activity != null) {
            if (!activity.isFinishing()) {
                // The callback may fire later, so the callback handle and returnType are captured
                // as finals for use inside it.
                PAAnydoorCropper.getInstance().showAddProfilePicDialog(activity, jsonString, new IModuleCallback() {

                    @Override
                    public void callback(boolean success, String objectInfo) {
                        if (success) {
                            // Success maps to result 1 and failure to 0, which updataDone turns
                            // into 1001 and 1002.
                            updataDone(hfJsCallbackParam, 1, objectInfo, returnType);
                        } else {
                            updataDone(hfJsCallbackParam, 0, objectInfo, returnType);
                        }
                    }
                });
            }
        } else {
            Logger.e(TAG, "takeAndCropPicure ==> activity == null");
        }
    }

    /**
     * 选取图片之后的回调
     *
     * @param result
     * @param info
     * @param returnTypeString
     */
    private static void updataDone(HFJsCallbackParam hfJsCallbackParam, int result, String info,
                                   String returnTypeString) {
        if (1 == result) {
            // The format check is an exact string match against RETURN_OBJECT, so extra spaces or
            // any other value give the Json format.
            if (RETURN_OBJECT.equals(returnTypeString)) {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1001, info, "Object");
            } else {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1001, info, "Json");
            }
        } else {
            if (RETURN_OBJECT.equals(returnTypeString)) {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1002, info, "Object");
            } else {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1002, info, "Json");
            }

        }
    }

}
