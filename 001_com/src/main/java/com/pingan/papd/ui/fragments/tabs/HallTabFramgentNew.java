/*
 * Drives the consultation hall tab, a pull-to-refresh list of tag-doctor rows under header views
 * for the title bar, banner, optional search, notice, departments and doctor activity.
 * HallRequestManager and JigSawLoader post their asynchronous results to one NoLeakHandler, and
 * handleMessage dispatches each result by its what code. pendingRequests counts the outstanding
 * counted replies of a load batch, and the refresh spinner stops when that count reaches zero. A
 * batch starts on the tab's first show (full load), on later shows (core load) or on a pull, and
 * only when no counted reply is outstanding. The from_outside argument hides the right icon and
 * the search header.
 */
package com.pingan.papd.ui.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.DMDepartmentDoctors;
import com.ixrovo.hm.sdk.android.entity.DepartmentAllInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.ixrovo.hm.sdk.android.entity.HallContext;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.entity.TagDoctorsList;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.DBUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.common.EventTracker;
import com.pingan.consultation.activity.FamilyDoctorActivity;
import com.pingan.consultation.activity.FamilyDoctorRebindActivity;
import com.pingan.consultation.common.DoctorSku;
import com.pingan.papd.R;
import com.pingan.papd.adapter.TagDoctorsAdapter;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.jigsaw.JigSawLoader;
import com.pingan.papd.request.HallRequestManager;
import com.pingan.papd.ui.activities.main.BaseMainActivity;
import com.pingan.papd.ui.views.SYBannerViewNew;
import com.pingan.papd.ui.activities.family.FamilyLeaveActivity;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.pingan.papd.ui.activities.search.SearchPageType;
import com.pingan.papd.ui.views.hall.DepartmentChooseView;
import com.pingan.papd.ui.views.hall.DocActiveView;
import com.pingan.papd.ui.views.hall.HallDoctorScrollView;
import com.pingan.papd.ui.views.hall.HallNotifiyTitleView;
import com.pingan.papd.ui.views.hall.HallValidTitleBarView;
import com.pingan.papd.ui.views.search.SearchNavigationView;
import com.pingan.papd.utils.ViewFinder;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HallTabFramgentNew extends BaseTabFragment {

    private static final String TAG = HallTabFramgentNew.class.getSimpleName();
    private HallRequestManager hallDataManager;
    private JigSawLoader jigsawLoader;

    private TagDoctorsAdapter tagDoctorsAdapter;
    /**
     * Set by loadAllData and loadCoreData, then decremented in handleMessage for codes 1000, 1001,
     * 1002, 1003, 1004 and 1007; codes 1005, 1006 and 10013 leave it alone.
     */
    private AtomicInteger pendingRequests = new AtomicInteger();

    private SYBannerViewNew bannerView;
    private HallNotifiyTitleView notifyTitleView;

    private DepartmentChooseView departmentChooseView;
    private DocActiveView docActiveView;

    HallValidTitleBarView titleBarView;
    /**
     * Read from the from_outside argument in onCreate. When true, the right title icon is hidden
     * and no search header is added, so it must be known before createContentView runs.
     */
    private boolean fromOutside = false;
    /**
     * True until the tab is first shown. The first visible call runs the full loadAllData, and
     * later ones run loadCoreData instead.
     */
    private boolean firstVisit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d("Time is: " + System.currentTimeMillis() / 1000);
        super.onCreate(savedInstanceState);
        // Created only when missing. loadAllData and loadCoreData also create it from the activity
        // if it is still null.
        if (null == hallDataManager) {
            hallDataManager = new HallRequestManager(context, getHandler());
        }
        // Built around the same handler as the request manager, so results from both reach
        // handleMessage.
        jigsawLoader = new JigSawLoader(context, getHandler());
        // Only an explicit from_outside key overrides the default of false; setFromOutside is how
        // callers put it there.
        if (getArguments() != null && getArguments().containsKey("from_outside")) {
            fromOutside = getArguments().getBoolean("from_outside", false);
        }
    }

    /**
     * LeakHandler
     */
    private NoLeakHandler getHandler() {
        // Creates the handler lazily, so every manager built in this class shares one instance
        // built around this fragment.
        if (handler == null) {
            handler = new NoLeakHandler(this);
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        // In the branches below, an arg1 of 0 marks a successful reply; a counted reply decrements
        // the counter even when it failed, so a refresh can still finish.
        switch (msg.what) {
            // Ends the pull-to-refresh animation directly, without changing the counter.
            case 10013:
                refreshListView.onRefreshComplete();
                break;
            case 1007:
                pendingRequests.decrementAndGet();
                if (msg.arg1 == 0 && msg.obj instanceof List) {
                    addTagDoctors((List<TagDoctorsList>) msg.obj);
                }
                break;
            case 1001:
                pendingRequests.decrementAndGet();
                if (msg.arg1 == 0 && msg.obj instanceof List) {
                    setDepartments((List<DepartmentAllInfo>) msg.obj);
                }
                break;
            case 1002:
                pendingRequests.decrementAndGet();
                if (msg.arg1 == 0 && msg.obj instanceof List) {
                    onDepartmentDoctors((List<DMDepartmentDoctors>) msg.obj);
                }
                break;
            case 1003: {
                pendingRequests.decrementAndGet();
                // A failure, or a payload that is not an RCBooth, hides the notice bar instead of
                // leaving stale text in it.
                if (msg.arg1 != 0) {
                    notifyTitleView.show(false);
                } else {
                    if (msg.obj instanceof RCBooth) {
                        updateNotifyTitle((RCBooth) msg.obj);
                    } else {
                        notifyTitleView.show(false);
                    }
                }
            }
            break;
            case 1004:
                pendingRequests.decrementAndGet();
                if (msg.arg1 == 0 && msg.obj instanceof HallContext) {
                    updateTitleBar((HallContext) msg.obj);
                }
                break;
            // This reply is not counted in pendingRequests. Error code 4104 sends the user to the
            // rebind screen instead of opening a chat.
            case 1005: {
                if (msg.arg1 == 0 && msg.obj instanceof DoctorInfo) {
                    openDoctorChat((DoctorInfo) msg.obj);
                } else if (msg.arg1 == 4104) {
                    context.startActivity(new Intent(context, FamilyDoctorRebindActivity.class));
                }
                break;
            }
            // Doctor-activity data is not counted either, so it never holds up the end of a
            // refresh.
            case 1006:
                if (msg.arg1 == 0 && msg.obj instanceof RCBooth) {
                    setDocActiveData((RCBooth) msg.obj);
                }
                break;
            case 1000:
                pendingRequests.decrementAndGet();
                if (msg.arg1 == 0) {
                    if (msg.obj instanceof RCBooth) {
                        setBannerData((RCBooth) msg.obj);
                    }
                }
                break;
        }
        // Checked after every message, so the spinner stops on the reply that brings the counter
        // to zero. For example, after a batch sets it to 4, the fourth counted reply leaves 0 and
        // ends the refresh.
        if (refreshListView.isRefreshing() && pendingRequests.get() == 0) {
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Chooses the screen for the bound doctor: a SALEOUT status goes to rebinding, an OFFLINE
     * status goes to the leave-message screen, and anything else opens an IM chat of type
     * FAMILY_DOCTOR. Nothing happens without a doctor or an attached activity.
     */
    private void openDoctorChat(DoctorInfo doctorInfo) {
        if (null != doctorInfo && null != getActivity()) {
            if (DoctorSku.SALEOUT.name().equals(doctorInfo.status)) {
                startActivity(new Intent(getActivity(), FamilyDoctorRebindActivity.class));
            } else if (doctorInfo.userOnlineStatusEnums.equals("OFFLINE")) {
                startActivity(FamilyLeaveActivity.createIntent(getActivity(), doctorInfo.doctorId));
            } else {
                startActivity(ImConsultChatActivity.createIntent(getActivity(), doctorInfo.doctorId, doctorInfo.name, ConsultType.FAMILY_DOCTOR));
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page tracking starts when the view exists; setUserVisibleHint starts and ends it again
        // on each show and hide.
        TCAgent.onPageStart(getActivity(), HallTabFramgentNew.class.getSimpleName());
        loadHallData();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tab_hall, null);
        // initViews assigns refreshListView and adds every header, so nothing that touches the
        // list may run before it.
        initViews(rootView);

        initTitle();
        Log.d(TAG, "onCreateViewCustom()");
        LogUtils.d("Time is: " + System.currentTimeMillis() / 1000);
        return rootView;
    }

    /**
     * Replaces any existing arguments with a bundle that holds only from_outside. It must be
     * called before the fragment is created, because onCreate is the only place that reads it.
     */
    public void setFromOutside(boolean outside) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_outside", outside);
        this.setArguments(bundle);
    }

    /**
     * init title bar
     */
    private void initTitle() {
        setTitle("问诊");
        initRightButton();
    }

    /**
     * When the fragment is opened from outside, the right icon is hidden; otherwise it opens the
     * family doctor area. updateNewOrderEntry swaps this icon again on each resume.
     */
    private void initRightButton() {

        if (!fromOutside) {
            setRightIcon(R.drawable.button_mine, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFamilyDoctor();
                }
            });
        } else {
            hideRightIcon();
        }
    }

    /**
     * find views and add
     */
    private void initViews(View rootView) {
        // Must be assigned first, because the header and adapter setup below all add to this list.
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.plv_hall);

        addHeaderViews();
        initListAdapter();
    }

    private void loadHallData() {
        hallDataManager.loadHallData();
    }

    /**
     * Starts a full batch only when no counted reply is outstanding (zero or below), so pulls or
     * shows during a batch are ignored. It also does nothing once the activity is gone or
     * finishing.
     */
    final void loadAllData() {
        if (pendingRequests.get() <= 0) {
            if (null == getActivity() || getActivity().isFinishing()) {
                return;
            }
            // This is the number of counted responses expected for the batch, set only once the
            // batch is sent.
            pendingRequests.set(4);
            // Created here from the activity if onCreate left it null.
            if (null == hallDataManager) {
                hallDataManager = new HallRequestManager(getActivity(), getHandler());
            }
            //加载科室信息数据
            hallDataManager.loadDepartments();

            //加载首页顶部公告栏数据
            hallDataManager.loadNotice();

            //加载首页顶部三个轮播图数据
            hallDataManager.loadBanner();

            //加载擅长标签下的医生数据
            hallDataManager.loadTagDoctors();

            //加载名医堂活动广告位
            hallDataManager.loadDocActive();

            //加载首页问诊中心
            hallDataManager.loadConsultCenter("APP_INQUIRY_CENTER_CONSULT");
        }
    }

    /**
     * Uses the same guard and counter as loadAllData but skips the doctor-activity request; it
     * serves every show after the first.
     */
    private void loadCoreData(){
        if (pendingRequests.get() <= 0) {
            if (null == getActivity() || getActivity().isFinishing()) {
                return;
            }
            pendingRequests.set(4);
            if (null == hallDataManager) {
                hallDataManager = new HallRequestManager(getActivity(), getHandler());
            }
            //加载科室信息数据
            hallDataManager.loadDepartments();

            //加载首页顶部公告栏数据
            hallDataManager.loadNotice();

            //加载首页顶部三个轮播图数据
            hallDataManager.loadBanner();

            //加载擅长标签下的医生数据
            hallDataManager.loadTagDoctors();

            //加载首页问诊中心
            hallDataManager.loadConsultCenter("APP_INQUIRY_CENTER_CONSULT");
        }
    }

    /**
     * ListView headers appear in the order they are added, so this sequence fixes the layout from
     * top to bottom. The search bar is left out when the fragment is opened from outside.
     */
    private void addHeaderViews() {
        addTitleBarHeader();//标题栏
        addBannerHeader();//广告栏
        if (!fromOutside) {
            addSearchHeader();//搜索栏
        }
        addNotifyHeader();//公告栏
        addDepartmentHeader();//科室选择
        addDocActiveHeader();//名医活动
    }

    private void addSearchHeader() {
        View searchView = View.inflate(context, R.layout.view_search_com_layout, null);
        SearchNavigationView searchNavigationView = (SearchNavigationView) ViewFinder.findView(searchView, R.id.search_view);
        // A stored hint, under the HALL key plus "_hint", replaces the default search text; an
        // empty or missing value keeps the default setup.
        String hint = SharedPreferenceUtil.getStringValue(getActivity(), SearchPageType.HALL.getKey() + "_hint");
        if (TextUtils.isEmpty(hint)) {
            searchNavigationView.setSearchSourcePager(SearchPageType.HALL);
        } else {
            searchNavigationView.setSearchSourcePager(SearchPageType.HALL, hint);
        }
        addHeaderView2(searchView);
    }

    private void addTitleBarHeader() {
        // Starts hidden. updateTitleBar shows it only when the hall is not in service, and its
        // close button hides it again.
        titleBarView = new HallValidTitleBarView(context);
        titleBarView.setOnCloseListener(new HallValidTitleBarView.OnCloseListener() {
            @Override
            public void onClose() {
                titleBarView.show(false);
            }
        });
        titleBarView.show(false);
        refreshListView.getRefreshableView().addHeaderView(titleBarView); //添加到下拉刷新组件的内部ListView中
    }

    private void addBannerHeader() {
        //放置广告图片
        bannerView = new SYBannerViewNew(context, null);
        // Banner content arrives later through setBannerData; auto-scroll is driven by startHandle
        // and stopHandle elsewhere in this class.
        refreshListView.getRefreshableView().addHeaderView(bannerView); //添加到下拉刷新组件的内部ListView中
    }

    private void addNotifyHeader() {
        //公告栏
        notifyTitleView = new HallNotifiyTitleView(context);
        addHeaderView2(notifyTitleView);
    }

    private void addDepartmentHeader() {
        //放置科室
        departmentChooseView = new DepartmentChooseView(context);
        departmentChooseView.setItemClickListener(new DepartmentChooseView.OnItemClickListener() {
            @Override
            public void onClick(DepartmentChooseView.ItemType type, DepartmentAllInfo departmentCardInfo) {
            }
        });
        refreshListView.getRefreshableView().addHeaderView(departmentChooseView);
    }

    private void addDocActiveHeader() {
        //放置名医活动
        docActiveView = new DocActiveView(context);
        // Clicking a doctor-activity item opens its showcase through JigSawController; a null
        // showcase is ignored.
        docActiveView.setOnItemViewClickListener(new DocActiveView.OnItemViewClickListener() {

            @Override
            public void onItemClick(RCBooth booth, RCShowcase data) {
                if (null == data) {
                    return;
                }
                JigSawController.open(getActivity(), data);
            }
        });

        addHeaderView2(docActiveView);
    }

    /**
     * Looks up the default stored profile. An unbound user (bindStatus NOT_BIND) gets the binding
     * screen, and a bound user triggers a request for the doctor by id. Without a stored profile
     * nothing happens.
     */
    final void openFamilyDoctor() {
        UserProfile userProfile = DBUtil.getDefaultUserProfile(getActivity());
        if (userProfile != null) {
            if (userProfile != null && userProfile.bindStatus.equals("NOT_BIND")) {
                Intent intent = new Intent(getActivity(), FamilyDoctorActivity.class);
                startActivity(intent);
            } else {
                hallDataManager.requestFamilyDoctor(userProfile.doctorId);
            }
        }

    }

    /**
     * 为列表添加一个HeaderView
     */
    private void addHeaderView2(View headerView) {
        refreshListView.getRefreshableView().addHeaderView(headerView); //添加到下拉刷新组件的内部ListView中
    }

    private HallDoctorScrollView.OnViewClickListener viewClickListener = new HallDoctorScrollView.OnViewClickListener() {

        @Override
        public void onItemClick(DoctorInfo doctorInfo) {
        }

        @Override
        public void onMore(DoctorTag tag) {
        }
    };
    /**
     * init listview and adapter
     */
    private void initListAdapter() {

        tagDoctorsAdapter = new TagDoctorsAdapter(context);
        refreshListView.setAdapter(tagDoctorsAdapter);
        tagDoctorsAdapter.setViewClickListener(viewClickListener);

        // Only a pull from the top refreshes. Each pull calls loadAllData, which ignores it while
        // a batch is outstanding, and handleMessage ends the spinner.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadAllData();
            }
        });
    }

    private void setBannerData(RCBooth booth) {
        // A null booth clears the banner by passing a null list.
        bannerView.setBannerList(null == booth ? null : booth.showcases);
    }

    /**
     * Shows the first showcase's title in the notice bar, and a click anywhere on the bar opens
     * that showcase; an empty list hides the bar. Any exception, such as from a null list, is
     * swallowed and leaves the bar as it was.
     */
    private void updateNotifyTitle(final RCBooth data) {
        try {
            if (data.showcases.size() > 0) {
                notifyTitleView.show(true);
                final String word = data.showcases.get(0).title;
                notifyTitleView.updateNotifyWord(word);
                notifyTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openShowcase(data);
                    }
                });
            } else {
                notifyTitleView.show(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the hall is in service the bar is hidden; otherwise it shows the description text from
     * the hall context.
     */
    private void updateTitleBar(HallContext hallContext) {
        if (hallContext.isInService) {
            titleBarView.show(false);
        } else {
            titleBarView.setContent(hallContext.desText);
            titleBarView.show(true);
        }
    }

    /**
     * The click event is recorded before opening, so it is counted even when no showcase can be
     * opened. A missing first entry throws inside the try and is logged.
     */
    private void openShowcase(RCBooth data) {
        EventTracker.onEvent(getActivity(), "Word_Banner_Click");
        try {
            RCShowcase showcase = data.showcases.get(0);
            if (showcase != null) {
                JigSawController.open(context, showcase);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString(), e);
        }
    }

    private void setDepartments(List<DepartmentAllInfo> data) {
        departmentChooseView.setData(data);
    }

    private void onDepartmentDoctors(List<DMDepartmentDoctors> doctorsList) {
    }

    private void addTagDoctors(List<TagDoctorsList> tagDoctorsList) {
        tagDoctorsAdapter.addDataAll(tagDoctorsList, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll while the fragment is paused; onResume and setUserVisibleHint restart
        // it.
        bannerView.stopHandle();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Restarts the banner only when the host is the home (BaseMainActivity) and tab index 1 is current.
        // Stopping first avoids running two auto-scroll loops.
        if (activity instanceof BaseMainActivity) {
            if (!activity.isFinishing()) {
                int current = ((BaseMainActivity) activity).getCurrentTab();
                if (current == 1) {
                    if (null != bannerView) {
                        bannerView.stopHandle();
                        bannerView.startHandle();
                    }
                }
            }
        }
        updateNewOrderEntry();
    }

    /**
     * Shows the marked icon when shared preferences flag a new order; both icons open the family
     * doctor area. When opened from outside, the icon that initRightButton hid stays hidden.
     */
    private void updateNewOrderEntry() {
        if (!fromOutside) {
            if (!SharedPreferenceUtil.hasNewOrder(getActivity())) {
                setRightIcon(R.drawable.button_mine, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFamilyDoctor();
                    }
                });
            } else {
                setRightIcon(R.drawable.button_mine_note, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFamilyDoctor();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null checks here and in onStop cover a fragment that goes away before
        // createContentView has built the banner.
        if (bannerView != null) {
            bannerView.stopHandle();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (bannerView != null) {
            bannerView.stopHandle();
        }
        super.onStop();
    }

    /**
     * When shown, the banner is restarted (stopped first, so only one loop runs), analytics are
     * recorded and data is loaded. When hidden, the banner stops and page tracking ends. The base
     * class is called last.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (null != bannerView) {
                bannerView.stopHandle();
                bannerView.startHandle();
            }

            if (null != getActivity()) {
                EventTracker.onEvent(getActivity(), "Home_tab_hall");
                TCAgent.onEvent(getActivity(), "Home_tab_hall");
                TCAgent.onPageStart(getActivity(), HallTabFramgentNew.class.getSimpleName());
                // The !firstVisit check skips the core load on the first show and leaves that show
                // to loadAllData below. Because both loads share the counter, only one batch could
                // start anyway.
                if (null != hallDataManager && !firstVisit) {
                    loadCoreData();
                }
            }
            if (firstVisit) {
                loadAllData();
                firstVisit = false;
            }
        } else {
            if (null != bannerView) {
                bannerView.stopHandle();
            }

            if (null != getActivity()) {
                TCAgent.onPageEnd(getActivity(), HallTabFramgentNew.class.getSimpleName());
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setDocActiveData(RCBooth data) {
        docActiveView.setDate(data);
    }
}
