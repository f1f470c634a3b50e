package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.hm.sdk.android.entity.ShareData;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;

import org.json.JSONObject;

/**
 * Always shows the top bar.
 */
@Instrumented
public class WebViewHasTitleActivity extends WebViewActivity {

    @Override
    protected void   applyTopBarStatus(Intent intent) {
        // The action bar is shown and showNativeBackInH5 gets false only when an action bar
        // exists; otherwise both steps are skipped.
        if (getActionBar() != null) {
            getActionBar().show();
            showNativeBackInH5(false);
        }

        // A null title is replaced by an empty string, so the title is always set.
        if (title != null) {
            setTitle(title);
        } else {
            setTitle("");
        }

        refreshNavigationBack();
        setupShareFromIntent(intent);
    }
    
    private void setupShareFromIntent(Intent intent) {
        // extract share data
        try {
            // Returns quietly when share_info is missing. Any exception in this method, such as a
            // failed cast of the extra, is ignored, and the share icon is then not added.
            final ShareData shareData = (ShareData) intent.getSerializableExtra("share_info");
            if (shareData == null)
                return;

            JSONObject shareJson = shareData.serialize();
            SchemeUtil.handleScheme(appView, WebViewHasTitleActivity.this,
                    SchemeUtil.buildContentScheme("pajk://share?", JSONObjectInstrumentation.toString(shareJson)));
            EventHelper.onEvent(WebViewHasTitleActivity.this, "pajk_loadingpage_share_component_show");
            showMoreView(R.drawable.jkrl_share_icon, new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	CrashTrail.getInstance().onClickEventEnter(v, WebViewHasTitleActivity.class);
                    EventHelper.onEvent(WebViewHasTitleActivity.this, "pajk_loadingpage_share_component_click");
			        // A tap logs the click event first, then shares through
			        // SchemeUtil.shareHandler with the argument "Advertisement".
			        SchemeUtil.shareHandler.share(WebViewHasTitleActivity.this, "Advertisement");
			    }
			});
            
        } catch (Exception e) {
        }
    }

    @Override
    public void hideMoreIcon() { }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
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
