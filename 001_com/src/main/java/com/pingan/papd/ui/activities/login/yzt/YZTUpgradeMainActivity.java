/*
 * Shows the account-upgrade entry screen in one of two forms, chosen by the isUpgrade flag carried
 * in intent extras. createIntent writes the result's four fields, and onCreate rebuilds a
 * YZTUpgradeResult from them before building views. An already upgraded account hides the upgrade
 * button and protocol link and shows an upgraded message and logo. Otherwise the title is hidden
 * and the guide text and upgrade logo are shown. Clicks log events and open the support app, the
 * service agreement, or YZTUpgradeSettingActivity, which receives the same result.
 */
package com.pingan.papd.ui.activities.login.yzt;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.yzt.model.YZTUpgradeResult;

@Instrumented
public class YZTUpgradeMainActivity extends BaseActivity implements View.OnClickListener {

    private YZTUpgradeResult upgradeResult;
    private ImageView logoView;
    private TextView titleView;
    private TextView contentView;
    private TextView appTitleView;
    private View upgradeButton;
    private TextView protocolView;

    /**
     * Uses the same extra keys as YZTBannerActivity.createIntent, and onCreate reads them back;
     * result must be non-null.
     */
    public static Intent createIntent(Context context, YZTUpgradeResult result) {
        Intent intent = new Intent(context, YZTUpgradeMainActivity.class);
        // upgrade result
        intent.putExtra("isUpgrade", result.isUpgrade);
        intent.putExtra("isRegisterYzt", result.isRegisterYzt);
        intent.putExtra("isIdCard", result.isIdCard);
        intent.putExtra("idType", result.idType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Missing extras default to false and idType to null, which selects the not-upgraded
        // layout.
        upgradeResult = new YZTUpgradeResult();
        upgradeResult.isUpgrade = getIntent().getBooleanExtra("isUpgrade", false);
        upgradeResult.isRegisterYzt = getIntent().getBooleanExtra("isRegisterYzt", false);
        upgradeResult.isIdCard = getIntent().getBooleanExtra("isIdCard", false);
        upgradeResult.idType = getIntent().getStringExtra("idType");

        // create views
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), getClass().getName());
        //实现沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setImmersive(getWindow());
            // Context.getColor(int) exists only from API 23, and the surrounding version check
            // keeps it there.
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void initView() {
        // content view
        setContentView(R.layout.activity_yztupgrade_main);
        // title bar
        initTitleInfo();
        setTitle(R.string.yzt_upgrade);
        showBackView();
        // views
        logoView = (ImageView) findViewById(R.id.imgLogo);
        titleView = (TextView) findViewById(R.id.txtTitle);
        contentView = (TextView) findViewById(R.id.txtContent);
        appTitleView = (TextView) findViewById(R.id.txtApp);
        upgradeButton = findViewById(R.id.btnUpgrade);
        protocolView = (TextView) findViewById(R.id.txtProtocol);
        // listeners
        appTitleView.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        // logo layout params
        ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();

        // Upgraded: the button and protocol link are removed, so only the txtApp click can reach
        // onClick. Not upgraded: the title is removed instead.
        if (upgradeResult.isUpgrade) {
            upgradeButton.setVisibility(View.GONE);
            protocolView.setVisibility(View.GONE);
            contentView.setText(R.string.yzt_account_upgraded_content);
            contentView.setTextColor(getResources().getColor(R.color.third_text_color));
            logoView.setImageResource(R.drawable.ic_yzt_logo);
            // The upgraded logo is sized wider relative to its height (176 by 27.2 dp) than the
            // guide logo (280 by 22.5 dp).
            layoutParams.width = DisplayUtil.dpToPx(this, 176f);   // 176 dp
            layoutParams.height = DisplayUtil.dpToPx(this, 27.2f);   // 27.2 dp
            // statistic
            EventHelper.onEvent(this, "pajk_app_one_upgrade_detail_onload");
        } else {
            titleView.setVisibility(View.GONE);
            contentView.setText(R.string.yzt_account_need_upgrade_content);
            contentView.setTextColor(getResources().getColor(R.color.primary_text_color));
            logoView.setImageResource(R.drawable.ic_yzt_upgrade);
            layoutParams.width = DisplayUtil.dpToPx(this, 280f);    // 280 dp
            layoutParams.height = DisplayUtil.dpToPx(this, 22.5f);   // 22.5 dp
            // statistic
            EventHelper.onEvent(this, "pajk_app_one_upgrade_guide_onload");
        }
        // Setting the params again is what makes the size change take effect in layout.
        logoView.setLayoutParams(layoutParams);

        // The protocol string contains HTML markup, and Html.fromHtml renders it as styled text.
        protocolView.setText(Html.fromHtml(getString(R.string.yzt_account_protocol)));
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.txtApp:
                // statistic
                if (upgradeResult.isUpgrade) {
                    EventHelper.onEvent(this, "pajk_app_one_upgrade_detail_view_click");
                } else {
                    EventHelper.onEvent(this, "pajk_app_one_upgrade_guide_view_click");
                }
                YZTUpgradeManager.openSupportApp(this);
                break;
            case R.id.btnUpgrade:
                // statistic
                EventHelper.onEvent(this, "pajk_app_one_upgrade_guide_now_click");
                // The same result goes to the setting screen, and this activity stays on the back
                // stack until YZTUpgradeDoneActivity finishes it through ActivityListManager.
                startActivity(YZTUpgradeSettingActivity.createIntent(this, upgradeResult));
                break;
            case R.id.txtProtocol:
                // statistic
                EventHelper.onEvent(this, "pajk_app_one_upgrade_guide_protocol_click");
                // Logged before the agreement opens, matching the other cases.
                YZTUpgradeManager.openServiceAgreement(this);
                break;
        }
    }

    @Override
    public void finish(){
        super.finish();
        // Lifecycle tracing is reported after the framework finish call.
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
