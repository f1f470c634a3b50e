package com.ixrovo.usercenter.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixrovo.usercenter.R;

/**
 * Tells the user that the account is locked after too many failed sign-ins, and for how many
 * minutes.
 */
public class AccountLockDialog {

    /** lockTime: milliseconds until the account opens again. */
    public static void show(Activity activity, long lockTime) {
        long minutes = Math.max(1, (lockTime + 59999) / 60000);
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.uc_account_locked, minutes))
                .setPositiveButton(activity.getString(R.string.label_btn_ok), null)
                .show();
    }
}
