/*
 * Shows a paged list of doctors under an optional banner header, with a filter bar (region,
 * department, hospital) that the adapter supplies. Controllers run each request and post the
 * result to the NoLeakHandler. handleMessage routes it by msg.what, treats arg1 as an error code
 * (zero for success) and obj as the payload, and hides the loading dialog after every message.
 * When a filter popup is asked for and its option list is not cached yet, mFilterType marks the
 * request and the data is loaded; the matching on...Loaded method then reopens the popup and
 * clears the mark. Paging runs through mDocQuery.pageNo: a filter change restarts at page 1, and
 * an idle scroll at the list end asks for the next page.
 */
package com.pingan.papd.ui.activities.fda;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.DMDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.FamousDoctor;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.common.EventTracker;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.controller.FamousDoctorController;
import com.pingan.papd.entity.DepartmentInfoWrap;
import com.pingan.papd.entity.HospitalInfoWrap;
import com.pingan.papd.entity.MallProvinceWrap;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.ui.activities.search.SearchPageType;
import com.pingan.papd.ui.views.BannerView;
import com.pingan.papd.ui.views.fda.FamousDoctorFilterBar.FilterType;
import com.pingan.papd.ui.views.fda.FamousDoctorFilterBar.OnFilterClickListener;
import com.pingan.papd.ui.views.win.IListDataEntity;
import com.pingan.papd.ui.views.win.ListPopupWindow;
import com.pingan.papd.ui.views.win.PopupWinFactory;
import com.pingan.papd.utils.DoctorNavigator;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名医名院入口Activity
 */
@Deprecated
public class FamousDoctorListActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {
    /**
     * Sent as the page size of every doctor query; a returned page shorter than this is taken as
     * the last one and removes the "load more" footer.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Gets the handler in onCreate, so its results come back as handler messages rather than
     * return values.
     */
    private FamousDoctorController mController;
    /**
     * Filled by ViewUtils.inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.pinned_header_lits_view)
    StickyListHeadersListView mListView;

    /**
     * Wraps mFamousDoctorList and owns the filter bar whose selected values startFilterDoctor
     * copies into the query.
     */
    FamousDoctorListAdapter mAdapter;

    // 筛选区域，科室，就诊医院的数据列表
    List<DepartmentInfoWrap> departmentInfos = new ArrayList<>();
    /**
     * Province and hospital option caches, refilled only when a non-null list arrives, so a failed
     * load keeps the previous entries; the hospital cache holds one province's hospitals at a
     * time.
     */
    List<MallProvinceWrap> mProvinceList = new ArrayList<>();
    List<HospitalInfoWrap> mHospitalList = new ArrayList<>();
    // 筛选标志
    private FilterType mFilterType = FilterType.NONE;
    // API参数
    private DMDoctorQuery mDocQuery = new DMDoctorQuery();
    // 上次选择省份,缓存
    private MallProvinceWrap mLastCheckedProvince;
    // 消息处理
    private NoLeakHandler handler;
    // List滑动监听最底端标记
    boolean isEnd;
    // 是否正在弹窗显示
    boolean isPopWinShowing = false;

    /**
     * Loads the banner and handles banner clicks; it posts its result to the same handler as
     * mController (case 12).
     */
    JigSawController mJigSawController;

    // 一键选医生按钮
    @ViewInject(R.id.fda_action_pick_doctor)
    private Button mDoctorPick;

    // banner view
    private BannerView mBannerView;

    // listview adapter data set
    private List<FamousDoctor> mFamousDoctorList = new ArrayList<>();
    /**
     * Order id from the launching intent, -1 when the extra is absent; it is passed on when a
     * doctor's detail page is opened.
     */
    private long mServiceOrderId;

    // Footer view
    private TextView mFooterView;

