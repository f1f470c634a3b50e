/*
 * Hosts the message list, a MsgBoxFragment placed in android.R.id.content, and also serves as an
 * entry point for push actions chosen by intent action. An empty action shows the list.
 * action_start_pending_intent unpacks an embedded intent through getPendingIntent, then either
 * shows it in the list or forwards it to another activity. action_execute_scheme and
 * action_operate_url open a link. On first creation the link actions close the activity after
 * handling, while onNewIntent handles the same actions on a running instance without closing it.
 * The title bar offers clear-all, sent as a local broadcast, and a link to message settings.
 */
package com.pingan.papd.ui.activities.main;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.modulemessage.ui.MessageSwitchTypeActivity;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
public class MsgBoxActivity extends BaseActivity {

    private MsgBoxFragment fragment = null;
    /**
     * Holds the last pending intent accepted by onNewIntent; onCreate uses a local variable
     * instead.
     */
    public Intent pendingIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initTitleInfo();
        showBackView();
        setTitle(R.string.tab_mes);
        showMoreView(R.drawable.message_clean_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MsgBoxActivity.class);
                EventHelper.trackNamedPageEvent(v.getContext(), "pajk_msglist_clear_click");
                // Sent only through LocalBroadcastManager, so receivers must be registered there
                // within this process.
                LocalBroadcastManager.getInstance(MsgBoxActivity.this).sendBroadcast(new Intent("ACTION_CLEAR_MSG_READED"));
            }
        }, R.drawable.message_switch_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MsgBoxActivity.class);
                EventHelper.trackNamedPageEvent(v.getContext(), "pajk_msglist_set_click");
                Intent intent = new Intent(MsgBoxActivity.this, MessageSwitchTypeActivity.class);
                startActivity(intent);
            }
        });
        // Skipped when restoring state, because the fragment manager re-adds the saved fragment;
        // fragment then stays null, which onNewIntent handles by looking the fragment up.
        if (savedInstanceState == null) {
            PajkLogger.debug("MsgBoxActivity", "MsgBoxActivity onCreate");
            String action = getIntent().getAction();
            // No action means a plain open, and the launching intent itself is passed to the
            // fragment.
            if (TextUtils.isEmpty(action)) {
                PajkLogger.debug("MsgBoxActivity", "onCreate intent action is null");
                fragment = MsgBoxFragment.newInstance(getIntent());
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
                // Each early return ends the trace itself, since the call at the end of onCreate
                // is skipped.
                ActivityInfo.endTraceActivity(this.getClass().getName());
                return;
            }

            switch (action) {
                case "action_start_pending_intent":
                    //处理推送携带的 pendingIntent
                    Intent pendingIntent = getPendingIntent(getIntent());
                    if (pendingIntent != null) {
                        fragment = MsgBoxFragment.newInstance(pendingIntent);
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
                        ActivityInfo.endTraceActivity(this.getClass().getName());
                        return;
                    }
                    // Reached when the extra is missing, points outside this package, or was
                    // handed to another activity; in each case there is nothing to show.
                    finish();
                    break;
                case "action_execute_scheme":
                    //协议跳转
                    executeScheme(getIntent());
                    // Only the empty action and an accepted pending intent keep the activity open;
                    // scheme and URL actions relay the link and close.
                    finish();
                    break;
                case "action_operate_url":
                    //URL跳转
                    operateUrl(getIntent());
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PajkLogger.debug("MsgBoxActivity", "MsgBoxActivity onNewIntent");
        // A missing intent or action is logged and ignored.
        if (intent == null) {
            PajkLogger.warn("MsgBoxActivity", "Then new intent is null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            PajkLogger.warn("MsgBoxActivity", "Then new intent action is null");
            return;
        }
        switch (action) {
            case "action_start_pending_intent":
                //处理推送携带的 pendingIntent
                pendingIntent = getPendingIntent(intent);
                if (pendingIntent != null) {
                    // After recreation the field is null while a MsgBoxFragment may already fill
                    // the container, so the fragment is recovered from the fragment manager before
                    // deciding to add a new one.
                    if (fragment == null && getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MsgBoxFragment) {
                        fragment = (MsgBoxFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
                    }
                    if (fragment == null) {
                        fragment = MsgBoxFragment.newInstance(pendingIntent);
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
                    } else {
                        // An existing fragment receives the new pending intent instead of being
                        // replaced.
                        fragment.handleNewIntent(pendingIntent);
                    }
                }
                break;
            case "action_execute_scheme":
                //协议跳转
                executeScheme(intent);
                break;
            case "action_operate_url":
                //URL跳转
                operateUrl(intent);
                break;
            default:
                break;
        }
    }

    @Nullable
    private Intent getPendingIntent(Intent intent) {
        PajkLogger.debug("MsgBoxActivity", "MsgBoxActivity getPendingIntent");
        Intent pendingIntent = (Intent) intent.getParcelableExtra("extras_push_pending_intent");
        // Returns null when the extra is missing, when it names no component or a component in
        // another package, or when it targets another activity of this app, which is started here
        // instead. Only an intent addressed to MsgBoxActivity itself comes back.
        if (pendingIntent == null) {
            return null;
        }
        ComponentName component = pendingIntent.getComponent();
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            PajkLogger.warn("MsgBoxActivity", "The pendingIntent does not target this application");
            return null;
        }
        // Clears the read, write, persistable and prefix URI-grant flags, so starting or handing
        // on this intent grants no URI access.
        pendingIntent.setFlags(pendingIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        //如果当前的pendingIntent非本页面的
        if (!component.getClassName().equals(MsgBoxActivity.class.getName())) {
            PajkLogger.debug("MsgBoxActivity", String.format("The pendingIntent is dispatch to %s", component.getClassName()));
            startActivity(pendingIntent);
            return null;
        }
        return pendingIntent;
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        // On Android 6.0 and above, the status bar is set up and tinted with the title-bar colour
        // before super.onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getResources().getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void executeScheme(Intent intent) {
        PajkLogger.debug("MsgBoxActivity", "MsgBoxActivity executeScheme");
        // The incoming intent is changed in place by setting form_receiver to true. isPush
        // defaults to true, and the top-bar status is null when its extra is absent.
        intent.putExtra("form_receiver", true);
        String url = intent.getStringExtra("extras_push_scheme_url");
        Boolean isPush = intent.getBooleanExtra("extras_push_scheme_is_push", true);
        String isShowTopBar = intent.getStringExtra("extras_push_scheme_topbar_status");
        ExecuteSchemeUtil.openLinkWithTopbar(this, url, isPush, isShowTopBar);
    }

    private void operateUrl(Intent intent) {
        PajkLogger.debug("MsgBoxActivity", "MsgBoxActivity operateURL");
        intent.putExtra("form_receiver", true);
        String url = intent.getStringExtra("extras_push_scheme_url");
        Boolean isPush = intent.getBooleanExtra("extras_push_scheme_is_push", true);
        // Uses the same extras as executeScheme without the top-bar status; the first argument to
        // openUrl is null.
        SchemeUtil.openUrl(null, this, url, isPush);
    }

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
