/*
 * Builds a dialog frame with an optional icon and title, a content area and confirm and cancel
 * buttons, which subclasses fill with their own content. The constructor inflates the frame
 * through the parent's setContentView and caches its views. After that, the overridden
 * setContentView methods put any later content inside the content area instead of replacing the
 * frame. Both buttons go to shared handlers that ask the optional listener whether to keep the
 * dialog open. show hides the icon and title when the title text is empty.
 */
package com.ixrovo.support.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.support.ui.R;

/**
 * 带有确认和取消按钮的弹框。
 * title为空时，显示前会隐藏icon和title。
 */
public abstract class BaseConfirmDialog extends BaseDialog {
    protected ImageView icon;
    protected TextView title;
    protected TextView cancelButton;
    protected TextView confirmButton;
    protected LinearLayout contentLayout;
    protected LinearLayout buttonLayout;
    protected View cancelSplit;
    protected View buttonSplit;

    /**
     * The default hooks return false, so a subclass that overrides neither method lets every
     * button click dismiss the dialog.
     */
    public static class DialogButtonClickListener {
        /**
         * If return true, YourAction finished, do not cancel.
         */
        public boolean onConfirm() {
            return false;
        }

        /**
         * If return true, YourAction finished, do not cancel.
         */
        public boolean onCancel() {
            return false;
        }
    }

    /**
     * Optional; while it is null, both buttons simply dismiss the dialog.
     */
    private DialogButtonClickListener clickListener;

    /**
     * Subclass constructors can call setContentView right after super(context), because initView
     * has already found contentLayout by then.
     */
    public BaseConfirmDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setContentView(int layoutId) {
        this.setContentView(inflateLayout(layoutId));
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Wraps the view in LinearLayout params that are MATCH_PARENT on both axes before it is
        // added.
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        // Adds to contentLayout rather than replacing the window content, so repeated calls stack
        // views inside the frame.
        contentLayout.addView(view, params);
    }

    public void setClickListener(DialogButtonClickListener listener) {
        this.clickListener = listener;
    }

    public void setCancelButtonVisible(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(@Nullable CharSequence text) {
        title.setText(text);
    }

    public void setTitleVisible(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIconResource(int resId) {
        // Setting an icon also makes it visible, but show still hides it when the title text is
        // empty.
        icon.setImageResource(resId);
        setIconVisible(true);
    }

    public void setIconVisible(boolean show) {
        icon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    private void initView(Context context) {
        this.context = context;
        // Calls super.setContentView so the frame replaces the window content; this class's own
        // overrides would try to add into contentLayout, which is still null at this point.
        super.setContentView(R.layout.dialog_confirm_base);
        icon = findViewById(R.id.msg_dlg_icon);
        title = findViewById(R.id.msg_dlg_title);
        buttonLayout = findViewById(R.id.msg_dialog_confirm_layout);
        confirmButton = findViewById(R.id.msg_dialog_btn_ok);
        cancelButton = findViewById(R.id.msg_dialog_btn_cancel);
        contentLayout = findViewById(R.id.layout_content);
        cancelSplit = findViewById(R.id.view_split_cancel);
        buttonSplit = findViewById(R.id.view_split_button);

        // Each button passes the clicked view and this class to the CrashTrail singleton before it
        // runs its shared handler.
        confirmButton.setOnClickListener(
                view -> {
                    CrashTrail.getInstance().onClickEventEnter(
                            view,BaseConfirmDialog.class
                    );
                    onConfirmClick(view);
                }
        );
        cancelButton.setOnClickListener(
                view -> {
                    CrashTrail.getInstance().onClickEventEnter(
                            view,BaseConfirmDialog.class
                    );
                    onCancelClick(view);
                }
        );
    }

    /**
     * Dismisses unless a listener is set and its onConfirm returns true. With no listener the
     * dialog dismisses, a listener returning false also dismisses, and one returning true keeps it
     * open.
     */
    final void onConfirmClick(View view) {
        if (clickListener != null) {
            if (!clickListener.onConfirm()) {
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * Follows the same rule as onConfirmClick, but asks onCancel.
     */
    final void onCancelClick(View view) {
        if (clickListener != null) {
            if (!clickListener.onCancel()) {
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }


    @Override
    public void show() {
        // An empty title, such as after setTitle(""), hides both the title and the icon, even an
        // icon set through setIconResource; a subclass that overrides setTitleVisible is called
        // from here.
        if (TextUtils.isEmpty(title.getText().toString())) {
            setTitleVisible(false);
            setIconVisible(false);
        }
        super.show();
    }

}
