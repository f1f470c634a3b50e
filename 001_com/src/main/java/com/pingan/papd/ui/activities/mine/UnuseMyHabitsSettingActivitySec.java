/*
 * Lets the user edit the reminder settings of one habit task, taken from the application's task
 * list by the "TaskInfoIndex" extra. onCreate works on a copy of that task and fills in the name,
 * week days, alarm times and the on/off switch, which is read from a per-task boolean preference.
 * Week days are picked in SelectItemListActivity and come back through onActivityResult under
 * request 4097; times are added or edited through a time picker dialog. On save, onClick validates
 * the edit and then sends the new times to the server, sets the local alarm, or closes it, and
 * writes the switch back to the preference.
 */
package com.pingan.papd.ui.activities.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.ixrovo.usercenter.util.view.toast.ToastUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.comparator.AlarmTimeComparator;
import com.pingan.papd.entity.Alarm;
import com.pingan.papd.entity.TempSortItem;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.ui.activities.SelectItemListActivity;
import com.pingan.papd.utils.AlarmConverter;
import com.pingan.papd.utils.IntentExtraKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 *功能：我的习惯-提醒设置
 */
public class UnuseMyHabitsSettingActivitySec extends BaseActivity implements View.OnClickListener {
    /*返回按钮*/
    private ImageView backView;
    /*名称*/
    private TextView nameText;
    /*保存*/
    private TextView saveText;
    /*提醒设置*/
    LinearLayout alertSettingsLayout;
    /*提醒日期*/
    private RelativeLayout weekLayout;
    /*提醒复选框*/
    private CheckBox alarmCheckBox;
    /*提醒日期 */
    private TextView weekText;
    /*提醒时间列表*/
    private LinearLayout alarmTimesLayout;
    /*添加时间按钮*/
    private TextView alarmTimeView;

    /**
     * The switch state read from the preference in onCreate; the save handler compares alarmOn
     * with it to tell a switch-only change from no change at all.
     */
    private boolean initialAlarmOn = false;
    /**
     * alarmOn is set true in onCreate when the stored preference is on, and the save handler
     * branches on it; timeChanged and weekChanged are reset each time the time picker opens.
     */
    boolean alarmOn = false, timeChanged = false, weekChanged = false;

    /**
     * Index into the application's task list, from the "TaskInfoIndex" extra, defaulting to 0 when
     * the extra is absent.
     */
    int taskIndex;
    TaskInfo taskInfo;
    /**
     * Baseline for the change check on save. onCreate assigns it the copied taskInfo, and
     * onActivityResult later replaces taskInfo with a new copy, so after a week selection the two
     * refer to different objects.
     */
    private TaskInfo originalTaskInfo = null;//原始数据不能动

    //按一天中的先后顺序排列提醒时间（格式 时:分），结果写回原列表
    static List sortAlarmTimes(List timeList) {
        // Each "H:M" string gets a millisecond offset from midnight to sort by, e.g. "7:30" gives
        // 7*3600000 + 30*60000 = 27000000; a string with no colon or with non-numeric parts
        // throws.
        List<TempSortItem> sortItems = new ArrayList<>();
        for (String time : (List<String>) timeList) {
            TempSortItem item = new TempSortItem();
            item.setTime(time);
            String[] parts = time.split(":");
            item.setSort_time((long) (Integer.valueOf(parts[0]).intValue() * 60 * 60 * 1000)
                    + Integer.valueOf(parts[1]).intValue() * 60 * 1000);
            sortItems.add(item);
        }
        // Ordering comes from AlarmTimeComparator working on the computed offsets.
        Collections.sort(sortItems, new AlarmTimeComparator());
        // The caller's list is cleared and refilled in sorted order, and that same list is
        // returned, so anyone holding it sees the new order.
        timeList.clear();
        for (TempSortItem item : sortItems) {
            timeList.add(item.getTime());
        }
        return timeList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unuse_my_profile_setting_activity_sec);
        if(getIntent()==null) {
            this.finish();
        } else {
            taskIndex = getIntent().getIntExtra("TaskInfoIndex", 0);
            // An index past the end of the list throws here; a null entry leads to finish().
            taskInfo = ((PriDocApplication)this.getApplication()).getTaskInfoList().get(taskIndex);
            if(taskInfo==null) {
                this.finish();
            } else {
                try {
                    // A serialize/deserialize round trip gives a separate object to edit; if it
                    // throws JSONException, taskInfo stays the entry from the application list.
                    taskInfo = TaskInfo.deserialize(taskInfo.serialize());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                originalTaskInfo = taskInfo;
            }
        }

        /**********以下初始化控件********************/
        //标题
        backView = (ImageView)findViewById(R.id.backImageView);
        nameText = (TextView)findViewById(R.id.habitShow);
        alarmCheckBox = (CheckBox)findViewById(R.id.alertCheckBox);
        alarmTimeView = (TextView)findViewById(R.id.add_time);
        weekText = (TextView)findViewById(R.id.add_dates);
        alarmTimesLayout = (LinearLayout)findViewById(R.id.houseTimeLinearLayout);
        weekLayout = (RelativeLayout)findViewById(R.id.week_settings_view_group);
        alertSettingsLayout = (LinearLayout)findViewById(R.id.houseReminderSettingLayout);

        saveText = (TextView)findViewById(R.id.saveTextView);

        backView.setOnClickListener(this);
        alarmTimeView.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);



