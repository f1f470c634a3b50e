/*
 * Opens the jumpUrl param of an Action as an in-app scheme. It ignores the type and returns
 * quietly when the action, its params or jumpUrl is missing.
 */
package com.pingan.papd.mpd.actionhandler;

import android.support.v4.app.FragmentActivity;

import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.utils.SchemeUtil;

import java.util.Map;

public class ClickActionHandler extends BaseActionHandler {
    /**
     * This private field hides the base class's public activity; handle uses this one.
     */
    private FragmentActivity activity;

    public ClickActionHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Action action) {
        if (action == null) {
            return;
        }
        Map<String, Object> params = action.getParams();
        if (params == null) {
            return;
        }
        Object jumpUrl = params.get("jumpUrl");
        if (jumpUrl == null) {
            return;
        }
        // Any value type works, since it is turned into text with toString.
        String jump = jumpUrl.toString();
        SchemeUtil.handleScheme(null, activity, jump);
    }
}
