package com.pingan.papd.ui.activities.healthdaily;

import android.os.Bundle;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

/**
 * Detail of one health plan (ActGroup): started with the plan's id under "groupId"; the plan is
 * fetched with NetManager.doQueryGroupDetail and its title and description are shown.
 */
public class PlanDetailActivity extends BaseActivity {

    private long groupId;
    private TextView titleView;
    private TextView descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_plan_detail_activity);
        showBackView();
        titleView = (TextView) findViewById(R.id.tv_hd_detail_title);
        descriptionView = (TextView) findViewById(R.id.tv_hd_detail_description);
        groupId = getIntent().getLongExtra("groupId", 0);
        loadGroup();
    }

    private void loadGroup() {
        NetManager.getInstance(this).doQueryGroupDetail(groupId, new OnResponseListener<ActGroup>() {
            @Override
            public void onComplete(boolean isSuccess, ActGroup group, int code, String msg) {
                if (!isAlive() || !isSuccess || group == null) {
                    return;
                }
                setTitle(group.title);
                titleView.setText(group.title);
                descriptionView.setText(group.description);
            }

            @Override
            public void onInernError(int code, String msg) {
                // no network or login needed: the screen stays empty
            }
        });
    }
}
