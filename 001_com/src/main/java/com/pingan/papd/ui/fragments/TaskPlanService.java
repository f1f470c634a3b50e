package com.pingan.papd.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;

import com.pingan.papd.R;

/**
 * The warning a health task plan pushed about a user: showUserInfo opens a dialog naming the
 * user (and the user's id) the warning is about.
 */
class TaskPlanService {
    private final Activity activity;

    TaskPlanService(Activity activity) {
        this.activity = activity;
    }

    void showUserInfo(String userName, long userId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.chat_user_warning_title)
                .setMessage(activity.getString(R.string.chat_user_warning_text, userName, userId))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
