package com.pingan.papd.ui.activities.healthdaily;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.entity.GroupFeature;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

/**
 * Settings of a plan that has features (GroupFeature) before it is joined: started with the
 * plan under "settingData"; lists the features and joins the plan (actcenter.bindGroup, source
 * "USER") with the plan's reminder flags, then closes.
 */
public class PlanSettingActivity extends BaseActivity {

    private ActGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_plan_setting_activity);
        showBackView();
        group = (ActGroup) getIntent().getSerializableExtra("settingData");
        if (group == null) {
            finish();
            return;
        }
        setTitle(group.title);
        StringBuilder features = new StringBuilder();
        if (group.groupFeatureList != null) {
            for (GroupFeature feature : group.groupFeatureList) {
                features.append(feature.name);
                if (feature.value != null) {
                    features.append(": ").append(feature.value);
                }
                if (feature.unit != null) {
                    features.append(' ').append(feature.unit);
                }
                features.append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_hd_setting_features)).setText(features.toString());
        findViewById(R.id.btn_hd_setting_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinPlan();
            }
        });
    }

    private void joinPlan() {
        ActCenterApiService.bindGroup(group.id, group.isAlertRemind, group.isSysRemind, "USER", group)
                .compose(RxApiResponseHelper.<Api_BoolResp>handleResponse(this))
                .compose(RxSchedulersHelper.<Api_BoolResp>ioToMain())
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp resp) throws Exception {
                        if (resp != null && resp.value) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // the screen stays open so that the user can try again
                    }
                });
    }
}
