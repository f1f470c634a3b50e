/*
 * Shows a pull-to-refresh list of home-page sections filled from a view model, and asks for that
 * data again whenever a broadcast, an EventBus event, a user-info change or an IM message box
 * change arrives. onCreate registers receivers and the event bus. createTabView then builds the
 * RecyclerView with its delegates, obtains viewModule in observeViewModels, and only after that
 * starts the first load. LiveData results come back to observers that replace the adapter list,
 * set the title bar colour, float view and refresh mode, and end the refresh animation. A delayed
 * popup query stores its result in popupData and posts a HomePageDialogEvent, which opens a coupon
 * dialog only while the first tab is current.
 */
package com.pingan.papd.medical.mainpage;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.acklog.AckLogManger;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulebasic.user.model.UserInfo;
import com.ixrovo.modulemessage.im.IMMessageManager;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.common.EventHelper;
import com.pingan.consultation.activity.FamilyDoctorRebindActivity;
import com.pingan.consultation.common.DoctorSku;
import com.pingan.consultation.scheme.SchemeWrapper;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.entity.PopupQueryData;
import com.pingan.papd.entity.PopupQueryReqData;
import com.pingan.papd.hmp.adapter.MedicalMainPageAdapter;
import com.pingan.papd.hmp.event.HomePageDialogEvent;
import com.pingan.papd.hmp.event.HomePageRefreshEvent;
import com.pingan.papd.hmp.ptr.PtrAnimationFrameLayout;
import com.pingan.papd.medical.mainpage.adapter.MedicalPageAdapter;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemViewManager;
import com.pingan.papd.medical.mainpage.adapter.delegate.MedicalDelegateManagerProvider;
import com.pingan.papd.medical.mainpage.adapter.delegate.da.DynamicAppraiseViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.MPMedicalNewsDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm.DHeadLineViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.hm.PDHealthManagerDelegate;
import com.pingan.papd.medical.mainpage.entity.Resource;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;
import com.pingan.papd.medical.mainpage.view.MPFloatView;
import com.pingan.papd.medical.mainpage.vm.MPViewModuleImpl;
import com.pingan.papd.medical.mainpage.vm.PdViewModelFactory;
import com.pingan.papd.medical.mainpage.vm.RxJavaErrorProcess;
import com.pingan.papd.medical.mainpage.vm.UserInfoChangeHander;
import com.pingan.papd.ui.activities.family.FamilyLeaveActivity;
import com.pingan.papd.ui.activities.main.BaseMainActivity;
import com.pingan.papd.ui.activities.main.MainTabFragment;
import com.pingan.papd.ui.activities.main.medical.del.PersonalSwitchButtonDelegate;
import com.pingan.papd.ui.activities.main.medical.manager.MedicalTitleBarColorManager;
import com.pingan.papd.ui.fragments.tabs.company.CompanyEvent;
import com.pingan.papd.ui.views.hmp.MainPageOverlayAdView;
import com.pingan.papd.utils.CouponDialogManager;
import com.pingan.repository.APICodeHandler;
import com.pingan.repository.JKSyncRequest;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MedicalMainPageFragment extends MainTabFragment implements LifecycleOwner {
    // The support library in use (25.4.0) does not make a Fragment a LifecycleOwner, so the page
    // reports its own lifecycle to the LiveData observers and delegates it hands itself to.
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Only read by onEvent(CompanyEvent), which refreshes it when it is not null.
     */
    MedicalMainPageAdapter adapter;
    /**
     * Stays null until createTabView builds the delegate manager, so onStop and onResume check it
     * before pausing or resuming the course animation.
     */
    private PDHealthManagerDelegate healthManagerDelegate;
    private MPFloatView floatView;
    /**
     * Stays null until observeViewModels runs; refreshViewModels checks for that, but the
     * receiver, loadData and the observers expect it to be set.
     */
    private MPViewModuleImpl viewModule;
    private MPMedicalNewsDelegate newsDelegate;
    private PtrAnimationFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Written by the popup query response and read by showPopupDialog, which clears its popup
     * flag, so one query result opens at most one dialog; confirming a required popup drops it to
     * null.
     */
    private PopupQueryData popupData;
    private MainPageOverlayAdView overlayAdView;

    private PersonalSwitchButtonDelegate switchButtonDelegate = new PersonalSwitchButtonDelegate();

    /**
     * Receives both the context-level and the local broadcast registration; an
     * "action_native_family" intent loads by its doctorId (0 if the extra is absent), and every
     * other action, such as "event_card_activated", refreshes the main page data.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_native_family".equalsIgnoreCase(intent.getAction())) {
                final long doctorId = intent.getLongExtra("doctorId", 0L);
                viewModule.loadByTimestamp(doctorId);
            } else {
                viewModule.refreshMainPageData();
            }
        }
    };
    private MedicalPageAdapter pageAdapter;
    private DHeadLineViewModel headLineViewModel;
    /**
     * newsDelegate calls this when it creates its head-line view model; keeping the model lets
     * observeHeadLine tie load-more completion and the hasMore flag to the refresh layout.
     */
    private MPMedicalNewsDelegate.OnDHeadLineViewModelCreateListener headLineListener = new MPMedicalNewsDelegate.OnDHeadLineViewModelCreateListener() {
        @Override
        public void onCreate(DHeadLineViewModel vm) {
            headLineViewModel = vm;
            observeHeadLine();
        }
    };


    /**
     * The tab name and background colour go into the arguments Bundle so that they survive when
     * the system recreates the fragment.
     */
    public static MedicalMainPageFragment newInstance(String tabName, int bgColor) {
        final MedicalMainPageFragment fragment = new MedicalMainPageFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("tab_name", tabName);
        bundle.putInt("bg_color", bgColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // RxJavaPlugins holds one process-wide error handler, so this replaces any earlier one and
        // sends undeliverable errors from every stream to RxJavaErrorProcess.
        RxJavaPlugins.setErrorHandler(throwable -> RxJavaErrorProcess.handleError(throwable));
        // The permission string is built from the package name, so only senders holding that
        // permission can deliver this context-level broadcast.
        getContext().registerReceiver(receiver, new IntentFilter("event_card_activated"),
                getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        // The local registration also listens for "action_native_family", which the context-level
        // registration above does not include.
        IntentFilter filter = new IntentFilter("event_card_activated");
        filter.addAction("action_native_family");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        EventHelper.trackPage(getActivity(), "pg-pd_doctor_main");
        //埋点
        MPEvent.create(context).setEventId("app.medmain.0.0").post();
        // EventBus finds the onEvent methods below by name, and onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // The item-view manager is a shared singleton, so it is cleared on create and again on
        // destroy to keep items from an earlier page instance from staying in it.
        DyncLoadItemViewManager.getInstance().clear();
    }

    @Override
    public View createTabView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medical_main_page_v2, null);
        initRecyclerView(view);
        // observeViewModels creates viewModule, so it must run before loadInitialData, which calls
        // viewModule.refreshMainPageData.
        observeViewModels();
        loadInitialData();
        // This lookup comes after loadInitialData, so during that first load showLoading finds the
        // field null and does nothing.
        overlayAdView = (MainPageOverlayAdView) view.findViewById(R.id.main_overlay_ads);
        switchButtonDelegate.bindSwitchButton(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means the host activity must be a BaseMainActivity. The popup query is
        // scheduled only when that activity reports that no popup has been shown yet.
        if (!((BaseMainActivity) getActivity()).hasShownPopup()) {
            // The Handler uses the looper of the calling thread, here the main thread, so
            // requestPopupQuery starts there five seconds later.
            new Handler().postDelayed(() -> requestPopupQuery(), 5 * 1000);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle events that move up are sent after super, and those that move down (pause,
        // stop, destroy) before it, so observers stop before the fragment itself winds down.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
        // Pauses every appraise view model as a group; onResume resumes them and onDestroy
        // releases them.
        DynamicAppraiseViewModel.pauseAll();
        if (healthManagerDelegate != null) {
            healthManagerDelegate.pauseCourseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        trackPageShow();
        // Each resume refreshes the view models, so returning to the page always asks for fresh
        // section and network data.
        DynamicAppraiseViewModel.resumeAll();
        refreshViewModels();
        AckLogManger.sInstance.logAck(5);
        //埋点
        MPEvent.create(context).setEventId("app.medmain.onshow.0").post();
        if (healthManagerDelegate != null) {
            healthManagerDelegate.resumeCourseAnimation();
        }
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        DynamicAppraiseViewModel.releaseAll();
        EventBus.getDefault().unregister(this);
        switchButtonDelegate.unsubscribe();
        if (newsDelegate != null) {
            newsDelegate.onResume();
        }
        DyncLoadItemViewManager.getInstance().clear();
    }

    /**
     * A pager can call this before the fragment is attached, so refreshing and tracking run only
     * when the tab turns visible and context is set; the title colour is updated on both show and
     * hide.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DynamicAppraiseViewModel.setVisibleAll(isVisibleToUser);
        updateTitleBarColor();
        if (isVisibleToUser && context != null) {
            refreshViewModels();
            //埋点
            MPEvent.create(context).setEventId("app.medmain.onshow.0").post();
        }
    }

    private void showLoading() {
        if (overlayAdView != null) {
            overlayAdView.startLoading();
        }
    }

    /**
     * The checks run in order and the first match wins. Null does nothing, a sold-out status opens
     * the rebind screen, an offline doctor opens the leave screen, and any other doctor opens the
     * consult chat. A doctor who is both sold out and offline therefore goes to rebind.
     */
    private void openDoctorConsult(DoctorInfo doctorInfo) {
        if (doctorInfo == null) {
            return;
        }

        if (DoctorSku.SALEOUT.name().equals(doctorInfo.status)) {
            startActivity(new Intent(context, FamilyDoctorRebindActivity.class));
            return;
        }

        if ("OFFLINE".equals(doctorInfo.userOnlineStatusEnums)) {
            startActivity(FamilyLeaveActivity.createIntent(context, doctorInfo.doctorId));
            return;
        }

        // The chat scheme takes its arguments as one JSON string; if building it fails, no chat is
        // opened.
        try {
            JSONObject json = new JSONObject();
            json.put("doctorId", doctorInfo.doctorId);
            json.put("doctorName", doctorInfo.name);
            json.put("serviceType", ConsultType.FAMILY_DOCTOR);
            json.put("scene", 4);
            json.put("isCharged", doctorInfo.isCharged);
            SchemeWrapper.openConsultChat(context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 is the event the popup query posts, and the dialog shows only while the current tab
     * index is 0; otherwise popupData is kept for a later event.
     */
    public void onEvent(HomePageDialogEvent event) {
        if (event.type == 1 && ((BaseMainActivity) activity).getCurrentTabIndex() == 0) {
            showPopupDialog();
        }
    }

    public void onEvent(CompanyEvent e) {
        DLog.withTag("MedicalMainPageFragment").logMessage("onEvent");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(final HomePageRefreshEvent e) {
        // Waits one second before reloading, then reloads through the non-refresh path, the same
        // one user-info changes use.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        }, 1000);
    }

    private void trackPageShow() {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("source", "medMain");
        EventHelper.trackEventWithMapAndKey(getActivity(), "pajk_med_revolve_page_show", "", ext);
    }

    /**
     * 弹框接口查询
     */
    private void requestPopupQuery() {
        // The request runs on the io scheduler and its result is handled on the main thread. The
        // popup event is posted only when the response code is 0 and the content has its popup
        // flag set.
        final Request.Builder builder = new Request.Builder()
                .setApiName("octopus.popupQuery")
                .addParam("query", new Gson().toJson(new PopupQueryReqData("phys-med-mp01")));
        JKSyncRequest.requestApiObservable(builder.build(), PopupQueryData.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<PopupQueryData>>() {
                    @Override
                    public void accept(ApiResponse<PopupQueryData> orderBaseResponse) throws Exception {
                        handleResponse(orderBaseResponse);
                    }

                    public void handleResponse(ApiResponse<PopupQueryData> orderBaseResponse) throws Exception {
                        int code = APICodeHandler.getResponseCode(orderBaseResponse);
                        // popupData is replaced on every response, even an error one, so a failed
                        // query clears any earlier popup.
                        popupData = orderBaseResponse == null ? null : orderBaseResponse.content;
                        if (code == 0 && popupData != null && popupData.popup) {
                            EventBus.getDefault().post(new HomePageDialogEvent(1, true));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Only ResponseException errors produce a toast with the mapped error message;
                    // other failures are dropped without notice.
                    public void handleError(Throwable throwable) throws Exception {
                        boolean isResponseException = throwable instanceof ResponseException;
                        if (isResponseException) {
                            ResponseException responseException = (ResponseException) throwable;
                            int errorCode = responseException.getCode();
                            String msg = ApiErrorMessage.getErrorMessage(getActivity(), errorCode);
                            LocalUtils.showToast(getActivity(), msg);
                        }
                    }
                });
    }

    /**
     * Tells the server that the popup identified by confirmXref was acted on. The response is only
     * passed to the code handler, and a ResponseException error shows a toast.
     */
    private void confirmPopup(String confirmXref) {
        final Request.Builder builder = new Request.Builder()
                .setApiName("octopus.popupConfirm")
                .addParam("req", new Gson().toJson(new PopupQueryReqData("phys-med-mp01", confirmXref)));
        JKSyncRequest.requestApiObservable(builder.build(), PopupQueryData.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<PopupQueryData>>() {
                    @Override
                    public void accept(ApiResponse<PopupQueryData> responseApiResponse) throws Exception {
                        handleResponse(responseApiResponse);
                    }

                    public void handleResponse(ApiResponse<PopupQueryData> responseApiResponse) throws Exception {
                        APICodeHandler.getResponseCode(responseApiResponse);
                        if (responseApiResponse != null) {
                            PopupQueryData data = responseApiResponse.content;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        boolean isResponseException = throwable instanceof ResponseException;
                        if (isResponseException) {
                            isResponseException = throwable instanceof ResponseException;
                            if (isResponseException) {
                                ResponseException responseException = (ResponseException) throwable;
                                int errorCode = responseException.getCode();
                                String msg = ApiErrorMessage.getErrorMessage(getActivity(), errorCode);
                                LocalUtils.showToast(getActivity(), msg);
                            }
                        }
                    }
                });
    }

    /**
     * Clearing the popup flag before building the dialog keeps a repeated HomePageDialogEvent from
     * opening a second one. The binding JSON is parsed into its data list, and only the first
     * entry's image and page URL are used.
     */
    private void showPopupDialog() {
        if (popupData != null && popupData.popup) {
            popupData.popup = false;
            PopupQueryData.Binding binding = new Gson().fromJson(popupData.binding, PopupQueryData.Binding.class);

            new CouponDialogManager.Builder(getContext(), popupData.confirmXref)
                    .setImageUrl(binding.data.get(0).imgUrl).
                            setSchemeUrl(binding.data.get(0).pageUrl).setPositiveClickListener(() -> {
                        HashMap<String, Object> clickIM = new HashMap<>();
                        clickIM.put("confirmXref", popupData.confirmXref);
                        EventHelper.trackEventWithMapAndKey(getActivity(), "pajk_doctor_mainpage_popup_view_click", "",
                                clickIM);
                        // A confirmation is sent only when the popup requires one; popupData is
                        // then set to null, so later dialog events find nothing to show.
                        if (popupData.confirmRequired) {
                            confirmPopup(popupData.confirmXref);
                            popupData = null;
                        }
                    }).show();
        }
    }

    /**
     * Reloads the personal-doctor section and then the network data; both wait for
     * observeViewModels to have created viewModule.
     */
    private void refreshViewModels() {
        if (viewModule != null) {
            viewModule.loadPdSection();
            viewModule.loadFromNetwork();
        }
    }

    /**
     * The adapter starts with an empty list, so the list has content only when the main-page
     * LiveData delivers data while the fragment is visible.
     */
    private void initRecyclerView(View view) {
        final DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager = createDelegateManager();
        recyclerView = (RecyclerView) view.findViewById(R.id.main_recycler);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pageAdapter = new MedicalPageAdapter(new ArrayList<IItemInfo>());
        pageAdapter.setDelegateManager(delegateManager);
        recyclerView.setAdapter(pageAdapter);

        //先给一个空List
        pageAdapter.replaceData(new ArrayList<>());

        refreshLayout = (PtrAnimationFrameLayout) view.findViewById(R.id.ptr_layout);
        // A pull from the top starts a full refresh. A pull from the bottom asks the news delegate
        // for more, and refreshComplete is forced after three seconds in case the head-line model
        // never reports that it has finished.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullRefresh();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                newsDelegate.refresh();
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.refreshComplete();
                    }
                }, 3000);
            }
        });
        refreshLayout.setAnimationEnabled(true);
        refreshLayout.setResistanceFooter(1);
        refreshLayout.setDurationToCloseFooter(500);
        refreshLayout.setForceBackWhenComplete(true);
        // Pulling from the bottom stays off until the head-line model's hasMore switches the mode
        // to BOTH.
        refreshLayout.setMode(PtrAnimationFrameLayout.Mode.REFRESH);

        floatView = (MPFloatView) view.findViewById(R.id.mp_float_view);
        // Each scroll state change is passed to the float view so that it can change its own state
        // while the list moves.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                floatView.updateState(newState);
            }
        });
    }

    /**
     * Takes the shared manager from the provider and adds the news and health delegates under keys
     * 108 and 105. The fields keep both delegates, because lifecycle callbacks and refreshes later
     * call them directly.
     */
    private DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> createDelegateManager() {
        final DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager
                = MedicalDelegateManagerProvider.createManager(getActivity());

        // The fragment is passed as the LifecycleOwner, and headLineListener reports the head-line
        // model back to it once the delegate creates that model.
        newsDelegate = new MPMedicalNewsDelegate(getActivity(), this, headLineListener);
        MedicalDelegateManagerProvider.registerDelegate(delegateManager,
                108, newsDelegate);
        //健康
        healthManagerDelegate = new PDHealthManagerDelegate(getActivity());
        MedicalDelegateManagerProvider.registerDelegate(delegateManager,
                105, healthManagerDelegate);

        return delegateManager;
    }


    private void observeViewModels() {
        viewModule = PdViewModelFactory.obtainViewModel(getActivity());
        //主数据
        viewModule.getMainPageData().observe(this, new Observer<MainPageData>() {
            @Override
            public void onChanged(@Nullable MainPageData mainPageData) {
                // New data is applied only while the fragment is visible, but stopRefreshing runs
                // on every change, so a pull refresh always ends once the main data arrives.
                if (mainPageData != null && isVisible()) {
                    pageAdapter.replaceData(mainPageData.mMainPageDataList);
                    updateTitleBarColor();
                    // Keeps only the appraise view models named in the new data, so models for
                    // sections that left the list are not kept.
                    DynamicAppraiseViewModel.retainModels(mainPageData.mNestingConsultAppraiseViews);
                    checkRefreshMode(mainPageData.loadMoreMode);
                }
                stopRefreshing();
            }
        });

        //监听IM消息变更
        observeIMMessages();
        //图标
        viewModule.getFlowViewData().observe(this, new Observer<DCWidgetModuleInfo>() {

            @Override
            public void onChanged(@Nullable DCWidgetModuleInfo floatInfo) {
                DLog.withTag("MedicalMainPageFragment").setMessage("hahaha--float ball--" + floatInfo).log();
                if (floatView != null) {
                    floatView.setBoothData(floatInfo);
                }
            }
        });

        // Whenever the view model publishes doctor info, a consult chat opens, or the rebind or
        // leave screen when the doctor's status calls for it.
        viewModule.getDoctorInfo().observe(this, new Observer<Resource<DoctorInfo>>() {
            @Override
            public void onChanged(@Nullable Resource<DoctorInfo> doctorInfoResource) {
                openDoctorConsult(doctorInfoResource.data);
            }
        });

        // 用户信息变更时重新加载数据
        LiveData<UserInfo> liveData = UserDataRepository.getInstance().getUserInfo(context);
        if (liveData != null) {
            liveData.observe(this, (UserInfo u) -> {
                DLog.withTag("MedicalMainPageFragment").setMessage("UserInfo--change -=-->" + u).log();
                reloadData();
            });
        }

        // 用户头像变更通知
        UserInfoChangeHander.getInstance().getUserInfoLiveData().observe(this, msg -> {
            DLog.withTag("MedicalMainPageFragment").setMessage("UserInfo-bitmap-change -=-->" + msg).log();
            if (viewModule.isUserBitmapChanged()) {
                reloadData();
            }
        });

    }

    private void observeIMMessages() {
        // The message box LiveData is raw-typed, and null when no box exists; any change refreshes
        // only the personal-doctor data, not the whole page.
        final LiveData data = IMMessageManager.getMessageBoxLiveData();
        if (data != null) {
            data.observe(this, (Observer<List>) value -> {
                DLog.withTag("MedicalMainPageFragment")
                        .setMessage("loadPersonalOfflineMessage--PDMainPageFragment getVIPIMItemsObservable=-->").log();
                //加载讯息数据
                viewModule.refreshPdMainPageData();
            });
        }
    }

    /**
     * Uses the same refresh call as a non-refresh reload and then shows the overlay loading state.
     */
    private void loadInitialData() {
        viewModule.refreshMainPageData();
        showLoading();
    }

    private void reloadData() {
        loadData(false);
    }

    //加载数据
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            viewModule.reloadMainPageData(false);
        } else {
            viewModule.refreshMainPageData();
        }
        showLoading();
    }

    /**
     * Besides reloading the page, a pull also puts the news section into its refreshing state and
     * reloads the dynamically loaded item views.
     */
    private void onPullRefresh() {
        loadData(true);
        if (newsDelegate != null) {
            newsDelegate.setRefreshing(true);
        }
        DyncLoadItemViewManager.getInstance().loadData();
    }

    /**
     * Public and null-safe, so it can be called before the layout exists or after it has gone; it
     * only ends the refresh animation.
     */
    public void stopRefreshing() {
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.refreshComplete();
    }

    /**
     * The personal-doctor colour is used only when the user is a personal-doctor user and this tab
     * is visible. A personal-doctor user who switches to another tab therefore gets the default
     * colour back through setUserVisibleHint(false).
     */
    private void updateTitleBarColor() {
        if (!UserInfoUtil.isPersonalDoctor(context) || !getUserVisibleHint()) {
            DLog.withTag("MedicalMainPageFragment").logMessage("checkPersonDoctorTitleColor----default");
            MedicalTitleBarColorManager.applyDefaultColor(getActivity());
        } else {
            DLog.withTag("MedicalMainPageFragment").logMessage("checkPersonDoctorTitleColor----pd");
            MedicalTitleBarColorManager.applyPersonalDoctorColor(getActivity());
        }
    }


    /**
     * Both observers follow the fragment's lifecycle; a finished head-line load ends any refresh
     * or load-more animation, and hasMore decides whether pulling from the bottom is allowed.
     */
    private void observeHeadLine() {
        headLineViewModel.getLoadFinished().observe(this, value -> {
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
        });
        headLineViewModel.getHasMore().observe(this, value -> {
            if (refreshLayout != null) {
                setRefreshMode(value);
            }
        });
    }

    /**
     * Main data with loadMore false forces refresh-only mode. When loadMore is true the current
     * mode is kept, so whether bottom loading is on is left to the head-line hasMore observer.
     */
    private void checkRefreshMode(boolean loadMore) {
        if (refreshLayout == null) {
            return;
        }

        if (!loadMore) {
            refreshLayout.setMode(PtrAnimationFrameLayout.Mode.REFRESH);
        }

        if (loadMore && refreshLayout.getMode() != PtrAnimationFrameLayout.Mode.BOTH) {
            return;
        }
    }

    /**
     * true enables pulling from both ends (BOTH), so a bottom pull can load more news; false
     * restricts the layout to pull-to-refresh only.
     */
    private void setRefreshMode(boolean b) {
        if (b) {
            refreshLayout.setMode(PtrAnimationFrameLayout.Mode.BOTH);
        } else {
            refreshLayout.setMode(PtrAnimationFrameLayout.Mode.REFRESH);
        }
    }
}
