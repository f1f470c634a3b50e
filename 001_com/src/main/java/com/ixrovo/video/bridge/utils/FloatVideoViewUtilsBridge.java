/*
 * Keeps one globally registered floating-video callback; with none registered, isVisibility
 * returns false and hide does nothing.
 */
package com.ixrovo.video.bridge.utils;

public class FloatVideoViewUtilsBridge {

    private static FloatVideoViewCallBack callBack;

    /**
     * Replaces any earlier callback; passing null unregisters it.
     */
    public static void setCallBack(FloatVideoViewCallBack callBack) {
        FloatVideoViewUtilsBridge.callBack = callBack;
    }

    public static boolean isVisibility() {
        return callBack != null && callBack.isVisibility();
    }

    public static void hide() {
        if (callBack != null) {
            callBack.hide();
        }
    }

    public interface FloatVideoViewCallBack {
        boolean isVisibility();

        void hide();
    }

}
