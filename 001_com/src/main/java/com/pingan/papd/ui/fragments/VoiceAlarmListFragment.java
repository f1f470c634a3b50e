/*
 * Lists the user's habit alarms from the local database, one row per alert time. Open alarms come
 * first and closed ones after, each group sorted by AlarmTimeComparator. onCreate registers a
 * connectivity receiver, clears pushed-alarm records and tells CoreService that local data
 * changed. onCreateView builds the list and does the first load, and every resume after a pause
 * reloads. loadAlarms builds alarms and posts message 1, which handleMessage turns into either the
 * list or the empty view; alarms the user cleared are kept in CacheStore under "clear_item" and
 * left out.
 */
package com.pingan.papd.ui.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.ixrovo.usercenter.util.DialogFactory;
import com.pingan.papd.R;
import com.pingan.papd.adapter.AlarmListAdapter;
import com.pingan.papd.comparator.AlarmTimeComparator;
import com.pingan.papd.entity.AlarmInTaskItem;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.entity.SubAlarmItem;
import com.pingan.papd.service.CoreService;
import com.pingan.papd.ui.activities.discover.GoodHabitsActivity;
import com.pingan.papd.utils.AlarmConverter;
import com.pingan.papd.utils.CacheStore;
import com.pingan.papd.utils.DbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 健康之声页面
 *
 */
@Deprecated
public class VoiceAlarmListFragment extends Fragment implements View.OnClickListener {

    private SharedPreferences prefs;
    private ListView alarmListView;
    AlarmListAdapter adapter;
    private Button addHabitButton;
    LinearLayout noNetworkView;
    RelativeLayout emptyView;
    Dialog loadingDialog;

    /**
     * alarms is the list shown. clearedAlarms comes from the cache and is null when nothing is
     * stored there.
     */
    List<SubAlarmItem> alarms,clearedAlarms;
    private List<AlarmInTaskItem> tasks;

    private AlarmHandler handler;

    private boolean hasLoaded = false;
    boolean firstLoad = true;
    /**
     * Set in onPause, so only a resume that follows a pause reloads; the first onResume skips
     * loading because onCreateView has already done it.
     */
    private boolean needsReload = false;

