/*
 * Builds the app's share intent and several dialogs. Sharing runs from startShareActivity through
 * startShareActivityWithInfo to createShareIntent: only non-empty strings and non-null objects
 * become extras, and the activity is launched with a slide-up animation when the context is an
 * Activity. Every dialog builder inflates its layout through inflateLayout, which uses the
 * application context when given an Activity, and then wraps the view in a Dialog with a style
 * resource. A button or image with no caller listener gets one that logs the click to CrashTrail
 * and dismisses the dialog.
 */
package com.pingan.papd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.hm.sdk.android.entity.ShareData;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.sns.SnsShareActivity;
import com.welvilio.agent.android.instrumentation.Instrumented;

public class DialogUtil {

    public static void startShareActivity(Context context, String title, String desc, String webUrl, String imageUrl,
                                          String localUri, String baseActivity, String eventID,
                                          ShareData shareData) {
        // Same as startShareActivityWithInfo with no extra item share info.
        startShareActivityWithInfo(context, title, desc, webUrl, imageUrl, localUri, baseActivity, eventID, shareData,
                null);
    }

    public static void startShareActivityWithInfo(Context context, String title, String desc, String webUrl,
                                                  String imageUrl, String localUri, String baseActivity,
                                                  String eventID, ShareData shareData,
                                                  Api_MERCENARY_ItemShareInfo info) {
        Intent intent = createShareIntent(context,
                title,
                desc,
                webUrl,
                imageUrl,
                localUri,
                baseActivity,
                eventID,
                shareData,
                info);
        context.startActivity(intent);

        // The custom slide-in/out transition can only be applied through an Activity, so other
        // contexts get the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    @NonNull
    public static Intent createShareIntent(Context context, String title, String desc, String webUrl, String imageUrl, String localUri, String baseActivity, String eventID,
                                           ShareData shareData, Api_MERCENARY_ItemShareInfo info) {
        // Targets SnsShareActivity explicitly. Extras are added only for arguments that are
        // present, so that activity must handle any of them being absent.
        Intent intent = new Intent(context, SnsShareActivity.class);

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("share_title", title);
        }
        if (!TextUtils.isEmpty(desc)) {
            intent.putExtra("share_content", desc);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("share_image_url", imageUrl);
        }
        if (!TextUtils.isEmpty(localUri)) {
            intent.putExtra("share_image_local", localUri);
        }
        if (!TextUtils.isEmpty(webUrl)) {
            intent.putExtra("share_web_page", webUrl);
        }
        if (!TextUtils.isEmpty(baseActivity)) {
            intent.putExtra("share_action", baseActivity);
        }
        if (!TextUtils.isEmpty(eventID)) {
            intent.putExtra("share_append_action", eventID);
        }
        if (shareData != null) {
            intent.putExtra("share_list_share_data", shareData);
        }
        if (info != null) {
            intent.putExtra("share_ext_info", info);
        }
        // This write runs on every call, even when eventID is null or empty, so it always replaces
        // the previously stored append_action.
        SharedPreferenceUtil.putString(context, "log_status", "append_action", eventID);
        intent.putExtra("type", 1);
        return intent;
    }

