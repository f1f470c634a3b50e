/*
 * Shows a loading dialog whose layout depends on the message. Non-empty text selects a layout with
 * a message line, and empty or null text selects an icon-only layout. In either case, an
 * iv_loading_icon view that has a background gets that background started as a frame animation.
 * The static helpers build the dialog, set whether it can be cancelled and show it in one call.
 */
package com.ixrovo.support.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.support.ui.R;

public class LoadingDialog extends BaseDialog {
    private Context context;
    private TextView messageView;
    private ImageView iconView;

    public LoadingDialog(Context context, CharSequence message) {
        // Uses the loading_dialog style instead of BaseDialog's default style.
        this(context, R.style.loading_dialog, message);
    }

    public LoadingDialog(Context context, int themeResId, CharSequence message) {
        super(context, themeResId);
        initView(context, message);
    }

    private void initView(Context context, CharSequence message) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (!TextUtils.isEmpty(message)) {
            view = inflater.inflate(R.layout.loading_text_view, null);
            this.setContentView(view);
            messageView = view.findViewById(R.id.tv_loading_message);
            messageView.setText(message);
        } else {
            view = inflater.inflate(R.layout.loading_icon_view, null);
            this.setContentView(view);
        }

        iconView = view.findViewById(R.id.iv_loading_icon);
        // The background is cast to AnimationDrawable, so the layout must supply that drawable
        // type here.
        if (iconView != null && iconView.getBackground() != null) {
            ((AnimationDrawable) iconView.getBackground()).start();
        }
    }

    public static LoadingDialog showWithMessage(@NonNull Context context, CharSequence message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showIcon(@NonNull Context context, boolean cancelable) {
        // The empty string makes TextUtils.isEmpty true, which selects the icon-only layout.
        LoadingDialog dialog = new LoadingDialog(context, "");
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

}
