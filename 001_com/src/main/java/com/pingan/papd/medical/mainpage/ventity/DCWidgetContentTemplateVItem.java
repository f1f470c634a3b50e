/*
 * One cell of a template-V block: image, title and detail text, three link fields, position and
 * size, a GIF flag and a mark.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.text.TextUtils;

public class DCWidgetContentTemplateVItem {
    public String imgUrl;
    public String title;
    public String detail;
    public String action;
    public String actionWX;
    public String actionH5;
    public int top;
    public int left;
    public int width;
    public int height;

    public boolean isGif;
    public String itemMark;

    /**
     * Uses action first, then actionH5. actionWX plays no part. Returns null when both are null or
     * empty.
     */
    public String jumpUrl() {
        if (!TextUtils.isEmpty(action)) {
            return action;
        }
        if (!TextUtils.isEmpty(actionH5)) {
            return actionH5;
        }
        return null;
    }
}
