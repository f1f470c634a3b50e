/*
 * Shows a popup over the lock screen for a push notification, waking the screen and reading the
 * notification from the launching intent. The view button forwards the notification and the
 * receiver flag to MsgBoxActivity, and both buttons record the tap and finish. A timer task is
 * scheduled three minutes ahead, and handleMessage finishes the popup on message 0x212.
 * onNewIntent replaces the stored intent and reads its extras again.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.papd.R;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.ui.activities.main.MsgBoxActivity;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 自定义弹层界面
 */
@ContentView(R.layout.pull_to_consulting_pop)
public class PullToConsultingPopActivity extends BaseActivity implements View.OnClickListener, NoLeakHandler.HandlerCallback {

    private static final String TAG = PullToConsultingPopActivity.class.getSimpleName();

    @ViewInject(R.id.iv_bottom)
    private Button bottomButton;
    @ViewInject(R.id.iv_cancel)
    private ImageView cancelImageView;

    private PushNotification pushNotification;
    private Context context;
    /**
     * Stays false only until readPushExtras finds a notification, which then sets it from the
     * intent with true as the default.
     */
    private boolean fromReceiver = false;

    NoLeakHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        // These flags turn the screen on at full brightness. The timed acquire releases the lock
        // by itself after one second, so no explicit release is needed.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                |PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Gank");
        wl.acquire(1000);

        context = this;

        final Window win = getWindow();
        // Lets the popup appear above the keyguard and dismiss a keyguard that is not secure.
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Fills the @ViewInject fields, so it must run before bindClickListeners or the buttons
        // would still be null.
        ViewUtils.inject(this);
        handler = new NoLeakHandler(this);
        readPushExtras();
        bindClickListeners();
        // close the popup after three minutes
        new java.util.Timer().schedule(new PopupTimeoutTask(this), 180 * 1000);
    }

    private void bindClickListeners() {
        bottomButton.setOnClickListener(this);
        cancelImageView.setOnClickListener(this);
    }

    private void readPushExtras() {
        // Without a notification extra it returns early and keeps the earlier values, so a new
        // intent that has no notification leaves the previous one in place.
        if (getIntent() == null || getIntent().getSerializableExtra("extras_push_notification") == null) {
            return;
        }
        fromReceiver = getIntent().getBooleanExtra("form_receiver", true);
        pushNotification = (PushNotification) getIntent().getSerializableExtra("extras_push_notification");
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<String, String>();
        switch (v.getId()) {

            case R.id.iv_bottom:
                map.put("拉入诊室", "查看");
                TCAgent.onEvent(context, "pull_to_consult_pop_activity_btn_check", "pull_to_consult_pop_activity_btn_check_click", map);
                EventTracker.onEvent(context, "pull_to_consult_pop_activity_btn_check","pull_to_consult_pop_activity_btn_check_click");
                // The notification and receiver flag are forwarded so the message box can handle
                // the push.
                Intent intent = new Intent(this, MsgBoxActivity.class);
                intent.putExtra("extras_push_notification", pushNotification);
                intent.putExtra("form_receiver", fromReceiver);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_cancel:
                map.put("拉入诊室", "取消");
                TCAgent.onEvent(context, "pull_to_consult_pop_activity_btn_cancel", "pull_to_consult_pop_activity_btn_cancel_click", map);
                EventTracker.onEvent(context, "pull_to_consult_pop_activity_btn_cancel", "pull_to_consult_pop_activity_btn_cancel_click");
                finish();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading dialog is hidden for every message, but only 0x212 finishes the popup, and
        // only if it is not already finishing.
        hideLoadingDialog();
        switch (msg.what) {
            case 0x212:
                if (context != null && !isFinishing()) {
                    finish();
                }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent must come first, because readPushExtras reads getIntent().
            setIntent(intent);
            readPushExtras();
        }
    }
}