        if(!TextUtils.isEmpty(taskInfo.name))
            nameText.setText(taskInfo.name);

        weekText.setText(taskInfo.getWeekChineseString());

        // The time rows are shown only when the task already has at least one alert time.
        if(taskInfo.getAlertTimeArray()!=null&&taskInfo.getAlertTimeArray().size()!=0){
            //有提醒
            alarmTimesLayout.setVisibility(View.VISIBLE);
            showAlarmTimes(taskInfo.getAlertTimeArray());
        }

        // The switch is stored per task under the task id plus "_habits_alerts", e.g. id 42 gives
        // "42_habits_alerts", and defaults to off.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(taskInfo.id+"_habits_alerts", false)) {
            initialAlarmOn = true;
            alarmOn = true;
            alarmCheckBox.setChecked(true);
            alertSettingsLayout.setVisibility(View.VISIBLE);
        }
        // The listener is attached after setChecked(true), so restoring the saved state does not
        // fire it.
        alarmCheckBox.setOnCheckedChangeListener(new AlertCheckedChangeListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    try {
                        // A fresh copy is made before the new week days are set on it.
                        taskInfo = TaskInfo.deserialize(taskInfo.serialize());
                        //日期
                        taskInfo.setWeekChinese(data.getStringArrayListExtra(IntentExtraKeys.SELECTED_ITEMS));
                        weekText.setText(taskInfo.getWeekChineseString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * index is -1 for a new time and an existing position otherwise; it picks the button labels
     * and is passed to the time-set listener. initHour and initMinute are the picker's starting
     * time.
     */
    final void showConfirmDialog(int index, int initHour, int initMinute) {
        //用来判断用户有无处理改变时间或者日期
        timeChanged = false;
        weekChanged = false;

        AlertTimePickerDialog dialog = new AlertTimePickerDialog(this, new AlertTimeSetListener(this, index), initHour, initMinute);
        dialog.setButton(Dialog.BUTTON_NEGATIVE,
                index!=-1?getResources().getString(R.string.knowledge_alarm_refresh_button_cancel_add)
                :getResources().getString(R.string.knowledge_alarm_refresh_button_cancel_new),
                new AlertDialogNegativeListener(this));
        dialog.setButton(Dialog.BUTTON_POSITIVE,
                index!=-1?getResources().getString(R.string.knowledge_alarm_refresh_button_save_add)
                :getResources().getString(R.string.knowledge_alarm_refresh_button_save_new),
                new AlertDialogPositiveListener(this));
        dialog.show();
    }

    //显示 提醒时间的方法
    final void showAlarmTimes(List<String> alarmTimeArray) {

        // A null or empty list hides the rows instead of showing an empty block.
        if(alarmTimeArray==null || alarmTimeArray.size()==0) {
            //隐藏该tag显示
            alarmTimesLayout.setVisibility(View.GONE);
        } else {
            //显示该tag显示
            alarmTimesLayout.setVisibility(View.VISIBLE);

            if(alarmTimesLayout!=null) {
                // Existing rows are removed first, so repeated calls redraw rather than append
                // duplicates.
                alarmTimesLayout.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            for(String itemStr:alarmTimeArray) {
                // Empty strings get no row; each row's listener receives its own time string and
                // the whole list.
                if(!TextUtils.isEmpty(itemStr)) {
                    View timeItemLayout = inflater.inflate(R.layout.alert_time_item_layout, null);
                    TextView timeItemView = (TextView)timeItemLayout.findViewById(R.id.timeTextView);
                    timeItemView.setOnClickListener(new AlertTimeItemClickListener(this, itemStr, alarmTimeArray));
                    timeItemView.setText(itemStr);
                    alarmTimesLayout.addView(timeItemLayout);
                }
            }
        }

    }

    //监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImageView:
                this.finish();
                break;
            case R.id.week_settings_view_group:

                Intent intent = new Intent(UnuseMyHabitsSettingActivitySec.this, SelectItemListActivity.class);
                intent.putExtra(IntentExtraKeys.SELECT_ITEM_TYPE, 3);
                intent.putStringArrayListExtra(IntentExtraKeys.SELECTED_ITEMS, taskInfo.getWeekChinese());
                // Request code 4097 is the one onActivityResult handles; type 3 is passed to the
                // selection screen together with the current week days.
                startActivityForResult(intent, 4097);
                break;
            case R.id.add_time:
                // A new reminder time starts the picker at 7:00.
                showConfirmDialog(-1, 7, 0);
                break;
            case R.id.saveTextView:
                if(alarmOn){
                    // With the switch on, saving needs at least one week day and at least one
                    // time; otherwise a toast is shown and the click ends here.
                    if(taskInfo.getWeekChinese() == null || taskInfo.getWeekChinese().size() == 0){
                        ToastUtil.show(this, getResources().getString(R.string.my_habits_setting_task_update_week_limit));
                        break;
                    }

                    if(taskInfo.getAlertTimeArray()==null||taskInfo.getAlertTimeArray().size()==0){
                        ToastUtil.show(this, getResources().getString(R.string.my_habits_setting_task_update_time_limit));
                        break;
                    }

                    // List.equals compares elements in order, so ["08:00","20:00"] against
                    // ["20:00","08:00"] counts as a change and goes to the server.
                    if(!(taskInfo.getWeekChinese().equals(originalTaskInfo.getWeekChinese())
                            && taskInfo.getAlertTimeArray().equals(originalTaskInfo.getAlertTimeArray()))){

                        //后台更新本地的闹钟，
                        PreferenceManager.getDefaultSharedPreferences(this)
                                .edit().putBoolean(taskInfo.id+"_habits_alerts", true).commit();

                        TaskInfo newTask = taskInfo;

                        //请求
                        showLoadingDialog("");
                        // Only taskInfo.alertTime is sent; the callback gets the edited task and
                        // is left to finish the flow.
                        NetManager.getInstance(this).doUpdateUserTaskRemind(taskInfo.id, taskInfo.alertTime, new UpdateTaskRemindCallback(this, this, newTask));
                    }else{
                        // Neither list changed, so only the switch could differ; turning it on
                        // sets the alarm locally without a network call.
                        if (alarmOn== initialAlarmOn) {
                            ToastUtil.show(this, getResources().getString(R.string.my_habits_setting_task_update_no_change_limit));
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(this)
                                    .edit().putBoolean(taskInfo.id+"_habits_alerts", true).commit();

                            //启动
                            Alarm alarm = AlarmConverter.toAlarm(taskInfo);
                            Alarm.setAlarm(alarm, this);
                            this.finish();
                        }


                    }
                }else{
                    // With the switch off, a change from the stored state writes false, closes the
                    // task's alarm and finishes; no change shows the no-change toast.
                    if(alarmOn!=initialAlarmOn){
                        PreferenceManager.getDefaultSharedPreferences(this)
                                .edit().putBoolean(taskInfo.id+"_habits_alerts", false).commit();

                        //关闭
                        Alarm alarm = AlarmConverter.toAlarm(taskInfo);
                        Alarm.closeTask(alarm, this);
                        this.finish();
                    }else {
                        ToastUtil.show(this, getResources().getString(R.string.my_habits_setting_task_update_no_change_limit));
                    }
                }

                break;
        }

    }


}
