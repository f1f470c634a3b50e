/*
 * Shows a confirm dialog for a failed message. The positive button calls ResendListener.resend and
 * the negative button calls ResendListener.delete, both with the row's item view, and nothing
 * happens if the listener is null. The context is a static field shared by every subclass, so the
 * next dialog uses the context set most recently by any constructor or getInstance call.
 */
package com.pingan.im.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.widget.BaseItemView;

public class ResendMsgDialog<T> {

    protected static Context mCtx;

    public ResendMsgDialog(Context ctx) {
        mCtx = ctx;
    }

    public void showResendDialog(final BaseItemView<T> itemView, final ResendListener<T> resendListener) {
        // Only a finishing Activity is rejected here; a context that is not an Activity goes
        // straight to building the dialog.
        if (mCtx instanceof Activity && ((Activity) mCtx).isFinishing()) {
            Log.e("ResendMsgDialog", "showResendDialog()---> activity is finishing!mCtx = " + mCtx);
        } else {
            new AlertDialog.Builder(mCtx).setTitle("是否重发？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            if (null != resendListener) {
                                resendListener.resend(itemView);
                            }
                        }
                    })
                    .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            if (null != resendListener) {
                                resendListener.delete(itemView);
                            }
                        }
                    }).show();
        }
    }

}
