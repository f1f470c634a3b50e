/*
 * Shows a closable notice panel that hides itself a fixed time after being shown. show(true) posts
 * mRunnable on mHandler with a CLOSE_TIME delay. When the runnable runs, it sends an empty message
 * back to mHandler, whose handleMessage hides the panel and drops any runnable still pending. The
 * close icon only notifies the OnCloseListener, so hiding on close is up to that listener.
 */
package com.pingan.papd.ui.views.hall;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class HallValidTitleBarView extends LinearLayout {
    private static final long CLOSE_TIME = 5000;
    ViewGroup mMainPanel;
    private ImageView hdv_close_icon;
    private TextView hdv_text_content;

    public HallValidTitleBarView(Context context) {
        super(context);
        initView();
    }

    public HallValidTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HallValidTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Field initializers run before initView in each constructor, so mHandler and mRunnable
     * already exist then. The no-argument Handler binds to the Looper of the thread that builds
     * the view.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mMainPanel.setVisibility(GONE);
            // Each show(true) call queues one runnable; the first to fire hides the panel, and
            // this removal cancels the rest.
            mHandler.removeCallbacks(mRunnable);
        }
    };

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Message.obtain(mHandler).sendToTarget();
        }
    };
    private void initView() {
        View contentView = inflate(getContext(),R.layout.hall_doc_valid_visit_time, this);
        hdv_close_icon = (ImageView) contentView.findViewById(R.id.hdv_close_icon);
        mMainPanel = (ViewGroup) contentView.findViewById(R.id.hall_doc_valid_visit_time_panel);
        hdv_text_content = (TextView) findViewById(R.id.hdv_text_content);
        hdv_close_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭操作
                if(mListener != null){
                    mListener.onClose();
                }
            }
        });
    }

    public void setContent(String text){
        hdv_text_content.setText(text);
    }

    /**
     * The hide comes CLOSE_TIME (5000 ms) after the show. show(false) cancels the pending hide so
     * an old timer cannot act later.
     */
    public void show(boolean show) {//定时5秒消失
        if(show){
            mMainPanel.setVisibility(VISIBLE);
            mHandler.postDelayed(mRunnable,CLOSE_TIME);
        }else{
            mHandler.removeCallbacks(mRunnable);
            mMainPanel.setVisibility(GONE);
        }
    }

    OnCloseListener mListener;
    public void setOnCloseListener(OnCloseListener listener){
        this.mListener = listener;
    }

    public interface OnCloseListener{
        void onClose();
    }
}
