package com.pingan.papd.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.sns.ShareUtils;

import java.util.HashMap;

/** Dialogs of the papd screens. */
public class DialogUtils {

    /**
     * Opens the share panel for a page: title, summary and link, from the named source. The image
     * is the page's picture url where given; the bitmap is the fallback art the caller passes.
     * The last three (the caller's listeners) are optional.
     */
    public static void showShareDialog(Context context, String title, String summary, String pageUrl,
                                       String imageUrl, String localImageUrl, String source, Bitmap bitmap,
                                       Object shareListener, Object cancelListener, HashMap<String, String> eventParams) {
        ShareItem item = new ShareItem();
        item.title = title;
        item.content = summary;
        item.pageUrl = pageUrl;
        item.imageUrl = imageUrl;
        item.localImageUrl = localImageUrl;
        ShareContent content = new ShareContent();
        content.content = item;
        content.source = TextUtils.isEmpty(source) ? null : source;
        content.eventParams = eventParams;
        content.action = 1;
        ShareUtils.showShareDialog(context, content);
    }

    /** The two buttons of a confirm dialog. */
    public interface BtnClickCallback {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    /**
     * A dialog with a message (under an optional title, with an optional note below it) and a
     * left and a right button; a button whose text is null is left out.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message,
                                             String leftText, String rightText, String note,
                                             final BtnClickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(TextUtils.isEmpty(note) ? message : message + "\n" + note);
        if (leftText != null) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onLeftBtnClick();
                    }
                }
            });
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onRightBtnClick();
                    }
                }
            });
        }
        return builder.create();
    }

    /**
     * A dialog with a message (under an optional title) and an ok and a cancel button, whose
     * listeners close the dialog themselves.
     */
    public static Dialog createDialog(Context context, String title, String message, String okText,
                                      String cancelText, final View.OnClickListener okListener,
                                      final View.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(okText, null);
        builder.setNegativeButton(cancelText, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
            }
        });
        return dialog;
    }
}
