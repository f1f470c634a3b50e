package com.ixrovo.ai.tongue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The pop-up that asks whether to leave the detection: "pass" gives up (the caller's onClose),
 * "continue" closes the pop-up and stays on the camera screen. One pop-up at a time.
 */
public class TonguePop {

    /** the texts of the pop-up; title may be empty */
    public static class AiDetectDes {
        public String title;
        public String message;
        public String passText;
        public String continueText;
    }

    public interface CloseTonguePop {
        void onClose();
    }

    private static Dialog dialog;

    public static void show(Activity activity, AiDetectDes des, final CloseTonguePop closeListener) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(des.title)) {
            builder.setTitle(des.title);
        }
        builder.setMessage(des.message);
        builder.setCancelable(true);
        builder.setNegativeButton(des.passText, new PassClick(closeListener));
        builder.setPositiveButton(des.continueText, new ContinueClick());
        dialog = builder.create();
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private static class PassClick implements DialogInterface.OnClickListener {
        private final CloseTonguePop closeListener;

        PassClick(CloseTonguePop closeListener) {
            this.closeListener = closeListener;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    private static class ContinueClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface d, int which) {
            dismiss();
        }
    }
}
