/*
 * Loads health-plan group categories from ActCenterApiService and shows one HealthPlanFragment per
 * category in a ViewPager with a tab indicator and a pop-up grid of tabs. loadGroups shows a
 * loading dialog and posts the RX result to DataHandler as message 1 (the category list) or
 * message 2 (an error code and text). handleMessage then builds the pager, shows an empty page, or
 * shows an error page with a retry that calls loadGroups again. A callback registered in onCreate
 * and unregistered in onDestroy stores a page index in pendingPosition and reloads. The down arrow
 * opens the grid; the up arrow, the mask or a grid choice closes it.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.entity.ActGroupCategoryList;
import com.ixrovo.hm.sdk.android.entity.GroupCategory;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.widgetutil.viewpager.ParentViewPager;
import com.ixrovo.widgetutil.viewpagerindicator.TabPageIndicator;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.adapter.HealthPlanGroupAdapter;
import com.pingan.papd.archives.lisenter.IHealthPlanCallBack;
import com.pingan.papd.controller.HealthPlanController;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.ui.fragments.healthplan.HealthPlanFragment;
import com.pingan.papd.utils.TranslateUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康计划 Activity
 */
@Instrumented
public class HealthPlanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "HealthPlanActivity";

    /**
     * -1 means there is no page to jump to. Otherwise it holds the callback's groupId and is used
     * directly as a pager index. It is never set back to -1, so every later reload jumps to the
     * same page again.
     */
    private int pendingPosition = -1;

    private RelativeLayout tabLayout;
    private GridView gridView;
    private View maskView;
    private ImageView arrowView;
    private ImageView arrowUpView;

    private HealthPlanGroupAdapter groupAdapter;
    /**
     * Null until the first successful load. The grid adapter, both page listeners and the pager
     * adapter all read this same list.
     */
    private List<GroupCategory> groupCategories;

    private DataHandler dataHandler;

    private ParentViewPager viewPager;
    private TabPageIndicator tabIndicator;
    /**
     * Index of the selected page, passed to showTabs so the grid can mark the open tab.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_plan_layout);

        // A RemoteException here is only printed, and the screen still loads without the callback.
        try {
            HealthPlanController.registerCallback(callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        showBackView();
        setTitle(getString(R.string.health_plan));
        // Created before loadGroups because the load results are posted to it. The no-argument
        // constructor binds it to the main looper, so handleMessage runs on the UI thread.
        dataHandler = new DataHandler();
        initViews();
        loadGroups();
        // Stores false for health_plan_has_new_plan, then sends the event_health_plan_new_plan
        // broadcast.
        clearNewPlanFlag();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void clearNewPlanFlag() {
        SharedPreferenceUtil.putBoolean(this,"log_status","health_plan_has_new_plan",false);
        sendBroadcast(new Intent("event_health_plan_new_plan"));
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate.
            HealthPlanController.unregisterCallback(callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private IHealthPlanCallBack callBack = new IHealthPlanCallBack(){

        @Override
        public void onPlanResult(int groupId, ActGroup group, int entranceType, int dissertationId) {
            // The group id is used as a page index once setupPager runs after the reload.
            pendingPosition = groupId;
            loadGroups();
        }
    };


    private void initViews() {
        tabLayout = (RelativeLayout) findViewById(R.id.layout_change_tab);
        // The tab panel and the mask below stay hidden until showTabs makes them visible.
        tabLayout.setVisibility(View.GONE);

        maskView = findViewById(R.id.view_click);
        maskView.setVisibility(View.GONE);

        arrowView = (ImageView) findViewById(R.id.iv_icon_arrow);
        arrowUpView = (ImageView) findViewById(R.id.iv_icon_arrow_up);

        gridView = (GridView) findViewById(R.id.gl_health_plan);
        // Starts with an empty list; showTabs later supplies the real categories.
        groupAdapter = new HealthPlanGroupAdapter(this, new ArrayList<GroupCategory>(), null);
        gridView.setAdapter(groupAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position,HealthPlanActivity.class);
                Map<String, Object> map = new HashMap<>();
                // The grid shows the same groupCategories list that showTabs passed in, so a grid
                // position is also a page index.
                map.put("点击计划的分类tabcontrol", groupCategories.get(position).title);
                EventHelper.trackEventWithMap(mContext, "health_plan_tab_control_change", map);
                maskView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                tabLayout.startAnimation(AnimationUtils.loadAnimation(HealthPlanActivity.this, R.anim.health_plan_tabs_out_animation));
                // The pager and the indicator are both moved, so they stay in step.
                viewPager.setCurrentItem(position);
                tabIndicator.setCurrentItem(position);
            }
        });

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthPlanActivity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("动作", "展开");
                EventHelper.trackEventWithMap(mContext, "health_plan_tab_control_action", map);
                showTabs(currentPage);
            }
        });
        arrowUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthPlanActivity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("动作", "收起");
                EventHelper.trackEventWithMap(mContext, "health_plan_tab_control_action", map);
                maskView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                tabLayout.startAnimation(AnimationUtils.loadAnimation(HealthPlanActivity.this, R.anim.health_plan_tabs_out_animation));

            }
        });
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthPlanActivity.class);
                maskView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                tabLayout.startAnimation(AnimationUtils.loadAnimation(HealthPlanActivity.this, R.anim.health_plan_tabs_out_animation));
            }
        });

        viewPager = (ParentViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        // The indicator stays hidden until setupPager attaches it to a filled pager.
        tabIndicator.setVisibility(View.GONE);

        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position,HealthPlanActivity.class);
                currentPage = position;
                if (groupCategories != null && groupCategories.get(position) != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("点击计划的分类tab", groupCategories.get(position).title);
                    PajkLogger.logWithTag(TAG, "点击计划的分类tab :" + groupCategories.get(position).title);
                    EventHelper.trackEventWithMap(mContext, "health_plan_tab_change", map);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Does nothing before groupAdapter exists. Otherwise it fills the grid with the current list
     * and index, then slides the panel in.
     */
    private void showTabs(int current_index) {
        if (groupAdapter != null) {
            groupAdapter.setData(groupCategories,current_index);
            maskView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.startAnimation(AnimationUtils.loadAnimation(HealthPlanActivity.this, R.anim.health_plan_tabs_in_animation));
        }
    }


    /**
     * 处理加载的数据
     */
    public class DataHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // what 1 carries an ActGroupCategoryList; what 2 carries an error text in obj and an
            // error code in arg1.
            switch (msg.what) {
                case 1://处理加载的结果
                    if (groupCategories != null && groupCategories.size() > 0) {
                        // StatisticsPagerAdapter holds this same list object, so clearing it makes
                        // getCount return 0. notifyDataSetChanged then drops the old pages before
                        // the list is replaced.
                        groupCategories.clear();
                        if (viewPager.getAdapter() != null) {
                            viewPager.getAdapter().notifyDataSetChanged();
                        }
                    }

                    ActGroupCategoryList groupCategoryList = (ActGroupCategoryList) msg.obj;

                    // A null or empty result shows the empty page and returns early, so
                    // groupCategories keeps the old, now cleared list.
                    if (groupCategoryList == null || TranslateUtil.isListEmpty(groupCategoryList.list)) {
                        hideLoadingDialog();
                        showNullPage();
                        return;
                    }

                    groupCategories = groupCategoryList.list;
                    setupPager();
                    hideLoadingDialog();
                    break;

                case 2:
                    String errorMessage = (String) msg.obj;
                    // Non-ResponseException errors send a null obj and arg1 0, so no toast appears
                    // and the error page gets code 0.
                    if (errorMessage != null && !errorMessage.equals("")) {
                        LocalUtils.showToast(HealthPlanActivity.this, errorMessage);
                    }
                    // Final so the retry listener can capture it; a retry hides this error page
                    // and reloads.
                    final int errorCode = msg.arg1;
                    showErrorPage(errorCode, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view,HealthPlanActivity.class);
                            hideErrorPage(errorCode);
                            loadGroups();
                        }
                    });
                    hideLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    }


    private void loadGroups() {
        // Every branch of DataHandler for messages 1 and 2 hides this dialog again.
        showLoadingDialog("");

        // The response goes through handleResponse and then applySchedulers; each consumer only
        // posts a message, and handleMessage does all the UI work.
        ActCenterApiService.queryGroupCategories().compose(RxApiResponseHelper.handleResponse(this))
                .compose(RxSchedulersHelper.applySchedulers()).subscribe(new Consumer<ActGroupCategoryList>() {
            @Override
            public void accept(ActGroupCategoryList livds) throws Exception {
                Message.obtain(HealthPlanActivity.this.dataHandler, 1, livds).sendToTarget();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable ex) throws Exception {
                // A ResponseException supplies an error code, which ApiErrorMessage turns into the
                // text sent with the message.
                if (ex instanceof ResponseException) {
                    int errorcode = ((ResponseException) ex).getErrorCode();
                    ex.getMessage();
                    Message.obtain(HealthPlanActivity.this.dataHandler, 2, errorcode, 0, ApiErrorMessage.getErrorMessage(HealthPlanActivity.this, errorcode)).sendToTarget();
                }else{
                    Message.obtain(HealthPlanActivity.this.dataHandler, 2).sendToTarget();
                }
            }
        });

    }


    private void setupPager() {
        // Guards against building a pager with no pages.
        if (TranslateUtil.isListEmpty(groupCategories)) {
            return;
        }

        // A new adapter is built on each load over the shared groupCategories list.
        viewPager.setAdapter(new StatisticsPagerAdapter(getSupportFragmentManager(), groupCategories));
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setVisibility(View.VISIBLE);

        // Applied only after the adapter is set, so the index refers to the new pages.
        if (pendingPosition != -1){
            viewPager.setCurrentItem(pendingPosition);
            tabIndicator.setCurrentItem(pendingPosition);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the page and moves the indicator to match.
     */
    @Override
    public void onPageSelected(int position) {
        CrashTrail.getInstance().onPageSelectedEnter(position,this);
        currentPage = position;
        tabIndicator.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds a new HealthPlanFragment for each page, with its category and position as arguments;
     * titles and count come from the same list.
     */
    class StatisticsPagerAdapter extends FragmentStatePagerAdapter {
        private List<GroupCategory> categories;

        public StatisticsPagerAdapter(android.support.v4.app.FragmentManager fm, List<GroupCategory> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            HealthPlanFragment fragment = new HealthPlanFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("health_plan_item_extras", categories.get(position));
            bundle.putInt("health_plan_item_position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).title;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) object;
            android.support.v4.app.FragmentTransaction transaction = HealthPlanActivity.this.getSupportFragmentManager().beginTransaction();
            if (transaction != null && object != null) {
                transaction.remove(fragment);
            }
        }
    }

    /**
     * The finish report is sent after super.finish returns.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