    /**
     * The two true arguments make the image loader pause during both scrolling and flinging; the
     * overrides add next-page loading on top of that.
     */
    private PauseOnScrollListener mPauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true) {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last visible row is the adapter's last row, headers and footer
            // included; e.g. first 5, visible 6, total 11 gives 5 + 6 == 11, so true.
            isEnd = (firstVisibleItem + visibleItemCount) == totalItemCount;
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The next page is requested only once scrolling has stopped at the end. pageNo is not
            // reset here because onFamousDoctorLoaded has already moved it on.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (isEnd) {
                    startFilterDoctor(false);
                }
            }
            super.onScrollStateChanged(view, scrollState);
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // Each case matches a result type posted by a controller; arg1 zero means success, and any
        // other value is an error code.
        switch (msg.what) {
        case 12:
            if (msg.arg1 == 0) {
                // A null obj fails instanceof too, so it takes the else branch and the banner
                // header is removed.
                if (msg.obj instanceof RCBooth) {
                    List<RCShowcase> items = (msg.obj == null ? null : ((RCBooth) msg.obj).showcases);
                    // 有则显示，否则移除
                    if ((items == null ? 0 : items.size()) < 1) {
                        mListView.removeHeaderView(mBannerView);
                    } else if (mListView.getHeaderViewsCount() <= 0) {
                        mListView.addHeaderView(mBannerView);
                    }
                    mBannerView.setBannerList(items);
                } else {
                    mListView.removeHeaderView(mBannerView);
                }
            }
            break;
        case 100:
            // An error toast appears only while the user is waiting for a filter popup
            // (mFilterType set); otherwise an error with no list payload is silently ignored.
            if (msg.arg1 != 0 && (FilterType.NONE != mFilterType)) {
                ToastUtil.show(this, R.string.fda_data_load_error_region);
            } else if (msg.obj instanceof List<?>) {
                onRegionDataLoaded((List<MallProvinceWrap>) msg.obj);
            }
            break;
        case 200:
            if (msg.arg1 != 0 && (FilterType.NONE != mFilterType)) {
                ToastUtil.show(this, R.string.fda_data_load_error_department);
            } else if (msg.obj instanceof List<?>) {
                onDepartmentDataLoaded((List<DepartmentInfoWrap>) msg.obj);
            }
            break;
        case 300:
            if (msg.arg1 != 0 && (FilterType.NONE != mFilterType)) {
                ToastUtil.show(this, R.string.fda_data_load_error_hospital);
            } else if (msg.obj instanceof List<?>) {
                onHospitalDataLoaded((List<HospitalInfoWrap>) msg.obj);
            }
            break;
        case 400: {
            // A failed first-page query empties the list and drops the footer, so no stale page
            // stays on screen. A failed later page keeps the pages already shown.
            if (msg.arg1 != 0) {
                // load data error
                ToastUtil.show(this, R.string.fda_data_load_null);
                onFamousDoctorLoaded(null);
            } else if (msg.obj instanceof List<?>) {
                onFamousDoctorLoaded((List<FamousDoctor>) msg.obj);
            }
            break;
        }
        case 700:
            if (msg.arg1 != 0) {
                // This one error code goes to the navigator's access-denied handling; any other
                // code is turned into text by ErrorMessageUtil and shown as a toast.
                if (6000071 == msg.arg1) {
                    DoctorNavigator.handleAccessDenied(this);
                } else {
                    String errMsg = ErrorMessageUtil.getErrorMessage(mContext, msg.arg1);
                    LocalUtils.showToast(mContext, errMsg);
                }
            } else if (msg.obj instanceof ConsultingContext) {
                // The payload of getDoctorGuiderInfo's request, checked for completeness by
                // jumpActivityByStatus.
                jumpActivityByStatus((ConsultingContext) msg.obj);
            }
            break;
        default:
            break;
        }
        // Runs for every message, including ones for which no dialog was shown, so each path that
        // shows the dialog relies on some reply arriving.
        hideLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_doctor_list);
        // 注入获取到的view
        ViewUtils.inject(this);

        // 初始化界面
        initView();
        // Read after initView but before any request, since only seeDoctorDetail uses it.
        mServiceOrderId = getIntent().getLongExtra("service_order_id", -1L);

        // The handler must exist before both controllers are built, because each is given it to
        // post results to.
        handler = new NoLeakHandler(this);
        mController = new FamousDoctorController(this, handler);
        mJigSawController = new JigSawController(this, handler);

        // The query starts at page 1 with no filters; loadData then sends the first doctor query
        // and preloads the option lists and the banner.
        resetQuery();
        loadData();
    }

    /**
     * 重置查询参数
     */
    private void resetQuery() {
        // Setting pageNo back to 1 makes onFamousDoctorLoaded clear the list before adding the
        // next result; the nulled codes are refilled from the filter bar in startFilterDoctor.
        mDocQuery.pageNo = 1;
        mDocQuery.pageSize = PAGE_SIZE;
        mDocQuery.departmentCode = null;
        mDocQuery.provCode = null;
        mDocQuery.hospital = null;
    }

    private void initView() {

        // 创建ListView HeaderView
        createHeaderViews();

        // 设置List数据
        mAdapter = new FamousDoctorListAdapter(this, mFamousDoctorList);
        // NONE is ignored; every other type opens its popup through showFilterPanelByType.
        mAdapter.setOnFilterClickListener(new OnFilterClickListener() {

            @Override
            public void onFilterClick(FilterType type) {
                if (FilterType.NONE != type) { // REGION, DEPARTMENT, HOSPITAL
                    showFilterPanelByType(type);
                }
            }
        });

        // Lets list rows draw under the pinned filter header and keeps section headers pinned
        // while scrolling.
        mListView.setDrawingListUnderStickyHeader(true);
        mListView.setAreHeadersSticky(true);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header views, so the header count is subtracted to get the
                // adapter index; e.g. with the banner shown, position 1 is doctor 0 and a tap on
                // the banner at position 0 is ignored.
                if (position >= mListView.getHeaderViewsCount()) { // mListView header
                                                                   // views added
                    EventTracker.onEvent(FamousDoctorListActivity.this, "mingyiguan_mingyi_click");
                    seeDoctorDetail((FamousDoctor) mAdapter.getItem(position - mListView.getHeaderViewsCount()));
                }
            }
        });
        // 设置标题栏显示内容
        onTitleBarInit();

        // 默认显示搜索图标
        showSearchIcon(true, new OnClickListener() {

            @Override
            public void onClick(View view) {
                EventTracker.onEvent(FamousDoctorListActivity.this, "mingyiguan_sousuo_click");
                // Opens the search screen in its famous-doctor mode; this list is left as it is.
                Intent intent = Search2Activity.createIntent(FamousDoctorListActivity.this.mContext, SearchPageType.FAMOUS_DOC);
                startActivity(intent);
            }
        });
    }

    private void createHeaderViews() {
        // 创建ListView HeaderView
        mBannerView = (BannerView) LayoutInflater.from(this).inflate(R.layout.layout_famous_doctor_banner_view, null);
        mListView.addHeaderView(mBannerView);
        mBannerView.setOnBannerItemClickLisetener(new BannerView.IOnBannerItemClickLisetener() {
            @Override
            public void onClick(RCShowcase bannerInfo) {
                // Banner clicks are handed to the jigsaw controller with the activity's context.
                mJigSawController.onShowcaseClick(FamousDoctorListActivity.this.mContext, bannerInfo);
            }
        });
    }

    /**
     * 初始化标题栏操作
     */
    private void onTitleBarInit() {
        showBackView();
        setTitle(R.string.famous_doctor_room);

        // 默认显示更多图标
        showMoreView(R.drawable.fda_search_history_selected, new OnClickListener() {

            @Override
            public void onClick(View view) {
                EventTracker.onEvent(FamousDoctorListActivity.this, "mingyiguan_jilu_click");
                goHistoryActivity();
            }
        });
    }

    /**
     * 跳转至历史搜索记录界面
     */
    final void goHistoryActivity() {
        startActivity(new Intent(this, FamousDoctorHistoryActivity.class));
    }

    /**
     * 省份数据加载返回
     * 
     * @param list
     */
    private void onRegionDataLoaded(List<MallProvinceWrap> list) {
        // A null list leaves the cache as it was, so an older successful load is still used.
        if (null != list) {
            mProvinceList.clear();
            mProvinceList.addAll(list);
        }

        // The popup opens only if the user asked for it; preloads from loadData come in with
        // mFilterType NONE and only fill the cache.
        if (FilterType.REGION == mFilterType) {
            if (mProvinceList.isEmpty()) {
                ToastUtil.show(this, R.string.fda_data_load_null_region);
            } else {
                showRegionFilterWin();
            }
            // Clearing the mark keeps later region results from opening a popup by themselves.
            mFilterType = FilterType.NONE;
        }
    }

    /**
     * 科室数据加载返回
     * 
     * @param list
     */
    private void onDepartmentDataLoaded(List<DepartmentInfoWrap> list) {
        // Same cache rule as the province list: null keeps the previous department entries.
        if (null != list) {
            departmentInfos.clear();
            departmentInfos.addAll(list);
        }

        // The department popup opens only when a department request is pending; the mark is then
        // cleared.
        if (FilterType.DEPARTMENT == mFilterType) {
            if (departmentInfos.isEmpty()) {
                ToastUtil.show(this, R.string.fda_data_load_null_department);
            } else {
                showDepartmentFilterWin();
            }
            mFilterType = FilterType.NONE;
        }

    }

    /**
     * 医院数据加载返回
     * 
     * @param list
     */
    private void onHospitalDataLoaded(List<HospitalInfoWrap> list) {
        // Same cache rule for hospitals: a null result keeps the current entries.
        if (null != list) {
            mHospitalList.clear();
            mHospitalList.addAll(list);
        }

        // The hospital popup opens only when a hospital request is pending; the mark is then
        // cleared.
        if (FilterType.HOSPITAL == mFilterType) {
            if (mHospitalList.isEmpty()) {
                ToastUtil.show(this, R.string.fda_data_load_null_hospital);
            } else {
                showHospitalFilterWin();
            }
            mFilterType = FilterType.NONE;
        }
    }

    /**
     * 名医数据加载完成
     * 
     * @param list
     */
    private void onFamousDoctorLoaded(List<FamousDoctor> list) {
        // Taken before pageNo is advanced, so clearing and scrolling to the top follow the page
        // that was asked for.
        boolean firstPage = mDocQuery.pageNo == 1;
        if (list != null) {
            if (mDocQuery.pageNo == 1) {
                mAdapter.clear();
            }
            // Trace: page 1 returns 10 items, so the list is cleared, the footer is added and
            // pageNo becomes 2; page 2 returns 4 (< 10), so the footer is removed, the items are
            // appended and pageNo becomes 3.
            if (list.size() < mDocQuery.pageSize) {
                removeFooterView();
            } else {
                addFooterView();
            }
            mAdapter.addAll(list);
            mDocQuery.pageNo += 1; // 下一页
        } else {

            // A null list means the load failed. On the first page the list is cleared; the
            // footer is removed, and pageNo is not advanced.
            if (firstPage) {
                mAdapter.clear();
            }
            removeFooterView();
        }

        // Only a new first page jumps back to the top; later pages keep the scroll position.
        if (null != mListView && firstPage) {
            mListView.setSelection(0);
        }
        // Needed on both paths, since clear and addAll are applied to the adapter directly.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据筛选类型动态显示筛选面板
     * 
     * @param type
     */
    final void showFilterPanelByType(FilterType type) {
        // HOSPITAL and any unlisted type, NONE included, open the hospital popup.
        switch (type) {
        case REGION:// 地域
            EventTracker.onEvent(this, "mingyiguan_quanguo_click");
            showRegionFilterWin();
            break;

        case DEPARTMENT:// 科室
            EventTracker.onEvent(this, "mingyiguan_keshi_click");
            showDepartmentFilterWin();
            break;

        case HOSPITAL:// 就诊医院
        default:
            EventTracker.onEvent(this, "mingyiguan_yiyuan_click");
            showHospitalFilterWin();
            break;

        }
    }

    /**
     * 选择医院
     */
    private void showHospitalFilterWin() {
        // Blocks a second popup while one is open; the flag is cleared in each popup's onDismiss.
        if (isPopWinShowing)
            return;
        // 判断已选地域
        MallProvinceWrap currProv = (MallProvinceWrap) mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.REGION);

        // 判断上次选择是否有更新
        if (null != mLastCheckedProvince && !mLastCheckedProvince.equals(currProv)) {
            // 地域数据有更新 需重新加载
            mHospitalList.clear();
            mLastCheckedProvince = currProv;
        }

        // With no region or the default one, a toast asks for a region and the region filter is
        // opened instead.
        if (null == currProv || MallProvinceWrap.isDefaultProvince((MallProvinceWrap) mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.REGION))) {
            ToastUtil.show(this, R.string.fda_filter_no_region_choose);
            mAdapter.getFamousDoctorFilterBar().performFilter(FilterType.REGION);
            return;
        }

        // 无数据，加载数据并显示
        if (mHospitalList.isEmpty()) {
            mFilterType = FilterType.HOSPITAL; // 打标
            showLoadingDialog("");
            loadHospitalData(currProv.code);
            return;
        }

        // 已缓存数据，直接显示弹窗
        mLastCheckedProvince = currProv;// 更新上次选择省份
        ListPopupWindow popWin = PopupWinFactory.newInstance(this, new ListPopupWindow.OnChangeListener<HospitalInfoWrap>() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, HospitalInfoWrap item) {
                // Choosing a hospital starts a fresh query from page 1 with the new filter values.
                mAdapter.getFamousDoctorFilterBar().setFilterValueByType(FilterType.HOSPITAL, item);
                startFilterDoctor(true);
            }

            @Override
            public void onDismiss() {
                // The filter bar's setFilterCancel is called and the guard is reset, so another
                // popup can open.
                mAdapter.getFamousDoctorFilterBar().setFilterCancel(); // 取消筛选
                isPopWinShowing = false;
            }
        });

        // 设置筛选初始值
        IListDataEntity hospitalInfoWrap = mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.HOSPITAL);
        // With nothing chosen yet, the default hospital entry is preselected.
        popWin.setData(mHospitalList, (hospitalInfoWrap == null ? HospitalInfoWrap.getDefaultHospitalInfo() : (HospitalInfoWrap) hospitalInfoWrap));
        // 弹窗显示
        popWin.showWindowDown(mAdapter.getFamousDoctorFilterBar());

        // Taken from the window's real state, so a window that failed to show does not block later
        // popups.
        isPopWinShowing = popWin.isShowing();
    }

    /**
     * 选择地域
     */
    public void showRegionFilterWin() {
        if (isPopWinShowing)
            return;

        // 无数据，先加载数据
        if (null == mProvinceList || mProvinceList.isEmpty()) {
            mFilterType = FilterType.REGION; // 打标
            showLoadingDialog("");
            loadRegionData();
            return;
        }

        // 已缓存数据，直接显示弹窗
        ListPopupWindow popWin = PopupWinFactory.newInstance(this, new ListPopupWindow.OnChangeListener<MallProvinceWrap>() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, MallProvinceWrap item) {

                // 筛选地域，并清空筛选医院信息
                mAdapter.getFamousDoctorFilterBar().setFilterValueByType(FilterType.REGION, item);
                // Hospitals depend on the province, so a new region resets the hospital filter to
                // its default before the query starts.
                mAdapter.getFamousDoctorFilterBar().setFilterValueByType(FilterType.HOSPITAL, HospitalInfoWrap.getDefaultHospitalInfo());

                // 开启筛选
                startFilterDoctor(true);
            }

            @Override
            public void onDismiss() {
                mAdapter.getFamousDoctorFilterBar().setFilterCancel(); // 取消筛选
                isPopWinShowing = false;
            }
        });

        // 设置筛选初始值
        IListDataEntity mallProvinceWrap = mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.REGION);
        // With no region chosen yet, the default province is preselected.
        popWin.setData(mProvinceList, (mallProvinceWrap == null ? MallProvinceWrap.getDefaultProvince() : (MallProvinceWrap) mallProvinceWrap));
        // 弹窗显示
        popWin.showWindowDown(mAdapter.getFamousDoctorFilterBar());

        isPopWinShowing = popWin.isShowing();
    }

    /**
     * 选择科室
     */
    public void showDepartmentFilterWin() {
        if (isPopWinShowing)
            return;

        // 无数据，先加载数据
        if (null == departmentInfos || departmentInfos.isEmpty()) {
            mFilterType = FilterType.DEPARTMENT; // 打标
            showLoadingDialog("");
            loadDepartmentData();
            return;
        }

        // 已有数据，直接显示弹窗
        ListPopupWindow popWin = PopupWinFactory.newInstance(this, new ListPopupWindow.OnChangeListener<DepartmentInfoWrap>() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, DepartmentInfoWrap item) {
                mAdapter.getFamousDoctorFilterBar().setFilterValueByType(FilterType.DEPARTMENT, item);
                // Choosing a department starts a fresh query from page 1.
                startFilterDoctor(true);
            }

            @Override
            public void onDismiss() {
                mAdapter.getFamousDoctorFilterBar().setFilterCancel(); // 取消筛选
                isPopWinShowing = false;

            }
        });

        // 设置筛选初始值
        IListDataEntity departInfo = mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.DEPARTMENT);
        // With no department chosen yet, the default department entry is preselected.
        popWin.setData(departmentInfos, (departInfo == null ? DepartmentInfoWrap.getDefaultDepartmentInfo() : (DepartmentInfoWrap) departInfo));
        // 弹窗显示
        popWin.showWindowDown(mAdapter.getFamousDoctorFilterBar());

        isPopWinShowing = popWin.isShowing();
    }

    /**
     * 查看名医详情
     * 
     * @param famousDoctor
     */
    final void seeDoctorDetail(FamousDoctor famousDoctor) {
        // An entry with no doctor info has no id to open, so the tap does nothing.
        if (null == famousDoctor || null == famousDoctor.doctorInfo) {
            return;
        }
        DoctorNavigator.openDoctorDetail(mContext, famousDoctor.doctorInfo.doctorId, mServiceOrderId);
    }

    private void loadData() {
        // The first page is asked for without resetting the query; no filter values are chosen
        // yet, so the codes stay null. The hospital list is not preloaded because it needs a
        // chosen province.
        startFilterDoctor(false);
        loadRegionData();
        loadDepartmentData();
        loadBannerData();
    }

    /**
     * 1 加载地域数据
     */
    private void loadRegionData() {
        // Its result comes back as handler case 100.
        mController.loadRegionList();
    }

    /**
     * 2 加载科室数据
     */
    private void loadDepartmentData() {
        // Its result comes back as handler case 200.
        mController.loadDepartmentList();
    }

    /**
     * 3 加载就诊医院数据
     */
    private void loadHospitalData(String provCode) {
        // Its result comes back as handler case 300, for the given province code only.
        mController.loadHospitalList(provCode);
    }

    /**
     * 4 加载banner显示
     */
    private void loadBannerData() {
        // Its result comes back as handler case 12.
        mJigSawController.loadBanner();
    }

    /**
     * 5 加载名医信息列表
     * 
     * @param resetQuery
     */
    final void startFilterDoctor(boolean resetQuery) {
        // 显示数据加载弹窗
        if (mFamousDoctorList.isEmpty() || resetQuery) {
            // The dialog shows only for a first load or a new filtered query; next-page loads run
            // without it. handleMessage hides it when the reply arrives.
            showLoadingDialog("");
        }

        if (resetQuery) { // 重置查询条件
            // The reset runs before the filter values are read, so the codes it nulls are filled
            // again below and only pageNo stays reset.
            resetQuery();
        }

        // 地域、科室、医院
        if (null != mAdapter && (null != mAdapter.getFamousDoctorFilterBar())) {
            MallProvinceWrap mallProvinceWrap = (MallProvinceWrap) mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.REGION);
            // Default ("all") entries become null, so the query sends no condition for that field.
            mDocQuery.provCode = (null == mallProvinceWrap || MallProvinceWrap.isDefaultProvince(mallProvinceWrap)) ? null : mallProvinceWrap.code;
            DepartmentInfoWrap infoWrap = (DepartmentInfoWrap) mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.DEPARTMENT);
            mDocQuery.departmentCode = (null == infoWrap || DepartmentInfoWrap.isDefaultDepartmentInfo(infoWrap)) ? null : infoWrap.deptCode;
            HospitalInfoWrap hospitalInfoWrap = (HospitalInfoWrap) mAdapter.getFamousDoctorFilterBar().getFilterValueByType(FilterType.HOSPITAL);
            mDocQuery.hospital = null == hospitalInfoWrap || HospitalInfoWrap.isDefaultHospitalInfo(hospitalInfoWrap) ? null : hospitalInfoWrap.hospitalCode;
        }

        // Its result comes back as handler case 400 and goes through onFamousDoctorLoaded.
        mController.queryFamousDoctors(mDocQuery);
    }

    /**
     * 一键选择医生
     * 
     * @param view
     */
    @OnClick(R.id.fda_action_pick_doctor)
    private void onPickDoc4Me(View view) {
        EventTracker.onEvent(this, "Find_Famous_Doctor_Click");
        getDoctorGuiderInfo();
    }

    /**
     * 获取导诊信息
     */
    private void getDoctorGuiderInfo() {
        showLoadingDialog("");
        // Its result comes back as handler case 700; the dialog is hidden when that message is
        // handled.
        mController.getDoctorGuiderInfo(0L);
    }

    /**
     * 校验导诊结果，无效时提示
     * 
     * @param consultingContext
     */
    private void jumpActivityByStatus(ConsultingContext consultingContext) {
        // A toast is shown if the context lacks either the doctor or the consulting info.
        if (null == consultingContext || null == consultingContext.doctorInfo || null == consultingContext.consultingInfo) {
            ToastUtil.show(mContext, R.string.fda_doc_find_failed);
            return;
        }
    }

    // 是否滚场用户
    private boolean isCardValidUser() {
        return SharedPreferenceUtil.isCardUser(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mBannerView) {
            // The banner's handler is stopped while the screen is not in the foreground; onResume
            // starts it again.
            mBannerView.stopHandle();
        }
    }

    @Override
    protected void onStop() {
        if (null != mBannerView) {
            mBannerView.stopHandle();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mBannerView) {
            // It is stopped before being started, so each resume begins from a stopped state.
            mBannerView.stopHandle();
            mBannerView.startHandle();
        }
        // The pause-on-scroll listener is set again on every resume.
        applyScrollListener();
    }

    private void applyScrollListener() {
        if (mListView != null) {
            mListView.setOnScrollListener(mPauseOnScrollListener);
        }
    }

    @Override
    protected void onDestroy() {
        if (mBannerView != null) {
            mBannerView.stopHandle();
        }
        // The NoLeakHandler is marked invalid while the activity is still alive, before
        // super.onDestroy runs.
        handler.setValid(false);
        super.onDestroy();
    }

    // 移除底部添加
    private void removeFooterView() {
        // mFooterView is the only footer this class adds, so a non-zero count means it is
        // attached.
        if (mListView != null && mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mFooterView);
        }
    }

    // 底部添加
    private void addFooterView() {
        if (mListView != null && mListView.getFooterViewsCount() < 1) {
            // The footer view is built once on first use and reused each time it is added again.
            if (null == mFooterView) {
                mFooterView = new TextView(this);
                mFooterView.setGravity(Gravity.CENTER);
                // The dimension resource is read in pixels and cut to an int for setPadding.
                int patting = (int) getResources().getDimension(R.dimen.padding_5dp);
                mFooterView.setPadding(0, patting, 0, patting);
                mFooterView.setText(R.string.push_load_more);
            }
            mListView.addFooterView(mFooterView);
        }
    }

}
