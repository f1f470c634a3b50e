/*
 * Runs the medical main-page tab: a vertical RecyclerView of page modules inside a pull-to-refresh
 * layout, with header views for the top banner, headline, O2O city guide and dynamic appraise,
 * each plugged into the adapter's delegate manager under its own view type. createContentView
 * builds the list and adapter, and onViewCreated then creates the presenter and view model and
 * schedules the first load, so the adapter must exist before any delegate is added. Each load goes
 * through loadPage, which asks the view model for modules and starts every header view loading.
 * Broadcasts and EventBus events trigger reloads or unread-count updates. A popup query sent five
 * seconds after activity creation can raise a coupon dialog, but only while tab 0 is shown.
 */
package com.pingan.papd.hmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.monitor.tools.TimelineAnalyze;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.common.EventHelper;
import com.pingan.consultation.activity.FamilyDoctorRebindActivity;
import com.pingan.consultation.common.DoctorSku;
import com.pingan.consultation.scheme.SchemeWrapper;
import com.pingan.papd.R;
import com.pingan.papd.entity.MainPageModules;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.entity.PopupQueryData;
import com.pingan.papd.entity.PopupQueryReqData;
import com.pingan.papd.health.homepage.widget.healthheaderline.HeadLineMedicalView;
import com.pingan.papd.health.homepage.widget.healtho2o.HealthO2OView;
import com.pingan.papd.hmp.adapter.DelegateManagerProvider;
import com.pingan.papd.hmp.adapter.EnterpriseTopBannerDelegate;
import com.pingan.papd.hmp.adapter.HeaderViewProvider;
import com.pingan.papd.hmp.adapter.HealthHeadLineDelegate;
import com.pingan.papd.hmp.adapter.MedicalMainPageAdapter;
import com.pingan.papd.hmp.adapter.MedicalO2OCityGuideDelegate;
import com.pingan.papd.hmp.adapter.TopBannerDelegate;
import com.pingan.papd.hmp.adapter.da.DynamicAppraiseDelegate;
import com.pingan.papd.hmp.event.HomePageDialogEvent;
import com.pingan.papd.hmp.event.HomePageRefreshEvent;
import com.pingan.papd.hmp.model.da.DynamicAppraiseManager;
import com.pingan.papd.hmp.ptr.PtrAnimationFrameLayout;
import com.pingan.papd.presenter.BasePresenter;
import com.pingan.papd.ui.activities.family.FamilyLeaveActivity;
import com.pingan.papd.ui.activities.main.BaseMainActivity;
import com.pingan.papd.ui.activities.main.MainTabFragment;
import com.pingan.papd.ui.activities.main.medical.del.PersonalSwitchButtonDelegate;
import com.pingan.papd.ui.fragments.tabs.company.CompanyEvent;
import com.pingan.papd.ui.views.hmp.EnterPriseTopBannerView;
import com.pingan.papd.ui.views.hmp.MainPageO2OCityGuideView;
import com.pingan.papd.ui.views.hmp.MainPageOverlayAdView;
import com.pingan.papd.ui.views.hmp.MainPageTopBannerView;
import com.pingan.papd.utils.CouponDialogManager;
import com.pingan.repository.APICodeHandler;
import com.pingan.repository.JKSyncRequest;
import com.pingan.views.recycler.FlexibleDividerDecoration;
import com.pingan.views.recycler.HorizontalDividerItemDecoration;
import com.pingan.views.recycler.IItemInfo;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter reports back through the MainPageContact.View callbacks below (renderModules,
 * showDoctorInfo, showO2OCityGuide, hideLoadView).
 */
