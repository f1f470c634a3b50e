package com.pingan.papd.ui.activities.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;

/**
 * 我的习惯-提醒设置: the reminder of one habit (extra "item_taskinfo"), its name, the week days
 * and the times of day it reminds at. Without a habit the screen closes.
 */
public class MyHabitsSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskInfo taskInfo = (TaskInfo) getIntent().getSerializableExtra("item_taskinfo");
        if (taskInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.my_habits_setting_activity);
        showBackView();
        ((TextView) findViewById(R.id.habitShow)).setText(taskInfo.name);
        ((TextView) findViewById(R.id.add_dates)).setText(taskInfo.getWeekChineseString());
        ((TextView) findViewById(R.id.add_time)).setText(taskInfo.getAlertTimeArray() == null ? ""
                : TextUtils.join(" ", taskInfo.getAlertTimeArray()));
    }
}
