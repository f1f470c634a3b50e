/*
 * Draws one task row of the health plan list and handles taps on it. The owner must call
 * setController and setDay before bindTask, because bindTask reads day to pick the status label
 * and a tap may call the controller's queryTaskStatus. bindTask styles the status by whether day
 * is in the future, the past or today, and by the task's status. A tap routes on the task's action
 * type, opening a scheme action or the task detail page, and then logs a click event.
 */
package com.pingan.papd.health.homepage.widget.healthplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.HealthTask;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.Map;

public class HealthPlanItemView extends LinearLayout {

    private Context context;
    private HealthPlanCacheController controller;
    private HealthTask task;

    private TextView titleView;
    private TextView contentView;

    private TextView statusView;

    private View dividerLine;
    /**
     * Day the row belongs to, as passed by the owner; it stays 0 until setDay is called.
     */
    private long day;

    public HealthPlanItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    public HealthPlanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HealthPlanItemView(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        // Inflating with a null parent means the layout root's layout_ attributes are not applied;
        // addView then gives the root this LinearLayout's default params.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.view_hp_list_item_header, null);
        bindViews(rootView);
        addView(rootView);
    }

    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.hc_jk_plan_title);
        contentView = (TextView) rootView.findViewById(R.id.hc_content);
        statusView = (TextView) rootView.findViewById(R.id.hc_task_status);
        dividerLine = rootView.findViewById(R.id.divider_line);
        // The listener is set on the row view itself, so a tap anywhere on the row reaches
        // onItemClicked after the click is passed to CrashTrail.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthPlanItemView.class);
                onItemClicked();
            }
        });
    }


    public void setController(HealthPlanCacheController controller) {
        this.controller = controller;
    }

    public void setDay(long day) {
        this.day = day;
    }

    private void onItemClicked() {
        // A row tapped before bindTask has no task and does nothing, not even log the click event.
        if (task == null) {
            return;
        }
        if (task.actionButton != null) {
            if ("LINK_URL".equals(task.actionButton.actionType)) {
                SchemeUtil.handleAction(context, task.actionButton.actionType, task.actionButton.action);
                // Comparing the day-start values of day and now limits the finish call to rows
                // shown for today; for other days the link only opens.
                if (DateUtil.getDayStartTimer(day) == DateUtil.getDayStartTimer(System.currentTimeMillis())) {
                    controller.queryTaskStatus(task.taskId, task.groupId);
                }
            } else if ("POSTS".equals(task.actionButton.actionType)) {
                SchemeUtil.handleAction(context, task.actionButton.actionType, task.actionButton.action);
                if (DateUtil.getDayStartTimer(day) == DateUtil.getDayStartTimer(System.currentTimeMillis())) {
                    controller.queryTaskStatus(task.taskId, task.groupId);
                }
            } else if ("CHAT_GROUP".equals(task.actionButton.actionType)) {
            } else {
                // Any other action type, or a task with no action button, opens the task detail
                // page with the task id, group id and day.
                TaskDetailWebActivity.start(context, task.taskId, task.groupId, day);
            }
        } else {
            TaskDetailWebActivity.start(context, task.taskId, task.groupId, day);
        }

        // The click event is logged for every non-null task, whichever branch ran above, with
        // source set to healthMain.
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("source", "healthMain");
        EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_revolve_healthyplan_content_click", null, properties);
    }

    public void bindTask(HealthTask task) {
        this.task = task;
        // This uses the same three-way split as sortTasks. A future day always shows the
        // not-started label, a past day shows finished or invalid, and today shows finished or the
        // go-finish label. Only that last case uses a different background and text color.
        if (DateUtil.isFuture(day)) {
            statusView.setText(R.string.label_task_not_start);
            statusView.setBackgroundResource(R.drawable.bg_circle_rectangle_4dp_e0e0e0);
            statusView.setTextColor(context.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
        } else if (DateUtil.isPast(day)) {
            if ("COMPLETE".equals(task.taskStatus)) {
                statusView.setText(R.string.task_finished);
                statusView.setBackgroundResource(R.drawable.bg_circle_rectangle_4dp_e0e0e0);
                statusView.setTextColor(context.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
            } else {
                statusView.setText(R.string.label_task_invalide);
                statusView.setBackgroundResource(R.drawable.bg_circle_rectangle_4dp_e0e0e0);
                statusView.setTextColor(context.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
            }
        } else {
            if ("COMPLETE".equals(task.taskStatus)) {
                statusView.setText(R.string.task_finished);
                statusView.setBackgroundResource(R.drawable.bg_circle_rectangle_4dp_e0e0e0);
                statusView.setTextColor(context.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
            } else {
                statusView.setText(R.string.label_task_go_finish);
                statusView.setBackgroundResource(R.drawable.bg_circle_rectangle_4dp_ff6f00);
                statusView.setTextColor(context.getResources().getColor(R.color.jigsaw_hc_finish_status_uncomplete_color));
            }
        }
        // The name and group title are set the same way whatever status branch ran.
        contentView.setText(task.name);
        titleView.setText(task.groupTitle);
    }

    public void setDividerLineVisibility(int visibility) {
        // Guards against a layout without the divider id, where findViewById returned null.
        if (dividerLine == null) {
            return;
        }
        dividerLine.setVisibility(visibility);
    }
}
