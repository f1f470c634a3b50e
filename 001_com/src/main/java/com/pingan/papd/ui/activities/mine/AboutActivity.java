package com.pingan.papd.ui.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.PackageInfoUtil;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;

/**
 * "About": the app's name and version, and the user agreement.
 */
@Instrumented
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        showBackView();
        setTitle(R.string.about_title);
        TextView versionView = (TextView) findViewById(R.id.tv_about_version);
        versionView.setText(getString(R.string.about_version, PackageInfoUtil.getVersionName(this)));
        findViewById(R.id.tv_about_protocol).setOnClickListener(v ->
                ExecuteSchemeUtil.openProtocolView(this, EnvWrapper.getConfigContent("PrivacyProtocolURL")));
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
}
