package com.ixrovo.modulepulsetaking.activity;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog of the pulse pages (searching, connecting). */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        close();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void close() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
