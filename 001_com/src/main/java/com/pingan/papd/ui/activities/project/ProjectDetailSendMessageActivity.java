/*
 * Screen for writing a message, titled from the "extraDes" extra or a default string. The
 * top-right submit view is wired to SendMessageMoreClickListener, a task is scheduled 300 ms after
 * creation, and the input is limited to 100 characters over a fixed eight lines. The back key
 * finishes the activity.
 */
package com.pingan.papd.ui.activities.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.ui.views.RestrictEditTextView;

import java.util.Timer;

/***
 *功能：编写信息
 *
 */
@ContentView(R.layout.project_detail_send_message_activity)
public class ProjectDetailSendMessageActivity extends BaseActivity {
    /**
     * Filled in by ViewUtils.inject in onCreate, which must run before the field is used.
     */
    @ViewInject(R.id.messageTextView)
    RestrictEditTextView messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        if(!TextUtils.isEmpty(getIntent().getStringExtra("extraDes"))) {
            setTitle(getIntent().getStringExtra("extraDes"));
        } else {
            setTitle(getString(R.string.project_detail_timeline_info_header_view_platform_des));
        }
        showBackView();
        setMoreText(getString(R.string.project_detail_send_message_house_submit));
        showMoreView(new SendMessageMoreClickListener(this));


        // java.util.Timer runs the task once, after 300 ms, on its own background thread, not on
        // the UI thread.
        new Timer().schedule(new SendMessageDelayTask(this), 300);
        messageInput.setMaxLength(100);
        messageInput.setMinLines(8);
        messageInput.setMaxLines(8);
        messageInput.setHint(getString(R.string.project_detail_send_item_message));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // finish() is called for every back-key event, both press and release, and the event still
        // reaches the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            LogUtils.i("dispatchKeyEvent");
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
