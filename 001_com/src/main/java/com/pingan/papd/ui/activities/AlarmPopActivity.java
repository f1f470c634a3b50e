/*
 * Pops up over the lock screen to show habit-task alarms stored as PushedAlarm rows, after
 * dropping those whose task id is stored as completed or dismissed. A single alarm is shown as a
 * time and a name, while several go into a list. Finishing completes the tasks through NetManager,
 * with CompleteTaskCallback or CompleteBatchTaskCallback receiving this activity. Dismissing, by
 * button or by Back, appends the task ids to the stored cancel list that loadPushedAlarms filters
 * with, so those alarms are not shown again. Tapping an alarm opens its task detail, and a new
 * intent reloads and redraws the alarms in place.
 */
package com.pingan.papd.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.usercenter.util.DialogFactory;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.R;
import com.pingan.papd.adapter.PopAlarmAdapter;
import com.pingan.papd.entity.PopAlarmItem;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.ui.activities.discover.GoodHabitsActivity;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.papd.utils.ListUtils;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmPopActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = AlarmPopActivity.class.getSimpleName();
	
    private TextView titleView;
    private TextView hourView;
    private TextView minuteView;
    private TextView taskNameView;
    private Button finishButton;
    private Button cancelButton;
    private ListView alarmListView;
    private RelativeLayout singleAlarmLayout;
    private List<PushedAlarm> pushedAlarms;
    private PopAlarmAdapter adapter;
    /**
     * Shared by showAlarms and formatTime. Each call sets its time before reading the hour and
     * minute.
     */
    private Calendar calendar;
    /**
     * Created in initViews and closed by dismissLoading.
     */
    private Dialog loadingDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the pop-up appear and be used without first unlocking the device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.alarm_pop);
        calendar = Calendar.getInstance();
        // Must run before initViews, because its showAlarms reads pushedAlarms.
        loadPushedAlarms();
        initViews();
    }

    private void loadPushedAlarms() {
        try {
            pushedAlarms = DbHelper.getDb(this).findAll(PushedAlarm.class);
            if(pushedAlarms != null && pushedAlarms.size()  != 0) {

                //过滤已完成的任务
                List<Long> completedTasks = (List<Long>) AlarmUtils.readObject(this, "clear_item");
                if(completedTasks != null && !completedTasks.isEmpty()) {
                	// Matches are collected into removes and taken out after the loop, because
                	// removing from pushedAlarms while iterating it would throw
                	// ConcurrentModificationException.
                	List<PushedAlarm> removes = new ArrayList<PushedAlarm>();
                	for (PushedAlarm alarm : pushedAlarms) {
                    	for (Long long1 : completedTasks) {
                    		if(alarm.getTask_id() == long1) {
                    			removes.add(alarm);
                    		}
                    	}
                    	
                    }
                	if(removes != null && !removes.isEmpty())  {
                		pushedAlarms.removeAll(removes);
                	}
                }

                //过滤已取消的任务
                List<Long> cancelledTasks = (List<Long>) AlarmUtils.readObject(this, "cancel_clear_item");
                // Example: rows for tasks 5, 7 and 9, with 7 in clear_item and 9 in
                // cancel_clear_item, leave only task 5, which the single-alarm layout shows.
                if(cancelledTasks != null && !cancelledTasks.isEmpty()) {
                	List<PushedAlarm> removes = new ArrayList<PushedAlarm>();
                	for (PushedAlarm alarm : pushedAlarms) {
                    	for (Long long1 : cancelledTasks) {
                    		if(alarm.getTask_id() == long1) {
                    			removes.add(alarm);
                    		}
                    	}
                    	
                    }
                	if(removes != null && !removes.isEmpty())  {
                		pushedAlarms.removeAll(removes);
                	}
                }
                
                // The two filters can empty the list even when the table had rows. In that case
                // there is nothing to show.
                if(pushedAlarms == null || pushedAlarms.size() == 0) {
                	 LogUtil.d(TAG, "提醒重复");
                     finish();
                }
                
            } else {
                LocalUtils.showToast(this,"pushedAlarms为空");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
    	loadingDialog = DialogFactory.createLoadingDialog(this, "", true);
        titleView = (TextView) findViewById(R.id.tv_title);
        hourView = (TextView) findViewById(R.id.tv_hour);
        minuteView = (TextView) findViewById(R.id.tv_min);
        taskNameView = (TextView) findViewById(R.id.tv_task_name);
        finishButton = (Button) findViewById(R.id.btn_finish);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        alarmListView = (ListView) findViewById(R.id.lv_multi_alarms);
        singleAlarmLayout = (RelativeLayout) findViewById(R.id.single_alarm_layout);
        singleAlarmLayout.setOnClickListener(this);
        // Positions match pushedAlarms because the list adapter is built from it in the same
        // order.
        alarmListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PushedAlarm alarm = pushedAlarms.get(position);
				if(alarm != null) {
					openDetail(alarm);
				}
			}
		});
        finishButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.app_name));
        showAlarms();
    }

    private void showAlarms() {

        // selectedAlarm starts as an empty alarm and is only replaced in the one-alarm branch.
        PushedAlarm selectedAlarm = new PushedAlarm();
        if(pushedAlarms == null || pushedAlarms.size() == 0) {
        	LogUtil.d(TAG, "提醒重复");
        	finish();
        } else if(pushedAlarms.size() == 1) {
        	selectedAlarm = pushedAlarms.get(0);
            alarmListView.setVisibility(View.GONE);
            singleAlarmLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(selectedAlarm.getAlarm_time());
            taskNameView.setText(selectedAlarm.getAlarm_content());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // Pads to two digits, so 7:05 shows as 07 and 05.
            if (hour < 10) {
                hourView.setText("0" + hour);
            } else {
                hourView.setText(String.valueOf(hour));
            }
            if (min < 10) {
                minuteView.setText("0" + min);
            } else {
                minuteView.setText(String.valueOf(min));
            }
        } else {
            alarmListView.setVisibility(View.VISIBLE);
            singleAlarmLayout.setVisibility(View.GONE);
            adapter = new PopAlarmAdapter(this, buildPopItems(pushedAlarms));
            alarmListView.setAdapter(adapter);
        }
    }
    
    /**
     * Makes one PopAlarmItem per alarm, in the same order, with the time formatted as HH:mm by
     * formatTime.
     */
    private List<PopAlarmItem> buildPopItems(List<PushedAlarm> origins) {
    	List<PopAlarmItem> items = new ArrayList<PopAlarmItem>();
    	for (PushedAlarm alarm : origins) {
    		PopAlarmItem item = new PopAlarmItem();
    		item.setTaskId(alarm.getTask_id());
    		item.setTaskName(alarm.getAlarm_content());
    		item.setTime(formatTime(alarm.getAlarm_time()));
    		items.add(item);
		}
    	return items;
    }
    
    private void openDetail(PushedAlarm selectedAlarm) {
		Intent intent = new Intent();
		// Only a null alarm opens the habits list. Any other alarm opens its task detail, marked
		// as joined, unfinished and coming from the pop-up.
		if(selectedAlarm != null) {
	        TaskInfo info = new TaskInfo();
	        info.id = selectedAlarm.getTask_id();
	        info.name = selectedAlarm.getAlarm_content();
	        info.is_finish = false;
	        intent.setClass(AlarmPopActivity.this, TaskDetailActivity.class);
	        intent.putExtra("task_detail_extras", info);
	        intent.putExtra("is_join_task", true);
	        intent.putExtra("is_from_pop", true);
		} else {
			intent.setClass(AlarmPopActivity.this, GoodHabitsActivity.class);
	        intent.putExtra("is_from_pop", true);
		}
        startActivity(intent);
        // Closing after starting the next screen removes this pop-up, so Back does not return to
        // it.
        finish();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
            	Map<String, String> values = new HashMap<String, String>();
            	values.put("来源", "消息弹窗");
            	// EventTracker gets the map's toString as its label, while TCAgent receives the
            	// same map as parameters.
            	EventTracker.onEventWithLabel(this, "Habit_Finish", values.toString());
            	TCAgent.onEvent(AlarmPopActivity.this, "Habit_Finish", null, values);
            	// A single alarm is completed by its id. Several alarms go in one batch call with
            	// the ids joined by commas, and the call is skipped when no id was collected.
            	if(pushedAlarms.size() == 1) {//single alarm
                	completeTask(pushedAlarms.get(0));
                } else {//multiple alarms
                        Pair<String, List<Long>> ids = buildTaskIdPair(pushedAlarms);
                    if(ids != null && !TextUtils.isEmpty(ids.first) && !ids.second.isEmpty()){
                    	completeTasks(ids);
                    }
                }
                break;
            case R.id.btn_cancel:
            	EventTracker.onEvent(AlarmPopActivity.this, "Habit_Ignore");
        		TCAgent.onEvent(AlarmPopActivity.this, "Habit_Ignore");
            	handleDismiss();
                break;
            case R.id.single_alarm_layout:
            	openDetail(pushedAlarms.get(0));
            	break;
            default:
                break;
        }
    }

	private void handleDismiss() {
		// finish only asks the activity to close, so the ids below are still saved during this
		// call.
		finish();
    	if(pushedAlarms.size() == 1) {
        	addCancelledAlarm(pushedAlarms.get(0));
        } else {//multiple alarms
            List<Long> extrids = extractTaskIds(pushedAlarms);
            if(extrids != null && !extrids.isEmpty()) {
            	addCancelledTasks(extrids);
            }
        }
	}

    /**
     * Adds one task id to the cancel_clear_item list that loadPushedAlarms reads. A null alarm and
     * ids of 0 or below are not stored. The whole list is read, appended to and written back, and
     * duplicates are not removed.
     */
    public void addCancelledAlarm(PushedAlarm alarm) {
    	if(alarm != null && alarm.getTask_id() > 0) {
    		List<Long> tasks = (List<Long>) AlarmUtils.readObject(this, "cancel_clear_item");
    		if(tasks == null) {
    			tasks = new ArrayList<Long>();
    		}
    		tasks.add(alarm.getTask_id());
    		AlarmUtils.saveObject(this, "cancel_clear_item", tasks);
    	}
    }
    
    /**
     * Works like addCancelledAlarm for many ids at once, with no check on their values. A null or
     * empty list stores nothing.
     */
    public void addCancelledTasks(List<Long> taskids) {
    	if(taskids != null && !taskids.isEmpty()) {
    		List<Long> tasks = (List<Long>) AlarmUtils.readObject(this, "cancel_clear_item");
    		if(tasks == null) {
    			tasks = new ArrayList<Long>();
    		}
    		tasks.addAll(taskids);
    		AlarmUtils.saveObject(this, "cancel_clear_item", tasks);
    	}
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Pair<String, List<Long>> buildTaskIdPair(List<PushedAlarm> pushedAlarms) {
    	List<Long> ids = new ArrayList<Long>();
        if(pushedAlarms == null) {
            return new Pair("", ids);
        } else {
            String result = "";
            for(int i = 0; i < pushedAlarms.size(); i++) {
            	ids.add(pushedAlarms.get(i).getTask_id());
                if(i == pushedAlarms.size()-1) {
                    result += (pushedAlarms.get(i).getTask_id());
                } else {
                    result += (pushedAlarms.get(i).getTask_id() + ",");
                }
            }
            return new Pair(result, ids);
        }
    }
    
    /**
     * Returns the task ids in list order, and an empty list for null.
     */
    public List<Long> extractTaskIds(List<PushedAlarm> pushedAlarms) {
    	List<Long> ids = new ArrayList<Long>();
        if(pushedAlarms != null) {
        	for(int i = 0; i < pushedAlarms.size(); i++) {
        		ids.add(pushedAlarms.get(i).getTask_id());
        	}
        }
        return ids;
    }

    /**
     * Formats in local time as HH:mm, so 9:05 gives 09:05. This moves the shared calendar to when.
     */
    private String formatTime(long when) {
        calendar.setTimeInMillis(when);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String hourStr = "";
        String minStr = "";
        if(hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = String.valueOf(hour);
        }
        if(min < 10) {
            minStr = "0" + min;
        } else {
            minStr = String.valueOf(min);
        }
        return hourStr + ":" + minStr;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from the database with the same filters. If a list adapter already exists it
        // gets the new items; otherwise showAlarms redraws from scratch.
        loadPushedAlarms();
        if(adapter != null) {
            adapter.setData(buildPopItems(pushedAlarms));            
        }else {
        	showAlarms();
        }
    }

    private void completeTask(final PushedAlarm alarm) {
    	// The callback is given this activity and the alarm to act on the server's reply.
    	NetManager.getInstance(this).doCompleteTask(alarm.getTask_id(), true, new CompleteTaskCallback(this, alarm));
    }

    protected void checkDailyReminder(Context cxt) {
        // State 1 refreshes the reminder with the current time, and any other state leaves it
        // unchanged.
        int checkResult = ListUtils.getReminderState(cxt, System.currentTimeMillis());
        switch (checkResult) {
            case 1:
                ListUtils.updateReminder(cxt, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    final void dismissLoading() {
        if(loadingDialog != null) {
        	loadingDialog.dismiss();
        }
    }

    private void completeTasks(final Pair<String, List<Long>> ids) {
		// ids.first is the comma-joined string sent to the server, and the callback gets the whole
		// pair.
		NetManager.getInstance(this)
				.doCompleteBatchTask(ids.first, true, new CompleteBatchTaskCallback(this, ids));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing Back counts as a dismissal, the same as the cancel button but without its
		// tracking events. The key is consumed.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			handleDismiss();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
