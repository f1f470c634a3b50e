/*
 * Shows a message prompt as an activity whose window is widened to the screen width, holding a
 * scheme read from the launch intent. The close button and the view button each log an event and
 * finish the activity, and the view button first opens the stored scheme through
 * ExecuteSchemeUtil. A new intent replaces the scheme, so the button opens the latest one. A local
 * broadcast with action action_close_message_dialog closes the activity from elsewhere; its
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;

@Instrumented
public class MessageDialog extends Activity {
    public static final String TAG = MessageDialog.class.getSimpleName();

    private String scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog_new);
        PajkLogger.info(TAG, "showMsgDialog()");
        //2.设置dialog的大小
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(p);

        Bundle bundle = getIntent().getExtras();
        // The scheme comes from the extra_scheme extra and is used only when the view button is
        // pressed.
        scheme = bundle.getString("extra_scheme");
        setupButtons();
        // Registered after the buttons are set up; a failure to register is printed and the dialog
        // still shows.
        registerCloseReceiver();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        unregisterCloseReceiver();
        super.onDestroy();
    }

    private void registerCloseReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_close_message_dialog");
            LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(this);
            broadCastManager.registerReceiver(closeReceiver, intentFilter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void unregisterCloseReceiver() {

        LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(this);
        broadCastManager.unregisterReceiver(closeReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, so the scheme below is taken from it
        // rather than the original launch.
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        scheme = bundle.getString("extra_scheme");
        super.onNewIntent(intent);

    }

    BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the close action finishes the activity; any other intent is ignored.
            if (intent != null && intent.getAction().equals("action_close_message_dialog")) {
                finish();
            }
        }
    };

    private void setupButtons() {
        findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MessageDialog.class);
                EventHelper.onEvent(MessageDialog.this,"lock_screen","lock_screen_close");
                // The event is logged before finishing so the close is recorded.
                getActivity().finish();
            }
        });
        findViewById(R.id.btn_go_msg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MessageDialog.class);
                EventHelper.onEvent(MessageDialog.this,"lock_screen","lock_screen_view_msg");
                // The view button opens the scheme before the activity finishes, so the target
                // page starts while the dialog closes.
                ExecuteSchemeUtil.openSchemeType(getActivity(), "", scheme);
                getActivity().finish();
            }
        });
    }

    /**
     * Gives the anonymous listeners a plain handle on the enclosing activity.
     */
    private Activity getActivity() {
        return MessageDialog.this;
    }


    @Override
    public void finish() {
        // Unlike the launch activity, the finish is recorded after super.finish and no custom
        // transition is set.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