    private AdapterView.OnItemClickListener itemClickListener = new AlarmItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AlarmItemLongClickListener(this);
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, intentFilter);
        loadingDialog = DialogFactory.createLoadingDialog(getActivity(), "", true);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Unchecked cast of the cached object; a null result is handled in buildSubAlarms.
        clearedAlarms = (List<SubAlarmItem>) CacheStore.readObject(getActivity(), "clear_item");
        alarms = new ArrayList<SubAlarmItem>();
        handler = new AlarmHandler(this);

        // Deletes every PushedAlarm row, then starts CoreService with "action_local_data_change".
        // An exception here is printed and creation continues.
        try {
            DbHelper.getDb(getActivity()).deleteAll(PushedAlarm.class);
            Intent intent = new Intent(getActivity(), CoreService.class);
            intent.setAction("action_local_data_change");
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only message 1 is handled. It hides the loading dialog and shows the empty view for a null
     * or empty list, or otherwise the list filled with alarms.
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loadingDialog.dismiss();
                if (alarms == null || alarms.size() == 0) {
                    alarmListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    alarmListView.setVisibility(View.VISIBLE);
                    adapter.setItems(alarms);
                }
                break;
        }
    }

    /**
     * Reads tasks from the database and posts message 1. When no tasks exist it posts message 1
     * with an empty list, so the empty view is shown.
     */
    private void loadAlarms() {
        // The dialog shown here is dismissed when handleMessage receives message 1.
        loadingDialog.show();
        try {
            List<TaskInfo> taskInfos = DbHelper.getDb(getActivity()).findAll(TaskInfo.class);
            // With no tasks, an empty list is posted, so the empty view appears.
            if (taskInfos == null || taskInfos.size() == 0) {
                alarms = new ArrayList<SubAlarmItem>();
                handler.sendEmptyMessage(1);
                return;
            }
            tasks = new ArrayList<AlarmInTaskItem>();
            tasks = AlarmConverter.toAlarmTaskItems(taskInfos);
            alarms = buildSubAlarms(tasks);
            // buildSubAlarms returns null for an empty task list, so null is replaced with an
            // empty list before posting.
            if (alarms == null) {
                alarms = new ArrayList<SubAlarmItem>();
            }
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (needsReload) {
            needsReload = false;
            clearedAlarms = (List<SubAlarmItem>) CacheStore.readObject(getActivity(), "clear_item");
            alarms = new ArrayList<SubAlarmItem>();

            // The no-network banner is re-evaluated on every reload, as in onCreateView.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                noNetworkView.setVisibility(View.GONE);
            }
            loadAlarms();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        needsReload = true;
        super.onPause();
    }

    /**
     * Expands each task into rows: one closed row when it has no alert times or its alert
     * preference is off, otherwise one open row per alert time. Rows matching a cleared entry are
     * removed, then open rows are sorted and placed before the sorted closed rows. Returns null
     * for a null or empty task list.
     */
    private List<SubAlarmItem> buildSubAlarms(List<AlarmInTaskItem> tasks) {
        List<SubAlarmItem> result = new ArrayList<SubAlarmItem>();
        List<SubAlarmItem> mResultOpen = new ArrayList<SubAlarmItem>();
        List<SubAlarmItem> mResultClose = new ArrayList<SubAlarmItem>();

        if (tasks == null || tasks.size() == 0) {
            return null;
        }

        for (AlarmInTaskItem item : tasks) {
            // A null item ends the loop, so any tasks after it are skipped.
            if (item == null) {
                break;
            }
            if (item.getmTaskInfo().isDeleted) {
                continue;
            }
            // The preference key is the task id plus "_habits_alerts" and defaults to false. When
            // it is off, the alarm is dropped so the task appears as a single closed row.
            if (!prefs.getBoolean(item.getmTaskInfo().id + "_habits_alerts", false)) {
                item.setmAlarmItem(null);
            }
            // A closed row has an empty time, open set to false and time_info 0.
            if (item.getmAlarmItem() == null || item.getmAlarmItem().getAlert_time() == null || item.getmAlarmItem().getAlert_time().size() == 0) {
                SubAlarmItem subItem = new SubAlarmItem();
                subItem.setmTaskInfo(item.getmTaskInfo());
                subItem.setAlarm_time("");
                subItem.setOpen(false);
                subItem.setTime_info(0l);
                result.add(subItem);
            } else {
                // A task with two alert times produces two open rows sharing the same task info,
                // each with its time parsed into time_info for sorting and matching.
                for (String alertTime : item.getmAlarmItem().getAlert_time()) {
                    SubAlarmItem subItem = new SubAlarmItem();
                    subItem.setmTaskInfo(item.getmTaskInfo());
                    subItem.setAlarm_time(alertTime);
                    subItem.setOpen(true);
                    subItem.setTime_info(AlarmConverter.parseAlarmTime(alertTime));
                    result.add(subItem);
                }
            }
        }
        if (clearedAlarms != null && clearedAlarms.size() != 0) {
            List<SubAlarmItem> unClearItem = new ArrayList<SubAlarmItem>();
            for (SubAlarmItem clearedItem : clearedAlarms) {
                for (int i = 0; i < result.size(); i++) {
                    // A row matches a cleared entry when the task id and time_info agree. Closed
                    // rows all carry time_info 0, so a cleared closed row matches the closed row
                    // of the same task.
                    if (result.get(i).getmTaskInfo().id == clearedItem.getmTaskInfo().id && result.get(i).getTime_info() == clearedItem.getTime_info()) {
                        if (!unClearItem.contains(result.get(i)))
                            unClearItem.add(result.get(i));
                    }
                }
            }
            // Matches are collected first and removed afterwards, so the index loop above is not
            // disturbed by removal.
            if (result.size() != 0 && unClearItem.size() != 0 && result.size() >= unClearItem.size()) {
                result.removeAll(unClearItem);
            }
        }

        AlarmTimeComparator mAlarmTimeComparator = new AlarmTimeComparator();
        if (result != null && result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).isOpen()) {
                    mResultOpen.add(result.get(i));
                } else {
                    mResultClose.add(result.get(i));
                }
            }
            // The result is rebuilt as all sorted open rows followed by all sorted closed rows.
            result = new ArrayList<SubAlarmItem>();
            if (mResultOpen != null && mResultOpen.size() != 0) {
                Collections.sort(mResultOpen, mAlarmTimeComparator);
                for (SubAlarmItem item : mResultOpen) {
                    result.add(item);
                }
            }
            if (mResultClose != null && mResultClose.size() != 0) {
                Collections.sort(mResultClose,mAlarmTimeComparator);
                for(SubAlarmItem item:mResultClose) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_health_voice, null);
        alarmListView = (ListView) root.findViewById(R.id.alarmListView);
        addHabitButton = (Button) root.findViewById(R.id.addHabitButton);
        noNetworkView = (LinearLayout) root.findViewById(R.id.network_error_view);
        emptyView = (RelativeLayout) root.findViewById(R.id.empty_view);

        // The adapter starts with the current alarms list; handleMessage later passes it new items
        // through setItems.
        adapter = new AlarmListAdapter(getActivity(), alarms);
        alarmListView.setAdapter(adapter);
        alarmListView.setOnItemClickListener(itemClickListener);
        alarmListView.setOnItemLongClickListener(itemLongClickListener);
        addHabitButton.setOnClickListener(this);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            noNetworkView.setVisibility(View.GONE);
        }
        loadAlarms();
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity in onCreate and is unregistered here.
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addHabitButton:
                //add habit
                Intent intent = new Intent(getActivity(), GoodHabitsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
