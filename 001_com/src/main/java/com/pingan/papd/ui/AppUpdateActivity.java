/*
 * Hosts the update dialogs as fragments chosen by a UI type from the launching intent: types 1 and
 * 2 show AppUpdateFragment, type 3 shows AppDownloadFragment. onCreate and onNewIntent both read
 * the update info and type, close or ignore the request when either is missing, and call
 * showFragment, which records currentType so a repeat intent of the same type leaves the shown
 * fragment in place. Back presses do nothing, and destroying the activity sets
 * AppUpdateService.autoCheckAllowed back to true.
 */
package com.pingan.papd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.service.AppUpdateService;

@Instrumented
public class AppUpdateActivity extends FragmentActivity {

    private AppUpdateInfo updateInfo = null;
    /**
     * Type of the fragment last shown; stays 0 until showFragment succeeds, so the first valid
     * type always differs from it.
     */
    private int currentType;
    private Fragment currentFragment;

    public int getCurrentType() {
        return currentType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        PajkLogger.debug("AppUpdateActivity", "onCreate");

        // With no intent there is nothing to show, so the activity closes, still ending the trace
        // first.
        if (getIntent() == null) {
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }

        updateInfo = (AppUpdateInfo) getIntent().getSerializableExtra("extra_update_info");
        // -1 marks an absent type; a missing update info closes the activity in the same way.
        int type = getIntent().getIntExtra("extra_update_ui_type", -1);
        if (updateInfo == null || type == -1) {
            // Just finish
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }

        showFragment(type);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PajkLogger.debug("AppUpdateActivity", "onNewIntent");
        updateInfo = (AppUpdateInfo) intent.getSerializableExtra("extra_update_info");
        int type = intent.getIntExtra("extra_update_ui_type", -1);

        // Unlike onCreate, a bad intent here is only logged and the current fragment stays.
        if (updateInfo == null || type == -1) {
            PajkLogger.error("AppUpdateActivity", "The info null or type invalid");
            return;
        }

        PajkLogger.debug("AppUpdateActivity", "The type is: " + type);
        PajkLogger.debug("AppUpdateActivity", "The currentType is: " + currentType);
        // For the same type only updateInfo is replaced; the visible fragment keeps the arguments
        // it was created with.
        if (type != currentType) {
            PajkLogger.debug("AppUpdateActivity", "Change the fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            currentFragment = null;
            showFragment(type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset whenever the activity is destroyed, however it was closed.
        AppUpdateService.autoCheckAllowed = true;
    }

    /**
     * Unknown types return before touching currentFragment or currentType. The arguments carry the
     * type under "type" and the info under "info", the keys both fragments read in onCreate;
     * replace on android.R.id.content puts the fragment over the whole window in place of any
     * previous one.
     */
    public void showFragment(int type) {
        switch (type) {
            case 1:
            case 2:
                currentFragment = new AppUpdateFragment();
                break;
            case 3:
                currentFragment = new AppDownloadFragment();
                break;
            default:
                return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("info", updateInfo);
        currentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, currentFragment)
                .commit();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        currentType = type;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the update dialog is shown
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
