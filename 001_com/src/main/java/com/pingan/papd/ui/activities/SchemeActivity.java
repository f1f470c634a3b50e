/*
 * Receives a SchemeItem in its extras, runs it through SchemeUtil, and usually closes itself on
 * the next resume. handleIntent runs on create and on every new intent, and sets shouldFinish to
 * decide whether the screen stays; onResume acts on that flag. A receiver registered in onCreate
 * and removed in onDestroy lets other code close the activity by broadcasting
 * "action_finish_schemeactivity_string".
 */
package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
public class SchemeActivity extends FragmentActivity {
    /**
     * True means the next onResume finishes the activity; handleIntent clears it only for chat
     * schemes.
     */
    private boolean shouldFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        handleIntent();
        registerFinishReceiver();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    protected void handleIntent() {
        // Reset first, so any early return below leaves the activity set to close.
        shouldFinish = true;
        Intent intent = getIntent();
        if (intent == null) {
            Log.w("SchemeActivity", "init()--->: intent maybe not null!");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Log.w("SchemeActivity", "init()--->: bundle maybe not null!");
            return;
        }
        Object obj = bundle.get(SchemeItem.EXTRA);
        if (!(obj instanceof SchemeItem)) {
            Log.w("SchemeActivity", "init()--->: obj maybe not instanceof SchemeItem!");
            return;
        }
        SchemeItem item = (SchemeItem)obj;
        SchemeUtil.executeSchemeType(this, item.type, item.content);
        // Stays open when the type is one of the two chat types, or when SchemeUtil.matchScheme
        // matches the content against the dialog prefix; a null type still gets the content check.
        if (item.type != null && (item.type.equals("BANNER_CON_GROUP_CHAT") || item.type.equals("CHAT_GROUP"))
            || SchemeUtil.matchScheme(item.content, "pajk://dialog?")) {
            shouldFinish = false;//群聊/单聊，则不退出
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent() in handleIntent reads this intent and not the
        // one that started the activity.
        setIntent(intent);
        handleIntent();
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        // A kept-open activity survives only this one resume; the flag goes back to true, so the
        // following resume closes it unless a new chat scheme arrives.
        if (shouldFinish) {
            finish();
        }
        else {
            shouldFinish = true;
        }
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_schemeactivity_string");
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    /**
     * Created with the instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            // Only the finish action closes the activity; any other intent reaching the receiver
            // is ignored.
            if (intent.getAction() != null && intent.getAction().equals("action_finish_schemeactivity_string")) {
                finish();
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
