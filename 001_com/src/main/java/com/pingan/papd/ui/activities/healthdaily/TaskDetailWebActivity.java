package com.pingan.papd.ui.activities.healthdaily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.HealthTaskDetail;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one task of a health plan on one day: fetched with
 * NetManager.doQueryHealthTaskDetail(taskId, groupId, day). "edit" and "source" come from the
 * caller (2: a reminder popup or push message).
 */
public class TaskDetailWebActivity extends BaseActivity {

    public static final String EXTRA_TASK_ID = "taskId";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_DAY_TIME = "dayTime";
    public static final String EXTRA_EDIT = "edit";
    public static final String EXTRA_SOURCE = "source";

    /** host of the scheme that opens this page: pajk://healthdaily_task_detail?content={json} */
    public static final String SCHEME_HOST = "healthdaily_task_detail";

    private TextView titleView;
    private TextView descriptionView;

    public static void start(Context context, long taskId, long groupId, long dayTime) {
        start(context, taskId, groupId, dayTime, 0, 0, false);
    }

    public static void start(Context context, long taskId, long groupId, long dayTime, int edit) {
        start(context, taskId, groupId, dayTime, edit, 0, false);
    }

    public static void start(Context context, long taskId, long groupId, long dayTime, int edit, int source) {
        start(context, taskId, groupId, dayTime, edit, source, false);
    }

    public static void start(Context context, long taskId, long groupId, long dayTime, int edit, boolean newTask) {
        start(context, taskId, groupId, dayTime, edit, 0, newTask);
    }

    /**
     * The scheme URL that opens this page through the scheme router; its content carries the
     * same values as the extras.
     */
    public static String buildScheme(Context context, long taskId, long groupId, long dayTime, int edit, int source,
            boolean newTask) {
        JSONObject content = new JSONObject();
        try {
            content.put(EXTRA_TASK_ID, taskId);
            content.put(EXTRA_GROUP_ID, groupId);
            content.put(EXTRA_DAY_TIME, dayTime);
            content.put(EXTRA_EDIT, edit);
            content.put(EXTRA_SOURCE, source);
            content.put("newTask", newTask);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return "pajk://" + SCHEME_HOST + "?content=" + URLEncoder.encode(content.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "pajk://" + SCHEME_HOST + "?content=" + content;
        }
    }

    /**
     * Opens the page from the content of a {@link #buildScheme} URL.
     */
    public static void startFromScheme(Context context, String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        start(context, json.optLong(EXTRA_TASK_ID), json.optLong(EXTRA_GROUP_ID),
                json.optLong(EXTRA_DAY_TIME, System.currentTimeMillis()), json.optInt(EXTRA_EDIT),
                json.optInt(EXTRA_SOURCE), json.optBoolean("newTask"));
    }

    private static void start(Context context, long taskId, long groupId, long dayTime, int edit, int source,
            boolean newTask) {
        Intent intent = new Intent(context, TaskDetailWebActivity.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DAY_TIME, dayTime);
        intent.putExtra(EXTRA_EDIT, edit);
        intent.putExtra(EXTRA_SOURCE, source);
        if (newTask || !(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_plan_detail_activity);
        showBackView();
        titleView = (TextView) findViewById(R.id.tv_hd_detail_title);
        descriptionView = (TextView) findViewById(R.id.tv_hd_detail_description);
        Intent intent = getIntent();
        long taskId = intent.getLongExtra(EXTRA_TASK_ID, 0);
        long groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0);
        long dayTime = intent.getLongExtra(EXTRA_DAY_TIME, System.currentTimeMillis());
        NetManager.getInstance(this).doQueryHealthTaskDetail(taskId, groupId, dayTime,
                new OnResponseListener<HealthTaskDetail>() {
                    @Override
                    public void onComplete(boolean isSuccess, HealthTaskDetail detail, int code, String msg) {
                        if (!isAlive() || !isSuccess || detail == null) {
                            return;
                        }
                        if (detail.healthTask != null) {
                            setTitle(detail.healthTask.name);
                            titleView.setText(detail.healthTask.name);
                        }
                        descriptionView.setText(detail.description);
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        // no network or login needed: the screen stays empty
                    }
                });
    }
}
