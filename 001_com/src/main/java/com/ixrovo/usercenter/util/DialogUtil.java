package com.ixrovo.usercenter.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrovo.usercenter.widget.APDataLoadingDialog;

public class DialogUtil {

    public static APDataLoadingDialog createLoadingDialog(Context context, String message, boolean cancelable) {
        return new APDataLoadingDialog(context, message, cancelable);
    }

    /**
     * A confirmation with a title (none when null), the message and a negative and positive button.
     */
    public static AlertDialog.Builder createConfirmDialog(Context context, boolean cancelable, String title, String message,
                                                          String negativeText, String positiveText,
                                                          DialogInterface.OnClickListener negativeListener,
                                                          DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        return builder;
    }
}