@Instrumented
public class MedicalMainPageFragment extends MainTabFragment
		implements MainPageContact.View {
	private PtrAnimationFrameLayout ptrLayout;
	/**
	 * setupTopBanner creates only one of these two banners, depending on whether the user is an
	 * enterprise user, and the other stays null, which is why the load and lifecycle code
	 * null-checks both.
	 */
	private MainPageTopBannerView topBannerView;
	private EnterPriseTopBannerView enterpriseTopBannerView;
	private HeadLineMedicalView headLineView;
	private MainPageO2OCityGuideView o2oCityGuideView;
	private MainPageOverlayAdView overlayAdView;
	private DynamicAppraiseDelegate dynamicAppraiseDelegate;

	RecyclerView recyclerView;
	MedicalMainPageAdapter adapter;
	/**
	 * The adapter is built on this same list instance, so the rows it shows are these entries.
	 */
	List datas = new ArrayList<>();

	private HeaderViewProvider headerViewProvider = new HeaderViewProvider();
	private PersonalSwitchButtonDelegate personalSwitchButtonDelegate
			= new PersonalSwitchButtonDelegate();

	MainPageContact.Presenter presenter;
	/**
	 * Created in onViewCreated; onResume and the broadcast receiver dereference it without a null
	 * check, so they rely on the view having been created first.
	 */
	private MainPageViewModel viewModel;
	/**
	 * Filled by the queryPopup response and read by showPopupDialog, which clears its popup flag
	 * so one response shows at most one dialog.
	 */
	private PopupQueryData popupData;

	/**
	 * Casts to the page presenter type before handing it on, so a presenter of any other type
	 * throws ClassCastException here.
	 */
	@Override
	public void setPresenter(BasePresenter presenter) {
		bindPresenter((MainPageContact.Presenter)presenter);
	}

	/**
	 * The tab name and background colour go into the arguments bundle under "tab_name" and
	 * "bg_color", which Android keeps when it recreates the fragment.
	 */
	public static MedicalMainPageFragment newInstance(String tabName, int colorInt) {
		MedicalMainPageFragment fragment = new MedicalMainPageFragment();
		Bundle args = new Bundle();
		args.putString("tab_name", tabName);
		args.putInt("bg_color", colorInt);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the "frag_init" timing, which onActivityCreated ends.
		TimelineAnalyze.getInstance().apiStartTimes("frag_init", "fragInit", System.currentTimeMillis());
		// One receiver listens for three actions both as a system broadcast, limited by the
		// app-scoped permission string, and through LocalBroadcastManager, so a sender can use
		// either path; onDestroy removes both registrations and the EventBus subscription.
		IntentFilter filter = new IntentFilter("event_card_activated");
		filter.addAction("action_native_family");
		filter.addAction("action_message_unread_count");
		this.getContext().registerReceiver(receiver, filter,
				this.getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
		EventBus.getDefault().register(this);
	}

	public void bindPresenter(MainPageContact.Presenter presenter2) {
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_medical_main_page, null);
		recyclerView = view.findViewById(R.id.main_recycler);
		// With no item animator, row changes are applied at once without change animations.
		recyclerView.setItemAnimator(null);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		// Adds a white 10dp divider under each row, except under rows the provider below hides.
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
				.color(Color.WHITE).sizeResId(R.dimen.dp_10).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
					@Override
					public boolean shouldHideDivider(int position, RecyclerView parent) {
						// A divider is hidden only when the row is a PageModuleInfoWrapper whose
						// module code is MEDICAL_O2O_CITY_GUIDE or
						// DOCTOR_MAINPAGE_TEMPLET_V1_FASTCONSULT; a missing adapter or list, or an
						// out-of-range position, keeps the divider. For example, a city-guide
						// module at position 3 hides the divider below row 3. The cast assumes the
						// module data is an OPMMainPageInfo.
						MedicalMainPageAdapter adapter = (MedicalMainPageAdapter) parent.getAdapter();
						if (adapter == null) return false;
						List<IItemInfo> datas = adapter.getDatas();
						if (datas == null) return false;
						int count = datas.size();
						if (position < 0 || position >= count) {
							return false;
						}
						IItemInfo itemInfo = datas.get(position);
						if (itemInfo instanceof PageModuleInfoWrapper) {
							String code = ((OPMMainPageInfo)((PageModuleInfoWrapper) itemInfo).getModuleItemData()).code;
							if("MEDICAL_O2O_CITY_GUIDE".equals(code)) {
								return true;
							} else if ("DOCTOR_MAINPAGE_TEMPLET_V1_FASTCONSULT".equals(code)) {
								return true;
							}
						}
						return false;
					}
				}).build());
		// The delegate manager made here later gets delegates under view types 1001 (banner), 1008
		// (headline), 1033 (city guide) and 1035 (dynamic appraise).
		adapter = new MedicalMainPageAdapter(datas);
		adapter.setDelegateManager(DelegateManagerProvider.createManager(getActivity()));
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// overlayAdView is assigned just below, after this listener is attached; scroll
				// callbacks only fire once the list is on screen, so it is set by then.
				overlayAdView.onScrollStateChanged(newState);
			}
		});
		overlayAdView = (MainPageOverlayAdView) view.findViewById(R.id.main_overlay_ads);
		ptrLayout = (PtrAnimationFrameLayout) view.findViewById(R.id.ptr_layout);
		ptrLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				TimelineAnalyze.getInstance().clear();
				TimelineAnalyze.getInstance().apiStartTimes("pull_2_refresh", "pull", System.currentTimeMillis());
				refreshPage(true);
			}
		});
		ptrLayout.a(true);

		// Binds to the inflated view here; onDestroy releases it.
		personalSwitchButtonDelegate.bindView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created here rather than in onCreate because the delegates registered below need the
		// adapter from createContentView.
		presenter = new MainPagePresenter(getActivity(), this);
		viewModel = new MainPageViewModel(this);
		DynamicAppraiseManager.getInstance().register(viewModel);
		dynamicAppraiseDelegate = new DynamicAppraiseDelegate(getActivity(), this);
		DelegateManagerProvider.addDelegate(adapter.getDelegateManager(), 1035, dynamicAppraiseDelegate);

		// 加载topBanner
		Observable.timer(0, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						setupTopBanner();
						setupHeadLine();
						loadPage(true, false);
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TimelineAnalyze.getInstance().endTimes("frag_init", System.currentTimeMillis());

		TimelineAnalyze.getInstance().endTimes("health_2_medical", System.currentTimeMillis());
		// The popup query is scheduled 5000 ms later, and only when the activity is not already
		// showing a dialog.
		if(!((BaseMainActivity)getActivity()).isDialogShowing()) {
			new Handler().postDelayed(this::queryPopup, 5 * 1000);
		}
	}

	@Override
	public void showLoadView() {
		// 主tab加载view
	}

	@Override
	public void hideLoadView() {
		// Guards against a call before createContentView has set the layout.
		if (ptrLayout != null) {
			ptrLayout.c();
		}
	}

	@Override
	public void onErrorView() {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Each header view paused here is resumed in onResume, so the two methods stay in step.
		headerViewProvider.onPageStop();
		if (enterpriseTopBannerView != null) {
			enterpriseTopBannerView.stopHandle();
		}
		if (headLineView != null) {
			headLineView.onPause();
		}

		if (dynamicAppraiseDelegate != null) {
			dynamicAppraiseDelegate.onPageStop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		headerViewProvider.onPageResume();
		if (enterpriseTopBannerView != null) {
			enterpriseTopBannerView.startHandle();
		}
		if (headLineView != null) {
			headLineView.onResume();
		}
		// Runs on every resume, not only the first, so page-show logging repeats each time the tab
		// comes back.
		viewModel.markModulesLoading();
		logPageShow();
		AckLogManger.sInstance.logAck(5);

		if (dynamicAppraiseDelegate != null) {
			dynamicAppraiseDelegate.onPageResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (headerViewProvider != null) {
			headerViewProvider.onPageDestroy();
		}
		if (viewModel != null) {
			// viewModel is null if the view was never created, so it is checked first.
			viewModel.markModulesFinished();
		}
		// Removes both receiver registrations and the EventBus subscription made in onCreate.
		this.getContext().unregisterReceiver(receiver);
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
		personalSwitchButtonDelegate.release();
		if (dynamicAppraiseDelegate != null) {
			dynamicAppraiseDelegate.onPageDestroy();
		}
	}

	/**
	 * Every refresh is a non-first load; enablePtrRefresh only changes how the headline is asked
	 * to load.
	 */
	public void refreshPage(boolean enablePtrRefresh) {
		loadPage(false, enablePtrRefresh);
	}

	/**
	 * Starts the module load, then the top banner matching the user type, the headline (created
	 * first if missing) and the overlay ad. With the pull flag the headline gets one
	 * startLoading(false); otherwise it gets startLoading(true) then startLoading(false). The
	 * first load from onViewCreated passes (true, false), so it takes the second branch.
	 */
	private void loadPage(boolean isFirstLoad, boolean enablePtrRefresh) {
		viewModel.loadMainPage(isFirstLoad, enablePtrRefresh);
		if (UserInfoUtil.isEnterpriseUser(activity)) {
			if (enterpriseTopBannerView != null) {
				enterpriseTopBannerView.startLoading();
			}
		} else {
			if (topBannerView != null) {
				topBannerView.startLoading();
			}
		}
		if (headLineView == null) {
			setupHeadLine();
		}
		if (enablePtrRefresh) {
			headLineView.startLoading(false);
		} else {
			headLineView.startLoading(true);
			headLineView.startLoading(false);
		}

		overlayAdView.startLoading();
	}

	@Override
	public void renderModules(final MainPageModules data) {
		viewModel.applyModules(data);
	}

	@Override
	public void showDoctorInfo(DoctorInfo data) {
		openFamilyDoctor(data);
	}

	/**
	 * The city guide is created on first demand, then loaded with true then false, like the
	 * headline on a non-pull load.
	 */
	@Override
	public void showO2OCityGuide() {
		if (o2oCityGuideView == null) {
			setupO2OCityGuide();
		}
		o2oCityGuideView.startLoading(true);
		o2oCityGuideView.startLoading(false);
	}

	/**
	 * Both user types register under view type 1001, so only the banner for the current type gets
	 * a delegate. loadPage checks the enterprise flag again and skips a banner that was never
	 * created.
	 */
	private void setupTopBanner() {
		// 商业模式 -- topBanner
		if (UserInfoUtil.isEnterpriseUser(activity)) {
			enterpriseTopBannerView = new EnterPriseTopBannerView(activity);
			DelegateManagerProvider.addDelegate(adapter.getDelegateManager(), 1001,
					new EnterpriseTopBannerDelegate(enterpriseTopBannerView, activity));
		} else {
			topBannerView = new MainPageTopBannerView(activity);
			DelegateManagerProvider.addDelegate(adapter.getDelegateManager(), 1001,
					new TopBannerDelegate(topBannerView, activity));
		}
	}

	private void setupHeadLine() {
		// The early return means the 1008 delegate is registered only once, even though both the
		// first load and loadPage may call this.
		if (headLineView != null) {
			return;
		}
		headLineView = new HeadLineMedicalView(activity);
		DelegateManagerProvider.addDelegate(adapter.getDelegateManager(), 1008,
				new HealthHeadLineDelegate(headLineView, activity));
	}

	private void setupO2OCityGuide() {
		o2oCityGuideView = new MainPageO2OCityGuideView(activity);
		// When the widget shows or hides itself, the view model is told to change the module list,
		// passing true on show and false on hide.
		o2oCityGuideView.setListener(new HealthO2OView.O2OWidgetListener() {
			@Override
			public void onShow() {
				viewModel.removeDelegateModule(true);
			}

			@Override
			public void onHide() {
				viewModel.removeDelegateModule(false);
			}
		});
		DelegateManagerProvider.addDelegate(adapter.getDelegateManager(), 1033,
				new MedicalO2OCityGuideDelegate(o2oCityGuideView, activity));
	}

	/**
	 * Null data is ignored. A SALEOUT status opens the rebind screen; an "OFFLINE" online status
	 * opens the leave screen for that doctor; otherwise a consult opens with doctorId, doctorName,
	 * FAMILY_DOCTOR as service type, scene 4 and isCharged. A JSONException is printed and no
	 * consult opens.
	 */
	private void openFamilyDoctor(DoctorInfo data) {
		if (data == null) return;
		if (DoctorSku.SALEOUT.name().equals(data.status)) {
			Intent androidIntent = new Intent(context, FamilyDoctorRebindActivity.class);
			startActivity(androidIntent);
		} else {
			if (data.userOnlineStatusEnums.equals("OFFLINE")) {
				startActivity(FamilyLeaveActivity.createIntent(context, data.doctorId));
			} else {
				try {
					JSONObject jo = new JSONObject();
					jo.put("doctorId",data.doctorId);
					jo.put("doctorName",data.name);
					jo.put("serviceType",ConsultType.FAMILY_DOCTOR);
					jo.put("scene",4);
					jo.put("isCharged",data.isCharged);
					SchemeWrapper.openConsult(context, jo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Actions are compared case-insensitively. action_native_family reloads modules from the given
	 * doctorId (0 if absent); an unread-count broadcast is acted on only when extra_message_action
	 * is 1052; any other action, which among the registered ones is event_card_activated, reloads
	 * the page as a non-first, non-pull load.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_native_family".equalsIgnoreCase(intent.getAction())) {
				long doctorid = intent.getLongExtra("doctorId", 0);
				viewModel.loadModulesSince(doctorid);
			} else if ("action_message_unread_count".equalsIgnoreCase(intent.getAction())) {
				int action = intent.getIntExtra("extra_message_action", 0);
				if (action == 1052) {
					int count = intent.getIntExtra("extra_message_count", 0);
					Serializable item = intent.getSerializableExtra("extra_message_item");
					updateUnreadCount(count, item);
				}
			} else {
				viewModel.loadMainPage(false, false);
			}
		}
	};

	/**
	 * Only type 1 events raise the dialog, and only when the activity's current tab is 0, so a
	 * popup response that arrives on another tab is not shown.
	 */
	public void onEvent(HomePageDialogEvent event) {
		if (event.type == 1) {
			if(((BaseMainActivity)activity).getCurrentTab() == 0) {
				showPopupDialog();
			}
		}
	}

	/**
	 * Rebinds every row so the modules pick up the company change.
	 */
	public void onEvent(CompanyEvent event) {
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	/**
	 * Waits 1000 ms, then refreshes the page with the pull flag set.
	 */
	public void onEvent(HomePageRefreshEvent event){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshPage(true);
			}
		}, 1000);
	}

	/**
	 * A count of 0 or less, a null item, or a view model not yet created drops the update; for
	 * example, count 0 with any item does nothing.
	 */
	private void updateUnreadCount(int count, Serializable item) {
		if (count <= 0 || item == null || viewModel == null) {
			return;
		}
		viewModel.updateMessageCount(count, item);
	}

	private void logPageShow() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("source", "medMain");
		EventHelper.onEvent(getActivity(), "pajk_med_revolve_page_show", "", param);
	}

	/**
	 * Runs the request on the io scheduler and handles the result on the main thread. When the
	 * response code is 0 and the content has popup set, it posts a type-1 HomePageDialogEvent,
	 * which this fragment's own onEvent turns into the dialog. A ResponseException shows a toast
	 * for its error code, and other errors are ignored.
	 */
	private void queryPopup() {
		JKSyncRequest.sendRequest(new Request.Builder()
				.setApiName("octopus.popupQuery")
				.addParam("query", new Gson().toJson(new PopupQueryReqData("phys-med-mp01")))
				.build(), PopupQueryData.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ApiResponse<PopupQueryData>>() {
							   @Override
							   public void accept(ApiResponse<PopupQueryData> response) throws Exception {
								   int code = APICodeHandler.getResponseCode(response);
								   popupData = response == null ? null : response.content;
								   if (code == 0 && popupData != null) {
									   if(popupData.popup) {
										   EventBus.getDefault().post(new HomePageDialogEvent(1, true));
									   }
								   }
							   }
						   }
						, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						if (e instanceof ResponseException) {
							int errorCode = ((ResponseException) e).getCode();
							LocalUtils.showToast(getActivity(),
									ApiErrorMessage.getMessage(getActivity(),
											errorCode));
						}
					}
				});
	}

	/**
	 * Sends the confirmXref back as "req" for the same position id, with the same error toast as
	 * queryPopup.
	 */
	private void confirmPopup(String confirmXref) {
		JKSyncRequest.sendRequest(new Request.Builder()
				.setApiName("octopus.popupConfirm")
				.addParam("req", new Gson().toJson(new PopupQueryReqData("phys-med-mp01", confirmXref)))
				.build(), PopupQueryData.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ApiResponse<PopupQueryData>>() {
							   @Override
							   public void accept(ApiResponse<PopupQueryData> response) throws Exception {
								   int code = APICodeHandler.getResponseCode(response);
								   PopupQueryData data = response == null ? null : response.content;
							   }
						   }
						, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						if (e instanceof ResponseException) {
							int errorCode = ((ResponseException) e).getCode();
							LocalUtils.showToast(getActivity(),
									ApiErrorMessage.getMessage(getActivity(),
											errorCode));
						}
					}
				});
	}

	/**
	 * The popup flag is cleared before the dialog is built, so a repeated dialog event shows
	 * nothing. The binding JSON is parsed and its first data entry supplies the image and page
	 * URLs. A click logs the confirmXref and, when confirmation is required, confirms it and drops
	 * popupData.
	 */
	private void showPopupDialog() {
		if(popupData != null && popupData.popup) {
			popupData.popup = false;
			PopupQueryData.Binding binding = new Gson().fromJson(popupData.binding, PopupQueryData.Binding.class);
			new CouponDialogManager
					.Builder(getContext(),popupData.confirmXref)
					.setImageUrl(binding.data.get(0).imgUrl)
					.setPageUrl(binding.data.get(0).pageUrl)
					.setOnClickListener(() -> {
						HashMap<String, Object> param = new HashMap<String, Object>();
						param.put("confirmXref", popupData.confirmXref);
						EventHelper.onEvent(getActivity(), "pajk_doctor_mainpage_popup_view_click", "", param);
						if(popupData.confirmRequired) {
							confirmPopup(popupData.confirmXref);
							popupData = null;
						}
					}).show();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The delegate is null until onViewCreated, so visibility changes before then are not
		// forwarded.
		if (dynamicAppraiseDelegate != null) {
			dynamicAppraiseDelegate.onVisibilityChanged(isVisibleToUser);
		}
	}
}
