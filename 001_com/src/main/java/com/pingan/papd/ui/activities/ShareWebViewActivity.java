/*
 * Extends WebViewActivity to read the is_recommand_awards intent flag and, when it is set, to add
 * a text button to the action bar that opens InviteCodeActivity. onCreate first runs the parent
 * setup, then reads the flag and registers the inherited actionReceiver for the
 * action_share_append and action_share_result broadcasts, and only then builds the action bar.
 * That order matters because initActionBar checks the flag that shouldRedirectToLauncher sets.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.scan.InviteCodeActivity;

import org.json.JSONObject;

@Instrumented
public class ShareWebViewActivity extends WebViewActivity {
    private static final String TAG = "ShareWebViewActivity";
    /**
     * False unless the launching intent sets is_recommand_awards; it is read once in onCreate.
     */
    private boolean showInviteCode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        shouldRedirectToLauncher();
        initActionBar();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void shouldRedirectToLauncher() {
        this.showInviteCode = getIntent().getBooleanExtra("is_recommand_awards",
                false);
        // The same actionReceiver is registered twice, each time with a filter that holds a single
        // action.
        registerReceiver(actionReceiver, new IntentFilter("action_share_append"));
        registerReceiver(actionReceiver, new IntentFilter("action_share_result"));
    }

    private void initActionBar() {
        if (showInviteCode) {
            // The label comes from the share_invite_code string. The listener records the click
            // before opening InviteCodeActivity, and without the flag no button is added.
            setMoreText(getResources().getString(R.string.share_invite_code), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ShareWebViewActivity.class);
                    showOverflowMenu();
                }
            });
        }
    }

    private void showOverflowMenu() {
        Intent intent = new Intent(this, InviteCodeActivity.class);
        startActivity(intent);
    }
    
    @Override
    public void shareAction(JSONObject argument) {
    	super.shareAction(argument);
    }

    @Override
    public void finish() {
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
