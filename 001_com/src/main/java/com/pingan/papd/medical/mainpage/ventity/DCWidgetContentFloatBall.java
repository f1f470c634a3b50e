/*
 * Float ball widget content: an image and two link fields.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.text.TextUtils;

public class DCWidgetContentFloatBall extends DCWidgetContent {

    public String img;
    public String action;
    public String actionH5;

    /**
     * Prefers action, then actionH5. Returns null when both are null or empty.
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
