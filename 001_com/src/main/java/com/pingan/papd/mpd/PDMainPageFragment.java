/*
 * Builds the personal-doctor main page as a pull-to-refresh list with a floating booth view and a
 * network-error view, all fed by LiveData from a shared view model. User and system triggers go
 * out as typed Actions through ActionsCreator: creation, pull, resume, the message box and
 * HomePageRefreshEvent each dispatch one. Results come back through the view model's LiveData to
 * observers that fill the adapter, set the float view or broadcast a count. The fragment drives
 * its own LifecycleRegistry, so those observers deliver only between onStart and onStop and are
 * removed in onDestroy.
 */
package com.pingan.papd.mpd;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixrovo.consult.im.internal.acklog.AckLogManger;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.modulemessage.im.IMMessageManager;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.common.EventHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.hmp.event.HomePageRefreshEvent;
import com.pingan.papd.hmp.ptr.PtrAnimationFrameLayout;
import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.adapter.PDMainPageAdapter;
import com.pingan.papd.mpd.adapter.chain.VipDataClient;
import com.pingan.papd.mpd.adapter.delegate.PDelegateManagerProvider;
import com.pingan.papd.mpd.dispatcher.Dispatcher;
import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.MainPagerEntity;
import com.pingan.papd.mpd.repo.MessageBoxQueryCodeProvider;
import com.pingan.papd.mpd.view.NetworkErrorVM;
import com.pingan.papd.mpd.view.RcConfigFloatView;
import com.pingan.papd.mpd.view.hnv.HealthNewsViewFactory;
import com.pingan.papd.mpd.view.hnv.HealthNewsViewProvider;
import com.pingan.papd.mpd.view.rc.RcConfigItemViewFactory;
import com.pingan.papd.mpd.view.rc.RcConfigViewProvider;
import com.pingan.papd.mpd.vm.PdMainViewModel;
import com.pingan.papd.mpd.vm.PdViewModelFactory;
import com.pingan.papd.ui.activities.main.MainTabFragment;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PDMainPageFragment extends MainTabFragment implements LifecycleOwner {
    // The support library in use (25.4.0) does not make a Fragment a LifecycleOwner, so the page
    // reports its own lifecycle to the LiveData observers it registers.
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Starts with an empty list; only the main-page observer replaces its items.
     */
    private PDMainPageAdapter adapter;
    private RecyclerView recyclerView;
    private ActionsCreator actionsCreator;
    private RcConfigViewProvider itemViewProvider;
    private HealthNewsViewProvider newsViewProvider;
    private RcConfigItemViewFactory itemViewFactory;
    private HealthNewsViewFactory newsViewFactory;
    /**
     * The handlers fetch the view model through the same factory call with the activity, so their
     * calls reach these observers only if the factory returns one instance per activity.
     */
    PdMainViewModel viewModel;
    private PtrAnimationFrameLayout ptrLayout;
    private RcConfigFloatView floatView;
    private ViewStub errorViewStub;
    /**
     * Created on the first failed load and then kept, so later failures do not build a second
     * error view.
     */
    private NetworkErrorVM networkErrorVM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Moves the registry to CREATED before createTabView registers observers, so they attach
        // but stay inactive until onStart.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Lets onEvent receive HomePageRefreshEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        EventHelper.trackPage(getActivity(), "pg-pd_doctor_main");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View createTabView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pd_main_page, null);
        // initViewModels must run before initViews: it creates actionsCreator, which initViews
        // passes to the delegate manager, and loadMainPageData dispatches through it afterwards.
        initViewModels();
        initViews(v);
        loadMainPageData();
        return v;
    }

    private void initViews(View rootView) {
        itemViewFactory = new RcConfigItemViewFactory();
        itemViewProvider = itemViewFactory.createProvider(getActivity());

        newsViewFactory = new HealthNewsViewFactory();
        newsViewProvider = newsViewFactory.createProvider(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.main_recycler);
        // No item animator, so replacing the whole list in setItems does not animate each changed
        // row.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PDMainPageAdapter(new ArrayList<>());
        adapter.setDelegateManager(PDelegateManagerProvider.create(getActivity(),
                actionsCreator, newsViewProvider, itemViewProvider, recyclerView));
        recyclerView.setAdapter(adapter);
        ptrLayout = (PtrAnimationFrameLayout) rootView.findViewById(R.id.ptr_layout);
        // A pull dispatches a type-4 Action; the spinner stops only when the main-page observer
        // next fires.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshMainPage();
            }
        });
        // Horizontal drags pass to the children instead of starting a pull.
        ptrLayout.disableWhenHorizontalMove(true);
        floatView = (RcConfigFloatView) rootView.findViewById(R.id.float_client);
        // The stub is not inflated here; it is handed to NetworkErrorVM when a load fails.
        errorViewStub = (ViewStub) rootView.findViewById(R.id.viewstup_net_error);
    }

    private void initViewModels() {
        viewModel = PdViewModelFactory.obtainViewModel(getActivity());
        initActionsCreator(viewModel);
        // Bound to this fragment's own registry, so no value arrives before ON_START. By then
        // initViews has set adapter and ptrLayout.
        viewModel.getMainPagerData().observe(this, new Observer<MainPagerEntity>() {
            @Override
            public void onChanged(@Nullable MainPagerEntity mainPagerEntity) {
                DLog.withTag("PDMainPageFragment").setMessage("hahaha--list data--" + mainPagerEntity).log();
                // Runs on both failure and success, so a pull spinner ends either way.
                stopRefreshing();
                // On failure the list keeps its previous items and only the error view model is
                // set up.
                if (mainPagerEntity.isDataLoadFailed) {
                    if (networkErrorVM == null) {
                        networkErrorVM = new NetworkErrorVM(getActivity(), PDMainPageFragment.this, actionsCreator, errorViewStub);
                    }
                    return;
                }
                // Converts the raw entity list into the adapter's item types before replacing the
                // adapter's items.
                List<AbsItemInfo> itemList = VipDataClient.buildItemList(getActivity(), mainPagerEntity.mItemList);
                adapter.setItems(itemList);
            }
        });

        observeMessageBox();

        viewModel.getFloatBallData().observe(this, new Observer<RCBooth>() {
            @Override
            public void onChanged(@Nullable RCBooth floatBall) {
                DLog.withTag("PDMainPageFragment").setMessage("hahaha--float ball--" + floatBall).log();
                floatView.setBoothData(floatBall);
            }
        });

        viewModel.getCounterData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer extraNumber) {
                // Sends the counter as a local broadcast inside the app. For example, 3 goes out
                // as extra "count" = 3, and a null Integer is put as null.
                Intent intent = new Intent("action.vipmainactivity.pd.tab_num");
                intent.putExtra("count", extraNumber);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    private void observeMessageBox() {
        // The query code is read once when the observer is registered; a later change to it does
        // not re-query the message box.
        IMMessageManager.getMessageBoxItems(MessageBoxQueryCodeProvider.create().getQueryCode().getValue())
                .observe(this, new Observer<List<MessageBoxItem>>() {
                    @Override
                    public void onChanged(@Nullable List<MessageBoxItem> messageBoxItems) {
                        DLog.withTag("PDMainPageFragment").setMessage("loadPersonalOfflineMessage--PDMainPageFragment getVIPIMItemsObservable=-->").log();
                        // Every message-box change dispatches a type-5 Action with no params.
                        Action action = new Action.Builder().setType(5).build();
                        actionsCreator.dispatch(action);
                    }
                });
    }

    private void initActionsCreator(PdMainViewModel viewModel) {
        // A new Dispatcher per fragment; onDestroy clears its handlers through
        // actionsCreator.unregister.
        Dispatcher dispatcher = new Dispatcher(getActivity());
        actionsCreator = new ActionsCreator(dispatcher);
    }

    private void loadMainPageData() {
        // Type-1 Action for the first load when the view is created.
        Action action = new Action.Builder().setType(1).build();
        actionsCreator.dispatch(action);
    }

    private void refreshMainPage() {
        // Type 4 is shared by pull-to-refresh and HomePageRefreshEvent.
        Action action = new Action.Builder().setType(4).build();
        actionsCreator.dispatch(action);
    }

    public void stopRefreshing() {
        // ptrLayout is set only in initViews, so a call before the view exists does nothing.
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
    }

    public void onEvent(HomePageRefreshEvent event) {
        // Waits 1000 ms after the event, then dispatches the same refresh as a pull.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DLog.withTag("PDMainPageFragment").setMessage("hahaha--refresh personal doctor main page from evnet--").log();
                refreshMainPage();
            }
        }, 1000);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Upward events follow super and downward ones precede it, so observers are active only
        // while the fragment is started.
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
    }

    @Override
    public void onDestroy() {
        // ON_DESTROY removes every observer registered with this owner before the dispatcher is
        // cleared and EventBus is released.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        if (actionsCreator != null) {
            actionsCreator.unregister();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Each resume, including the first, dispatches a type-6 Action.
        this.requestRefresh();
        AckLogManger.sInstance.logAck(5);
    }

    private void requestRefresh() {
        Action action = new Action.Builder().setType(6).build();
        actionsCreator.dispatch(action);
    }

}
