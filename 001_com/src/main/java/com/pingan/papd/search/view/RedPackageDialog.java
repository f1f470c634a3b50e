/*
 * Shows a centered dialog with a title, body text, a use button and a close icon. setContent only
 * stores the two strings; onCreate, which runs on the first show, builds the layout and copies
 * them into the views once. So setContent must be called before the first show to take effect.
 * Either control notifies the listener, if one is set, and then cancels the dialog. The window
 * wraps its content, dims what lies behind it, ignores touches outside it and has a transparent
 * background.
 */
package com.pingan.papd.search.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;

@Instrumented
public class RedPackageDialog extends Dialog implements View.OnClickListener {

    private TextView useButton;
    private ImageView closeButton;
    private String title;
    private String text;
    private TextView titleView;
    private TextView textView;
    OnUseRedPackageListener listener;

    public interface OnUseRedPackageListener{
        void onUse();
        void onClose();
    }

    public RedPackageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android platform requires window features to be requested before content is set, so
        // this comes before initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    public void setContent(String title,String text){
        this.title = title;
        this.text = text;
    }

    private void initViews() {
        setContentView(R.layout.search_result_redpackage_dialog);
        useButton = (TextView) findViewById(R.id.tv_redpackace_use);
        closeButton = (ImageView) findViewById(R.id.iv_redpackage_close);
        titleView = (TextView) findViewById(R.id.tv_redpackace_title);
        textView = (TextView) findViewById(R.id.tv_redpackace_text);

        // Texts are read from the fields only here, so later setContent calls do not change views
        // that were already built.
        titleView.setText(title);
        textView.setText(text);

        closeButton.setOnClickListener(this);
        useButton.setOnClickListener(this);

        // Window size, gravity and background are set after setContentView, once the window holds
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0.7f);
        // A fully transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RedPackageDialog.class);
        int i = v.getId();
        // The listener is notified first and the dialog is cancelled afterwards, on both the use
        // and close paths.
        if (i == R.id.tv_redpackace_use) { //使用
            if(listener!=null){
                listener.onUse();
            }
            cancel();
        } else if (i == R.id.iv_redpackage_close) //关闭
        {
            if(listener!=null){
                listener.onClose();
            }
            cancel();
        }
    }

    /**
     * Passing null removes the listener; the buttons then only close the dialog.
     */
    public void setOnUseRedPackageListener(@Nullable OnUseRedPackageListener listener){
        this.listener = listener;
    }
}
