/*
 * Confirms that an account upgrade has finished. onCreate reads two flags from YZTUpgradeManager,
 * stores them as is_gold and is_grey for analytics, builds the title bar and views, and logs a
 * load event. The money text is shown only when both flags are true. Leaving through the done
 * button or through the title-bar back callback sends the upgrade-done broadcast and finishes
 * YZTUpgradeMainActivity via ActivityListManager. The button additionally logs a click event and
 * finishes this screen itself.
 */
package com.pingan.papd.ui.activities.login.yzt;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.ActivityListManager;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

import java.util.HashMap;

@Instrumented
public class YZTUpgradeDoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True when YZTUpgradeManager reports upgrade money for this user.
     */
    private boolean isGold;
    /**
     * Taken from isUpgradeNotifyEnabled; together with isGold it gates the money text.
     */
    private boolean isGrey;

    private TextView appTitleView;
    private Button upgradeButton;
    private TextView moneyView;

    /**
     * Built in onCreate, then shared by the load event and the done-click event.
     */
    private HashMap<String, Object> eventParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        isGold = YZTUpgradeManager.hasUpgradeMoney(this);
        // Both flags must be set before initView, which reads them to decide the money text's
        // visibility.
        isGrey = YZTUpgradeManager.isUpgradeNotifyEnabled(this);

        // statistic
        eventParams = new HashMap<>();
        eventParams.put("is_gold", isGold);
        eventParams.put("is_grey", isGrey);

        // create views
        initView();

        // statistic
        EventHelper.onEventWithParams(this, "pajk_app_one_upgrade_success_onload", eventParams);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), getClass().getName());
        //实现沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setImmersive(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), Color.WHITE);
        }
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void initView() {
        // content view
        setContentView(R.layout.activity_yztupgrade_done);
        // title bar
        initTitleInfo();
        showBackView();
        setTitleBarColor(R.color.white);
        // app title
        appTitleView = (TextView) findViewById(R.id.txtApp);
        // upgrade button
        upgradeButton = (Button) findViewById(R.id.btnUpgrade);
        // money view
        moneyView = (TextView) findViewById(R.id.txtMoney);

        // listeners
        appTitleView.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);

        // money
        moneyView.setVisibility(isGrey && isGold ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBackCallback() {
        // send broadcast
        YZTUpgradeManager.sendUpgradeDoneBroadcast(this);
        // close YZTUpgradeMainActivity
        ActivityListManager.finishActivity(YZTUpgradeMainActivity.class);

        super.onBackCallback();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // Only txtApp and btnUpgrade use this listener; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.txtApp:
                YZTUpgradeManager.openSupportApp(this);
                break;
            case R.id.btnUpgrade:
                // statistic
                EventHelper.onEventWithParams(this, "pajk_app_one_upgrade_success_done_click", eventParams);
                // send broadcast
                YZTUpgradeManager.sendUpgradeDoneBroadcast(this);
                // close YZTUpgradeMainActivity
                ActivityListManager.finishActivity(YZTUpgradeMainActivity.class);
                // finish
                finish();
                break;
        }
    }

    @Override
    public void finish(){
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
