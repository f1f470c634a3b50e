package com.ixrovo.pedometer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.view.TitleBarView;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The step group's other settings, opened from GuideSettingActivity with the extras "isExist",
 * "groupId", "isAlertRemind" and "isSysRemind" (1 on, 0 off). Each change binds the group again
 * with both reminder values (actcenter.bindGroup). Without a group the reminders can't be changed.
 */
public class SettingsActivity extends FragmentActivity {
    private static final String SOURCE = "USER";
    /** set once the user has given the step counter his height (SettingHeightActivity) */
    public static final String PREF_SETTINGS_DONE = "pref_settings_done";

    private boolean existFlag;
    private long groupId;
    private int alertRemind;
    private int sysRemind;

    private CheckBox alertRemindBox;
    private CheckBox sysRemindBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedometer_settings);

        Intent intent = getIntent();
        existFlag = intent.getBooleanExtra("isExist", false);
        groupId = intent.getLongExtra("groupId", 0);
        alertRemind = intent.getIntExtra("isAlertRemind", 0);
        sysRemind = intent.getIntExtra("isSysRemind", 0);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.other_setting);
        titleBar.setLeftImage(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        alertRemindBox = (CheckBox) findViewById(R.id.pedometer_alert_remind);
        sysRemindBox = (CheckBox) findViewById(R.id.pedometer_sys_remind);
        alertRemindBox.setChecked(alertRemind == 1);
        sysRemindBox.setChecked(sysRemind == 1);
        alertRemindBox.setEnabled(existFlag);
        sysRemindBox.setEnabled(existFlag);

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alertRemind = alertRemindBox.isChecked() ? 1 : 0;
                sysRemind = sysRemindBox.isChecked() ? 1 : 0;
                saveReminders();
            }
        };
        alertRemindBox.setOnCheckedChangeListener(listener);
        sysRemindBox.setOnCheckedChangeListener(listener);
    }

    private void saveReminders() {
        ActCenterApiService.queryGroupDetail(groupId)
                .compose(RxApiResponseHelper.<ActGroup>handleResponse(this))
                .flatMap(new Function<ActGroup, ObservableSource<Api_BoolResp>>() {
                    @Override
                    public ObservableSource<Api_BoolResp> apply(ActGroup group) throws Exception {
                        group.isAlertRemind = alertRemind;
                        group.isSysRemind = sysRemind;
                        return ActCenterApiService.bindGroup(groupId, alertRemind, sysRemind, SOURCE, group)
                                .compose(RxApiResponseHelper.<Api_BoolResp>handleResponse(SettingsActivity.this));
                    }
                })
                .compose(RxSchedulersHelper.<Api_BoolResp>ioMain())
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp resp) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
