/*
 * Home-page widget that shows today's health plan tasks from the local cache. startLoading(false),
 * onResume and the update broadcast all go through refreshData, which sets currentDay to the day
 * start and asks the cache controller to load dailies. The controller's 8448 or 8449 message comes
 * back to handleMessage, which builds a calendar and calls showCalendar. showCalendar sorts the
 * tasks with the controller, and renderTasks adds one HealthPlanItemView per task: at most three
 * when collapsed, all when expanded. The fields tasks, currentDay and expanded are shared by these
 * steps, and an exposure event is sent once per load when the view becomes visible.
 */
package com.pingan.papd.health.homepage.widget.healthplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.HealthCalendar;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarList;
import com.ixrovo.hm.sdk.android.entity.HealthTask;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.ui.activities.HealthPlanActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthPlanView extends LinearLayout implements NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, HealthWidgetTitleInterface, EventUtils.EventUtilCallBack {

    /**
     * Passed to the cache controller in init, so the controller's result messages arrive in
     * handleMessage below.
     */
    protected NoLeakHandler handler;

    private Context context;

    private HealthWidgetBaseTitle titleView;
    private ImageView newIcon;

    private RelativeLayout emptyHintLayout;
    private ImageView emptyHintIcon;

    private LinearLayout contentLayout;//列表内容

    private RelativeLayout loadMoreLayout;//加载更多布局
    private TextView loadMoreText;
    private ImageView loadMoreIcon;

    private HealthPlanCacheController cacheController;//控制器
    private int selectedIndex = -1;
    /**
     * Flipped by the load-more row; expandAll and collapseAll then redraw the list from tasks.
     */
    private boolean expanded = false;//是否全展开
    /**
     * Sorted task list for currentDay. It may become null when sortTasks gets an empty list, and
     * renderTasks returns early in that case.
     */
    private List<HealthTask> tasks = new ArrayList<>();

    private List<HealthCalendar> calendars = new ArrayList<>();
    /**
     * Starts as the raw current time and is replaced by its day start in refreshData; sortTasks
     * and every item view use this value.
     */
    private long currentDay = System.currentTimeMillis();
    /**
     * Count of COMPLETE tasks computed in renderTasks; it stays 0 for a future day.
     */
    private int completedCount = 0;

    public HealthPlanView(Context context) {
        super(context);
        init(context);
    }

    public HealthPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthPlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void setBoothData(List<RCBooth> rcBooths, boolean failed) {

    }

    public void init(Context context) {
        this.context = context;
        handler = new NoLeakHandler(this);
        cacheController = new HealthPlanCacheController(this.context, handler);
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.health_plan_view, null);
        bindViews(rootView);
        addView(rootView);
        // Registration happens at construction, so broadcasts can arrive before the view is
        // attached; unregisterUpdateReceiver undoes it.
        registerUpdateReceiver();
    }

    private void bindViews(View rootView) {
        titleView = (HealthWidgetBaseTitle) rootView.findViewById(R.id.plan_title);
        newIcon = (ImageView) rootView.findViewById(R.id.iv_hc_show_new);
        emptyHintLayout = (RelativeLayout) rootView.findViewById(R.id.ll_empty_hc_hint);
        emptyHintIcon = (ImageView) rootView.findViewById(R.id.iv_empty_hc_hint);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_hc_content);

        loadMoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_more);
        loadMoreText = (TextView) rootView.findViewById(R.id.tv_loading_more);
        loadMoreIcon = (ImageView) rootView.findViewById(R.id.iv_loading_more);
        loadMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthPlanView.class);
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("source", "healthMain");
                EventHelper.trackEventWithMapAndKey(context, "pajk_healthy_revolve_healthyplan_more_click", null, properties);

                // Each tap flips the state and redraws: expandAll lists every task, and
                // collapseAll lists the first three.
                expanded = !(expanded);
                if (expanded) {
                    expandAll();
                } else {
                    collapseAll();
                }
            }
        });
        // Height is two dp_15 paddings plus the text's font height. For example, if dp_15 resolves
        // to 45 px and the font height is 48 px, the row is 45 * 2 + 48 = 138 px.
        ViewGroup.LayoutParams layoutParams = loadMoreLayout.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_15) * 2 + BitmapHelper.getFontHeight(loadMoreText.getPaint());
        loadMoreLayout.setLayoutParams(layoutParams);

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("source", "healthMain");
        // Title taps are tracked with the same source property as the item clicks and the
        // more-button clicks.
        titleView.setEventTracking("pajk_healthy_revolve_healthyplan_click", properties);
    }

    private void showLoadMore() {
        loadMoreLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoadMore() {
        loadMoreLayout.setVisibility(View.GONE);
    }

    private void expandAll() {
        // Both toggles clear the list first, because renderTasks only appends views.
        contentLayout.removeAllViews();
        loadMoreText.setText(R.string.label_collapse_all);
        loadMoreIcon.setImageResource(R.drawable.sy_jkjh_sq);
        renderTasks(true);
    }

    private void collapseAll() {
        contentLayout.removeAllViews();
        loadMoreText.setText(R.string.health_plan_expand_all);
        loadMoreIcon.setImageResource(R.drawable.sy_jkjh_xl);
        renderTasks(false);
    }

    private void openHealthPlan() {
        context.startActivity(new Intent(context, HealthPlanActivity.class));
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 512 and 513 are handled here alongside the controller's 8448 and 8449, and 529
        // reloads; any other code is ignored.
        switch (msg.what) {
            case 512:
                // Code 512 carries a HealthCalendarList; a null obj shows the empty state.
                if (msg.obj == null) {
                    showEmptyState();
                } else {
                    HealthCalendarList calendarList = (HealthCalendarList) msg.obj;
                    handleCalendarList(calendarList);
                }
                break;
            case 513:
                try {
                    // Code 513 reads the cache directly in this handler rather than through the
                    // controller's task, using the day start of currentDay. A failed read falls
                    // back to the empty state and logs the stack trace.
                    List<HealthDaily> dailies = HealthDailyProxy.findByToday(context, DateUtil.getDayStartTimer(currentDay));
                    if (dailies == null || dailies.size() <= 0) {
                        showEmptyState();
                    } else {
                        HealthCalendar calendar = HealthDaily.converToHealthCalendar(DateUtil.getDayStartTimer(currentDay), dailies);
                        hideEmptyHint();
                        showCalendar(calendar);
                    }
                } catch (Exception e) {
                    showEmptyState();
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case 8448:
                // Code 8448 carries the non-empty list from the controller, which is turned into a
                // calendar for currentDay's start before rendering; a null obj changes nothing.
                if (msg.obj != null) {
                    List<HealthDaily> dailies = (List<HealthDaily>) msg.obj;
                    HealthCalendar calendar = HealthDaily.converToHealthCalendar(DateUtil.getDayStartTimer(currentDay), dailies);
                    hideEmptyHint();
                    showCalendar(calendar);
                }
                break;
            case 8449:
                showEmptyState();
                break;
            case 529:
                reloadData();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // currentDay is normalized before the load so the cache lookup, the later calendar
        // conversion and the item views all use the same day-start value.
        currentDay = System.currentTimeMillis();
        currentDay = DateUtil.getDayStartTimer(currentDay);
        cacheController.loadCachedDailies(currentDay);
    }

    private void handleCalendarList(HealthCalendarList calendarList) {
        if (calendarList == null) {
            showEmptyState();
            return;
        }
        if (calendarList == null ||
                calendarList.list == null ||
                calendarList.list.size() == 0) {
            showEmptyState();
        } else {
            // Only the first calendar is shown; the whole list is kept in calendars.
            calendars = calendarList.list;
            if (calendars.size() > 0) {
                hideEmptyHint();
                showCalendar(calendars.get(0));
            }
        }
    }

    private void showEmptyState() {
        showEmptyHint();
        // tasks is cleared first because showCalendar keeps the previous tasks when the calendar
        // it gets has no list.
        tasks = new ArrayList<>();
        showCalendar(new HealthCalendar());
    }

    private void showCalendar(HealthCalendar calendar) {
        completedCount = 0;
        contentLayout.removeAllViews();
        // Each new calendar is drawn collapsed, with the expand label and icon.
        loadMoreText.setText(getResources().getString(R.string.health_plan_expand_all));
        loadMoreIcon.setImageResource(R.drawable.sy_jkjh_xl);
        // A null calendar or list leaves tasks as it was, so the previous tasks are sorted and
        // drawn again.
        if (calendar != null && calendar.list != null) {
            tasks = calendar.list;
        }
        // sortTasks returns null for an empty list, so tasks can be null after this line;
        // renderTasks then returns without adding rows.
        tasks = cacheController.sortTasks(currentDay, tasks);
        renderTasks(false);
    }

    private void renderTasks(boolean isExpand) {
        if (tasks == null || tasks.size() <= 0)
            return;
        // The load-more row appears only with more than three tasks, which is more than the
        // collapsed view shows.
        if (tasks.size() > 3) {
            showLoadMore();
        } else {
            hideLoadMore();
        }
        completedCount = 0;
        // For a future day nothing counts as completed, matching the not-started label the item
        // views show.
        if (!DateUtil.isFuture(currentDay)) {
            for (int i = 0; i < tasks.size(); i++) {
                if ("COMPLETE".equals(tasks.get(i).taskStatus)) {
                    completedCount++;
                }
            }
        }
        int itemCount = tasks.size();
        for (int i = 0; i < itemCount; i++) {
            HealthPlanItemView itemView = createItemView(tasks.get(i));
            // With five tasks collapsed, rows 0 to 2 are added and row 2 hides its divider;
            // expanded, rows 0 to 4 are added and only row 4 hides it. With two tasks, both rows
            // show, row 1 hides its divider and the load-more row is hidden. INVISIBLE keeps the
            // divider's space, so row height does not change.
            if (i == (itemCount - 1) || (i == 2 && !isExpand)) {//最后一项及收起时的第3项不显示分隔线
                itemView.setDividerLineVisibility(View.INVISIBLE);
            }
            contentLayout.addView(itemView);
            if (!isExpand && i == 2) {
                break;
            }
        }
    }

    private HealthPlanItemView createItemView(HealthTask task) {
        HealthPlanItemView itemView = new HealthPlanItemView(context);
        itemView.setController(cacheController);
        // setDay must come before bindTask, which reads the day to pick the status label.
        itemView.setDay(currentDay);
        itemView.bindTask(task);
        return itemView;
    }

    private void showEmptyHint() {
        emptyHintLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyHint() {
        emptyHintLayout.setVisibility(View.GONE);
    }

    private boolean exposed = false;//是否已发送过曝光统计

    @Override
    public void startLoading(boolean showLoading) {
        // Only a call with showLoading false reloads, and it also re-arms the exposure event for
        // the next onViewVisible.
        if (showLoading) {
            return;
        }
        exposed = false;
        refreshData();
    }

    @Override
    public void onResume() {
        // Every resume reloads from the cache without touching the exposure flag.
        refreshData();
    }

    @Override
    public void onPause() {

    }

    public void registerUpdateReceiver() {
        if (context == null) {
            return;
        }
        IntentFilter updateFilter = new IntentFilter("event_health_plan_updated");
        // Both actions are registered, but onReceive reloads only for event_health_plan_updated.
        updateFilter.addAction("event_health_plan_new_plan");
        context.registerReceiver(updateReceiver, updateFilter);
    }

    public void unregisterUpdateReceiver() {
        if (context == null) {
            return;
        }
        // Must follow a registerUpdateReceiver call; unregistering a receiver that is not
        // registered makes Android throw IllegalArgumentException.
        context.unregisterReceiver(updateReceiver);
    }

    private void reloadData() {
        refreshData();
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped before logging.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            PajkLogger.log("HealthPlanView", "action = " + intent.getAction());
            if ("event_health_plan_updated".equals(intent.getAction())) {
                refreshData();
            }
        }
    };

    @Override
    public void updateTitle(RCMainPageInfo homePageInfo) {
        if (titleView != null) {
            titleView.bindData(homePageInfo, new HealthWidgetBaseTitle.TitleRouter() {
                @Override
                public void route(Context context, RCMainPageInfo homePageInfo) {
                    // The route ignores its arguments and opens HealthPlanActivity from this
                    // view's context.
                    openHealthPlan();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration with EventUtils is tied to window attachment, so a detached view is removed
        // from it.
        EventUtils.registerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    public void onViewVisible() {
        // The exposure event fires once, until startLoading(false) clears the flag again.
        if (exposed) {
            return;
        }
        exposed = true;
        BufferEventManager.getInstance().addEvent("pajk_healthy_revolve_healthyplan_content_floor_exposure", null, null);
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }
}
