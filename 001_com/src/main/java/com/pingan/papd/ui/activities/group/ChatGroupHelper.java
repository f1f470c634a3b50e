package com.pingan.papd.ui.activities.group;

import android.app.Activity;
import android.os.Handler;

/**
 * Chat-group work of a page: the page's activity and the handler its group results go to.
 */
public class ChatGroupHelper {

    private final Activity activity;
    private final Handler handler;

    public ChatGroupHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