    /**
     * Each text argument that is null hides its view, while an empty string still shows an empty
     * view. The dialog is not cancelable, so only the buttons close it. A caller-supplied listener
     * replaces the default dismiss and must close the dialog itself.
     */
    public static Dialog createMessageDialog(Context context, String title, String content,
                                             String okText,
                                             String cancelText, View.OnClickListener okClick,
                                             View.OnClickListener cancelClick) {

        View v = inflateLayout(context, R.layout.custom_msg_dlg);
        final Dialog dialog = new Dialog(context, R.style.kangzai_dialog);
        dialog.setContentView(v);
        dialog.setCancelable(false);

        TextView msgTitle = (TextView) v.findViewById(R.id.msg_dlg_title);
        TextView msgContent = (TextView) v.findViewById(R.id.msg_dlg_content);
        Button btnCancel = (Button) v.findViewById(R.id.msg_dialog_btn_cancel);
        Button btnOK = (Button) v.findViewById(R.id.msg_dialog_btn_ok);
        if (title != null) {
            msgTitle.setText(title);
        } else {
            msgTitle.setVisibility(View.GONE);
        }

        if (content != null)
            msgContent.setText(content);
        else
            msgContent.setVisibility(View.GONE);

        if (cancelText != null)
            btnCancel.setText(cancelText);
        else
            btnCancel.setVisibility(View.GONE);

        if (okText != null)
            btnOK.setText(okText);
        else
            btnOK.setVisibility(View.GONE);

        if (cancelClick == null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                    dialog.dismiss();
                }
            });
        } else {
            btnCancel.setOnClickListener(cancelClick);
        }

        if (okClick == null) {
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            btnOK.setOnClickListener(okClick);
        }

        return dialog;
    }

    /** The message dialog under the name its callers use: title, content, ok and cancel texts and clicks. */
    public static Dialog createDialog(Context context, String title, String content, String okText,
                                      String cancelText, View.OnClickListener okClick,
                                      View.OnClickListener cancelClick) {
        return createMessageDialog(context, title, content, okText, cancelText, okClick, cancelClick);
    }

    /**
     * A two-button confirm dialog: the cancel button on the left, the ok button on the right, each
     * with its own listener (the listener closes the dialog).
     */
    public static Dialog createConfirmDialog(Context context, String title, String content, String cancelText,
                                             String okText, View.OnClickListener cancelClick,
                                             View.OnClickListener okClick) {
        // The signature lists cancelText and cancelClick before okText and okClick; here they are
        // rearranged into createMessageDialog's order. A non-null listener replaces the default
        // dismiss, so it is responsible for closing the dialog.
        return createMessageDialog(context, title, content, okText, cancelText, okClick, cancelClick);
    }

    public static Dialog createBottomSheetDialog(Context context, View v) {
        Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        // A minimum width of 10000 px makes the content at least as wide as any screen, so the
        // sheet fills the window's width.
        int width = 10000;
        v.setMinimumWidth(width);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();


        lp.x = 0;
        // With BOTTOM gravity, lp.y is the vertical offset from the bottom edge.
        // onWindowAttributesChanged pushes these params to the window before the content is set.
        int height = -1000 ;
        lp.y = height;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        return dialog;
    }

    /**
     * The close icon runs cancelClick and the content image runs okClick, each falling back to a
     * plain dismiss when null. Unlike the message dialog, cancelable is left at its default, so
     * the back key can close this one.
     */
    public static Dialog createCouponDialog(Context context,
                                            View.OnClickListener okClick,
                                            View.OnClickListener cancelClick) {

        View v = inflateLayout(context, R.layout.coupon_dialog);
        final Dialog dialog = new Dialog(context, R.style.kangzai_dialog);
        dialog.setContentView(v);

        ImageView contentImg = (ImageView) v.findViewById(R.id.content_img);
        ImageView closeImg = (ImageView) v.findViewById(R.id.close_img);

        closeImg.setOnClickListener(cancelClick == null ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                dialog.dismiss();
            }
        } : cancelClick);

        contentImg.setOnClickListener(okClick == null ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } : okClick);

        return dialog;
    }

    /**
     * An Activity is swapped for its application context, and any other context is returned
     * unchanged.
     */
    private static Context getAppContext(Context context) {
        if (context instanceof Activity) {
            return context.getApplicationContext();
        }
        return context;
    }

    private static LayoutInflater getLayoutInflater(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return null;
        }

        return LayoutInflater.from(appContext);
    }

    /**
     * The layout is inflated with the application's theme when given an Activity. Because no
     * parent is passed, the root element's XML layout params are not applied. Returns null if the
     * context resolves to null.
     */
    public static View inflateLayout(Context context, int resid) {
        LayoutInflater inflater = getLayoutInflater(context);
        if (null == inflater) {
            return null;
        }
        return inflater.inflate(resid, null);
    }

    /**
     * Forwards the click to the wrapped listener when one is set, then always dismisses. The
     * dialog field must be set before any click, or dismiss() throws NullPointerException.
     */
    @Instrumented
    static final class DismissingClickListener
        implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
            if(listener != null)
                listener.onClick(v);
            dialog.dismiss();
        }

        View.OnClickListener listener;
        Dialog dialog;
    }

    /**
     * Behaves exactly like DismissingClickListener: it logs, forwards to the optional listener,
     * then dismisses the dialog, which must be set.
     */
    @Instrumented
    static final class SecondDismissingClickListener
        implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
            if(listener != null)
                listener.onClick(v);
            dialog.dismiss();
        }

        View.OnClickListener listener;
        Dialog dialog;
    }
}
