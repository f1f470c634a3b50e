/*
 * Displays an account-upgrade banner screen built from an upgrade result passed in intent extras.
 * createIntent writes four fields, and onCreate reads them back under the same keys. onCreate then
 * checks hasUpgradeMoney, logs an exposure event carrying is_gold, and builds the views. A
 * YZTBannerView placed in the frame receives both the result and the shared event-parameter map.
 * The back key is ignored, so the close button is the on-screen way out; it logs a click, calls
 * postponeBannerByMonth, and finishes.
 */
package com.pingan.papd.ui.activities.login.yzt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.yzt.model.YZTUpgradeResult;
import com.pingan.papd.ui.activities.login.yzt.view.YZTBannerView;

import java.util.HashMap;

@Instrumented
public class YZTBannerActivity extends Activity {

    private YZTUpgradeResult upgradeResult;
    private HashMap<String, Object> eventParams;
    private boolean isGold;

    /**
     * The extra keys must match those read in onCreate; result must be non-null, while idType may
     * be null.
     */
    public static Intent createIntent(Context context, YZTUpgradeResult result) {
        Intent intent = new Intent(context, YZTBannerActivity.class);
        // upgrade result
        intent.putExtra("isUpgrade", result.isUpgrade);
        intent.putExtra("isRegisterYzt", result.isRegisterYzt);
        intent.putExtra("isIdCard", result.isIdCard);
        intent.putExtra("idType", result.idType);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // upgrade result from intent
        upgradeResult = new YZTUpgradeResult();
        // Missing extras default to false and idType to null, so starting without createIntent
        // yields a not-upgraded result.
        upgradeResult.isUpgrade = getIntent().getBooleanExtra("isUpgrade", false);
        upgradeResult.isRegisterYzt = getIntent().getBooleanExtra("isRegisterYzt", false);
        upgradeResult.isIdCard = getIntent().getBooleanExtra("isIdCard", false);
        upgradeResult.idType = getIntent().getStringExtra("idType");

        // is gold
        isGold = YZTUpgradeManager.hasUpgradeMoney(this);

        // statistic
        eventParams = new HashMap<>();
        // This one map is reused by the close event and handed to the banner view, so is_gold
        // travels with each.
        eventParams.put("is_gold", isGold);
        EventHelper.onEventWithParams(this, "pajk_app_one_upgrade_popup_exposure", eventParams);

        // create views
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), getClass().getName());
        //实现沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later the status bar is tinted semi-transparent black; earlier
            // versions keep their default.
            PajkStatusBar.setStatusBarColor(getWindow(), 0x99000000);
        }
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void initView() {
        // content view
        setContentView(R.layout.popup_close_screen);
        // close button
        findViewById(R.id.pop_ad_close_half).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, this.getClass());
                onCloseClick(view);
            }
        });
        // banner view
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.pop_ad_stv_half_frame);
        // The banner is created against the frame, given its data, and only then added so it fills
        // the frame.
        YZTBannerView bannerView = new YZTBannerView(this, frameLayout);
        bannerView.setUpgradeData(upgradeResult, eventParams);
        frameLayout.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    final void onCloseClick(View view) {
        // statistic
        EventHelper.onEventWithParams(this, "pajk_app_one_upgrade_popup_close_click", eventParams);
        // The close event is logged with the same parameters before the banner is postponed and
        // the activity finished.
        YZTUpgradeManager.postponeBannerByMonth(this);
        // finish
        finish();
    }

    @Override
    public void finish(){
        super.finish();
        // Lifecycle tracing is reported after the framework finish call.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onBackPressed() {
        // do nothing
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
