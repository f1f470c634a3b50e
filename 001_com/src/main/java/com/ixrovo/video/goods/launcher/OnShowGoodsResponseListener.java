/*
 * Callback that receives an int code and a message string.
 */
package com.ixrovo.video.goods.launcher;

public interface OnShowGoodsResponseListener {
    void response(int code, String message);
}
