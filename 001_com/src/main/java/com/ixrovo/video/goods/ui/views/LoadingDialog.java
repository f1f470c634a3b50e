/*
 * A Dialog whose content is a fixed layout with a frame-animated image and an optional message.
 * Every constructor builds the content and starts the animation, and setDlgMessage fills in the
 * message.
 */
package com.ixrovo.video.goods.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.video.goods.ui.R;

public class LoadingDialog extends Dialog {
    private TextView msgView;
    private Context mContext;

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public LoadingDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View container = inflater.inflate(R.layout.wg_loading_dialog, null);
        setContentView(container);

        msgView = (TextView) container.findViewById(R.id.tv_msg);

        ImageView loading_im = (ImageView) container.findViewById(R.id.ls_waiting_iv);
        // The image's background must be an AnimationDrawable, or this cast throws; the animation
        // starts here, before the dialog is shown.
        AnimationDrawable loadingDrawable = (AnimationDrawable) loading_im.getBackground();
        loadingDrawable.start();
    }

    public void setDlgMessage(String msg) {
        // A null or empty message leaves the text view's visibility and text as they were, so it
        // does not hide an earlier message.
        if (!TextUtils.isEmpty(msg)) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(msg);
        }
    }
}
