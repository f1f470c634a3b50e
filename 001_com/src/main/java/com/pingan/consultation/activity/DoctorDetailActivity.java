/*
 * Shows a doctor's detail page: a header fragment for the doctor, a tabbed pager of pages (a list
 * of evaluations) and a bottom action fragment, each picked by consult service type. Static
 * newIntent overloads pack the doctor id, service type, consult features, chief-complaint params
 * and source flags into extras, and the getters near the end read them back from the current
 * intent. Each resume asks the presenter for the consulting context, and showConsultingContext
 * builds or reuses the fragments under fixed tags. A scroll listener shrinks the header and fades
 * in the back bar, while a layout listener sizes the pager to the space left on screen.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.util.ScreenUtil;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultSourceCode;
import com.pingan.consultation.contract.ConsultationView;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocBottomFragment;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocTopFragment;
import com.pingan.consultation.fragment.doctor.basedoc.BaseViewPagerFragment;
import com.pingan.consultation.fragment.doctor.external.ExternalBottomFragment;
import com.pingan.consultation.fragment.doctor.external.ExternalTopFragment;
import com.pingan.consultation.fragment.doctor.other.FamilyBottomFragment;
import com.pingan.consultation.fragment.doctor.specialist.SpecialistBottomFragment;
import com.pingan.consultation.fragment.doctor.specialist.SpecialistTopFragment;
import com.pingan.consultation.fragment.pagerfragment.EvaluateListFragment;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.presenter.DoctorDetailPresenter;
import com.pingan.consultation.presenter.DoctorDetailPresenterImpl;
import com.pingan.consultation.views.DoctorDetailView;
import com.pingan.consultation.widget.adapter.ViewPagerAdapter;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.ui.activity.BaseActivity;
import com.pingan.papd.ui.views.MaxLinearLayout;
import com.pingan.papd.ui.views.TabsRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

import com.pingan.consultation.listener.IResetScrollHeigthListener;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class DoctorDetailActivity extends BaseActivity implements ConsultationView, DoctorDetailView, IResetScrollHeigthListener {

	private static final String TAG = DoctorDetailActivity.class.getSimpleName();
	/**
	 * Outer layout that scrolls the header away before the pager's current page takes over the
	 * scroll.
	 */
	ScrollableLayout scrollableLayout;
	/**
	 * Header whose max height the scroll listener changes, and which drives the back bar's alpha.
	 */
	MaxLinearLayout maxHeadInfo;
	FrameLayout doctorInfoContainer;
	TabsRadioGroup tabTitles;
	ViewPager viewPager;
	FrameLayout bottomContainer;
	/**
	 * Built once per pager set in configureForService, and set back to null by resetPager so a new
	 * doctor gets a new adapter.
	 */
	ViewPagerAdapter pagerAdapter;
	/**
	 * Pages shown by the pager; the vertical-scroll delegate looks up the current page's view here
	 * by the pager's item index.
	 */
	List<BaseViewPagerFragment> pagerFragments;
	View headView;
	int tabIndex;

	private RelativeLayout backLayout;//actionbar　返回按钮
	private ConsultingContextModel consultingModel;
	private DoctorInfo doctorInfo;
	private DoctorDetailPresenter presenter;

	/**
	 * Every overload ends in the six-argument form with features that stores the extras; this one
	 * uses service type 0.
	 */
	public static Intent newIntent(Context context, long docId) {
		return newIntent(context, docId, 0);
	}

	public static Intent newIntent(Context context, long docId, int serviceType) {
		return newIntent(context, docId, serviceType, null);
	}

	public static Intent newIntent(Context context, long docId, int serviceType, ChiefComplaintExtendParam extendParam) {
		// Takes the doctor-consult source code and no chief-complaint param, then resolves the
		// features for that source.
		return newIntent(context, docId, serviceType, SourceFromMask.getDoctorConsultSource(), null, extendParam);
	}

	public static Intent newIntent(Context context, long docId, int serviceType, int sourceCode, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam extendParam) {
		ConsultFeatures consultFeatures = ConsultFeatureManager.getInstance().getConsultFeatures(serviceType, sourceCode);
		return newIntent(context, docId, serviceType, consultFeatures, chiefComplaintParam, extendParam);
	}

	/**
	 * Also stores the source code under its own extra, which getSourceCode hands to the external
	 * doctor's bottom fragment.
	 */
	public static Intent newIntent(Context context, long docId, int serviceType, int sourceCode) {
		Intent intent = newIntent(context, docId, serviceType);
		intent.putExtra("source_code_for_external_bind", sourceCode);
		return intent;
	}

	/**
	 * Marks the page as opened from the user's collection, so closing it starts the screen from
	 * ConsultIntentFactory.createIntent with 1.
	 */
	public static Intent newIntent(Context context, long docId, int serviceType, boolean fromUserCollect) {
		int sourceCode = ConsultSourceCode.DOCTOR_CODE.code;
		Intent intent = newIntent(context, docId, serviceType, sourceCode);
		intent.putExtra("from_user_collect", fromUserCollect);
		return intent;
	}

	public static Intent newIntent(Context context, long docId, int serviceType, ConsultFeatures consultFeatures, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam extendParam) {
		Intent intent = new Intent(context, DoctorDetailActivity.class);
		intent.putExtra("doctor_id", docId);
		intent.putExtra("service_type", serviceType);
		intent.putExtra("key_consult_feature", consultFeatures);
		intent.putExtra("chief_complaint_extend_param", extendParam);
		intent.putExtra("chief_complaint_param", chiefComplaintParam);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_doctor_detail);
		// getDoctorId reads 0 when the extra is missing, so any id below 1 counts as a bad
		// parameter.
		if (getDoctorId() < 1) {
			MessageUtil.showShortToast(this, "参数错误");
			finish();
		}
		// The presenter is created before the first resume, where loadDoctorData uses it.
		presenter = new DoctorDetailPresenterImpl(this);
		showBackView();
		initBackView();
		initViews();
	}

	public void initBackView() {
		backLayout = (RelativeLayout) findViewById(R.id.ll_action_back);
		// mutate() gives this view its own drawable state, so setting alpha does not change other
		// users of the same background resource; the bar starts fully transparent.
		backLayout.getBackground().mutate().setAlpha(0);
		ImageView back = (ImageView) findViewById(R.id.iv_action_back);
		back.setOnClickListener(backClickListener);
		setLightBackStyle();
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same behaviour as onBackPressed, for the on-screen back arrow.
			if (isFromUserCollect()) {
				Intent intent = ConsultIntentFactory.createIntent(DoctorDetailActivity.this, 1);
				startActivity(intent);
			}
			finish();
		}
	};

	/**
	 * The title view may be absent from the layout, hence the null check; the name is empty until
	 * the consulting context has set doctorInfo.
	 */
	private void updateTitleView() {
		TextView titleView = (TextView) findViewById(R.id.tv_action_doc_title);
		if (titleView != null) {
			titleView.setText(getDoctorName());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void initViews() {
		scrollableLayout = findViewById(this, R.id.scrollable_layout);
		maxHeadInfo = findViewById(this, R.id.max_head_info);
		doctorInfoContainer = findViewById(this, R.id.fr_doc_info);
		tabTitles = (TabsRadioGroup) findViewById(R.id.tab_vp_title);
		// Drags on the tab row move the outer layout, so the header can be pulled back while the
		// tabs are pinned.
		scrollableLayout.setDraggableView(tabTitles);
		viewPager = (ViewPager) findViewById(R.id.vp_doc_view_pager);
		bottomContainer = findViewById(this, R.id.fr_btn_bottom);
		bindScrollListener();
	}

	public void bindScrollListener() {
		if (scrollableLayout != null) {
			scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
				@Override
				public void onScrollChanged(int y, int oldY, int maxY) {
					// The back bar measures 0 before its first layout, and the listener does
					// nothing until then.
					int viewBottom = getBackHeight();
					if (viewBottom <= 0) {
						return;
					}
					int diff = y - oldY;
					float alpha = 255f;
					// Header pixels per alpha step: a max height of 510 gives speed 2, so the
					// header's height divided by speed maps it onto 0..255.
					float speed = (float) maxHeadInfo.getMaxHeight() / 255;
					// The header only shrinks or grows while the scroll offset is within the back
					// bar's height; past that, alpha stays at the full 255f before halving.
					if (y <= viewBottom) {
						// Example: max height 510, y goes from 30 to 40, so diff 10 gives 520 and
						// alpha 260, halved below to 130.
						maxHeadInfo.setMaxHeight(maxHeadInfo.getMaxHeight() + diff);
						alpha = maxHeadInfo.getMaxHeight() / speed;
					}
					alpha = alpha / 2f;
					// Alpha falls below 0 only when the header's max height has gone negative; the
					// bar is then clear with the white arrow, and otherwise it shows the title and
					// dark arrow.
					if (alpha < 0) {
						alpha = 0;
						setLightBackStyle();
					} else {
						setDarkBackStyle();
					}
					setBackAlpha((int) alpha);
				}
			});
		}
	}

	@Override
	public void observeHeadLayout() {
		try {
			if (doctorInfoContainer != null) {
				ViewTreeObserver vto = doctorInfoContainer.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The pager is sized to the screen height minus the back bar, status bar,
						// tabs and bottom bar, so one page fills the space left under the pinned
						// tabs. A listener is added on every call and never removed, so each later
						// layout pass re-runs this; a new layout is asked for only when the height changed.
						int height = getContentHeight();
						// getContentHeight reads drawing rects, which are 0 for views not yet laid
						// out, so the height can change between passes.
						if (viewPager.getLayoutParams().height != height) {
							viewPager.getLayoutParams().height = height;
							viewPager.requestLayout();
						}
					}
				});

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void setContentVisible(boolean visible) {
		// Presenter callbacks can land after finish(), and the views are left alone then.
		if (isFinishing()) {
			return;
		}
		if (tabTitles != null) {
			tabTitles.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (viewPager != null) {
			viewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (!visible) {
			if (scrollableLayout != null) {
				// With the pager gone there is nothing below the header, so the outer layout goes
				// back to the top.
				scrollableLayout.scrollTo(0, 0);
			}
		}
		observeHeadLayout();
	}

	@Override
	public void setTabTitle(String title, int pos) {
		// A negative position is ignored; a missing child or one that is not a RadioButton throws,
		// and the exception is caught and printed.
		if (pos >= 0) {
			try {
				RadioButton rb = (RadioButton) tabTitles.getChildAt(pos);
				rb.setText(title);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void resetScrollHeight() {
		// The header changed its height: the outer layout measures its scroll range again.
		if (scrollableLayout != null) {
			scrollableLayout.requestLayout();
		}
	}

	@Override
	public void onHeaderInfoChanged(String mainTitle, int pos) {
		// The pages pass their slot in the pager, whose tab shows the title.
		setTabTitle(mainTitle, pos);
	}

	@Override
	public void onFollowStateChanged(boolean followed) {
		// The page shows no follow state of its own.
	}

	@Override
	public void setHasMore(boolean hasMore) {
		// Each page loads its own further items.
	}

	@Override
	public void setTabIndex(int tabIndex) {
		// Stores the index only; nothing in this class reads it back.
		this.tabIndex = tabIndex;
	}

	@Override
	public void onBackPressed() {
		// Started before finish() so the collection screen is the one the user returns to.
		if (isFromUserCollect()) {
			Intent intent = ConsultIntentFactory.createIntent(this, 1);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including after onNewIntent, so the page reloads whenever it comes
		// back to the front.
		loadDoctorData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Released before super.onDestroy() and nulled, so a later loadDoctorData or retry click
		// does nothing.
		if (presenter != null) {
			presenter.release();
			presenter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		long newDocId = intent.getLongExtra("doctor_id", 0);
		Log.log2File(TAG, "onNewIntent()--->pageDocid=" + getDoctorId() + ", newDocid=" + newDocId);

		// Only a different, non-zero doctor id drops the pager pages; a repeat of the same doctor
		// keeps them.
		if (newDocId != 0 && newDocId != getDoctorId()) {
			resetPager();
		}
		// The getters read getIntent(), so the new extras take effect here, and the fragments
		// tagged for the old data are removed so the next showConsultingContext builds them anew.
		setIntent(intent);
		removeFragments();
	}

	/**
	 * The do/while(false) lets each early case break straight to the return with a null fragment.
	 */
	public Fragment getTopFragment(int serviceType, ConsultingContextV2 context) {
		Fragment topFragment = null;
		do {
			if (context == null) {
				Log.log2File(TAG, "getCurrentTopFragment()---> consultingContext is null!");
				break;
			}
			ConsultServiceType serviceTypeEnum = ConsultServiceType.getEnumTypeCode(serviceType);
			if (serviceTypeEnum == null) {
				Log.log2File(TAG, "getCurrentTopFragment()---> serviceType is unKnown,serviceType = " + serviceType);
				// An unknown service type is shown as a specialist, the same fallback
				// configureForService and getBottomFragment use.
				serviceTypeEnum = ConsultServiceType.SPECIALIST;
			}

			updateTitleView();
			// A fragment already under the shared top tag is reused when it has the right class,
			// with only its consulting_context argument replaced; otherwise a new instance is
			// built.
			topFragment = getSupportFragmentManager().findFragmentByTag(BaseDocTopFragment.TAG);
			switch (serviceTypeEnum) {
			case EXTERNAL_DOCTOR:
				if (topFragment instanceof ExternalTopFragment) {
					topFragment.getArguments().putSerializable("consulting_context", context);
				} else {
					topFragment = ExternalTopFragment.newInstance(context);
				}
				break;
			// Every type other than EXTERNAL_DOCTOR, famous and family doctors included, gets the
			// specialist header.
			default:
				Log.log2File(TAG, "getCurrentTopFragment()--default-> serviceType = " + serviceType);
				if (topFragment instanceof SpecialistTopFragment) {
					topFragment.getArguments().putSerializable("consulting_context", context);
				} else {
					topFragment = SpecialistTopFragment.newInstance(context);
				}
				break;
			}
		} while (false);
		return topFragment;
	}

	/**
	 * 配置服务相关设置
	 * @param serviceType
	 */
	private void configureForService(int serviceType) {
		ConsultServiceType serviceTypeEnum = ConsultServiceType.getEnumTypeCode(serviceType);
		if (serviceTypeEnum == null) {
			serviceTypeEnum = ConsultServiceType.SPECIALIST;
		}
		// External and famous doctors get no tabs or pager; every other type gets the evaluation
		// pager.
		switch (serviceTypeEnum) {
		case EXTERNAL_DOCTOR:
		case FAMOUS_DOCTOR:
			if (tabTitles != null) {
				tabTitles.setVisibility(View.GONE);
			}
			if (viewPager != null) {
				viewPager.setVisibility(View.GONE);
			}
			break;
		default:
			if (pagerAdapter == null) {
				pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getResources(), getPagerFragments());
			}
			if (viewPager != null) {
				viewPager.setAdapter(pagerAdapter);
			}
			if (tabTitles != null) {
				tabTitles.setViewPager(viewPager);
			}
			if (scrollableLayout != null) {
				// The outer layout asks this delegate whether the current page can still scroll,
				// so it hands the gesture to the page instead of moving the header; it answers
				// false when there is no list, no pager or the index is out of range.
				scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
					@Override
					public boolean canScrollVertically(int direction) {
						if (pagerFragments == null || viewPager == null) {
							return false;
						}
						int current = viewPager.getCurrentItem();
						if (current < 0 || current >= pagerFragments.size()) {
							return false;
						}
						View pageView = pagerFragments.get(current).getView();
						return pageView != null && ViewCompat.canScrollVertically(pageView, direction);
					}
				});
			}
			break;
		}
	}

	/**
	 * Emptying the list and notifying lets the adapter drop the old pages before it is discarded;
	 * the next configureForService then builds a new adapter, whose getPagerFragments call refills
	 * the emptied list.
	 */
	private void resetPager() {
		if (pagerFragments != null) {
			pagerFragments.clear();
		}
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		pagerAdapter = null;
	}

	/**
	 * Returns null, which makes showBottomFragment remove any existing bottom fragment, when the
	 * model or its context is missing, or for a family doctor when the user is not a card user.
	 */
	public Fragment getBottomFragment(int serviceType, ConsultingContextModel model) {
		Fragment fragment = null;
		do {
			ConsultingContextV2 consultingContext = model == null ? null : model.consultingContext;
			if (model == null || consultingContext == null) {
				Log.log2File(TAG, "getCurrentBottomFragment()---> model is null or context is null!");
				break;
			}
			ConsultServiceType serviceTypeEnum = ConsultServiceType.getEnumTypeCode(serviceType);
			if (serviceTypeEnum == null) {
				serviceTypeEnum = ConsultServiceType.SPECIALIST;
			}

			fragment = getSupportFragmentManager().findFragmentByTag(BaseDocBottomFragment.TAG);
			switch (serviceTypeEnum) {
			case EXTERNAL_DOCTOR:
				if (fragment instanceof ExternalBottomFragment) {
					fragment.getArguments().putSerializable("consulting_context_model", model);
				} else {
					// The external bottom fragment also receives the collection flag and the
					// stored source code.
					fragment = ExternalBottomFragment.newInstance(model, isFromUserCollect(),getSourceCode());
				}
				break;
			case FAMILY_DOCTOR:
				boolean cardUser = SharedPreferenceUtil.isCardUser(this);
				if (!cardUser) {
					fragment = null;
					break;
				}
				if (fragment instanceof FamilyBottomFragment) {
					fragment.getArguments().putSerializable("consulting_context_model", model);
				} else {
					fragment = FamilyBottomFragment.newInstance(model);
				}
				break;
			default:
				Log.log2File(TAG, "getCurrentBottomFragment()--default-> serviceType is " + serviceType);
				if (fragment instanceof SpecialistBottomFragment) {
					fragment.getArguments().putSerializable("consulting_context_model", model);
				} else {
					fragment = SpecialistBottomFragment.newInstance(model);
				}
				break;
			}
		} while (false);
		return fragment;
	}

	private void removeFragments() {
		removeFragmentByTag(BaseDocTopFragment.TAG);
		removeFragmentByTag(BaseDocBottomFragment.TAG);
	}

	private void removeFragmentByTag(String tag) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		Log.d(TAG, "removeFragment()--->fragment=" + fragment);
		if (fragment != null) {
			// commitAllowingStateLoss lets this run from onNewIntent, where the state may already
			// have been saved; the removal is applied asynchronously.
			getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * A fragment that is not yet added is placed into the header container under the shared tag,
	 * so getTopFragment finds it next time; one already shown has its views refreshed instead.
	 */
	private void showTopFragment(Fragment topFragment) {
		if (topFragment == null) {
			removeFragmentByTag(BaseDocTopFragment.TAG);
		} else if (!topFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fr_doc_info, topFragment, BaseDocTopFragment.TAG).commitAllowingStateLoss();
		} else if (topFragment instanceof BaseDocTopFragment) {
			((BaseDocTopFragment) topFragment).updateDoctorViews3();
		}
	}

	/**
	 * Same scheme as showTopFragment, for the bottom container and its tag.
	 */
	private void showBottomFragment(Fragment bottomFragment) {
		if (bottomFragment == null) {
			removeFragmentByTag(BaseDocBottomFragment.TAG);
		} else if (!bottomFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fr_btn_bottom, bottomFragment, BaseDocBottomFragment.TAG).commitAllowingStateLoss();
		} else if (bottomFragment instanceof BaseDocBottomFragment) {
			((BaseDocBottomFragment) bottomFragment).updateBottomView2();
		}
	}

	@Override
	public void showUnavailableView() {
		if (isFinishing()) {
			return;
		}
		// Shows the shared error view with the doctor drawable and the unavailable and clinic
		// strings.
		showCustomErrorViews(getResources().getDrawable(R.drawable.element_doc), getString(R.string.doctor_unavailable), getString(R.string.direct_clinic), new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public void showConsultingContext(ConsultingContextModel model) {
		// A missing model or context is reported as a failed load, whose retry button reloads.
		if (model == null || model.consultingContext == null) {
			showFailedView("");
			return;
		}
		this.consultingModel = model;
		doctorInfo = model.consultingContext == null ? null : model.consultingContext.doctorInfo;
		int serviceType = getServiceType();
		int modelServiceType = getModelServiceType();
		// A positive service type in the loaded model overrides the one from the intent; 0 means
		// the model names none.
		if (modelServiceType > 0) {
			serviceType = modelServiceType;
		}

		//显示顶部部分
		Fragment topFragment = getTopFragment(serviceType, model.consultingContext);
		//显示底部部分
		Fragment bottomFragment = getBottomFragment(serviceType, model);

		showTopFragment(topFragment);
		// Runs after the header fragment is placed and before the bottom one, so the pager is set
		// up or hidden for the same type.
		configureForService(serviceType);
		showBottomFragment(bottomFragment);
		observeHeadLayout();
		//添加自定义头部分
		if (topFragment != null && topFragment.getView() != null) {
			headView = topFragment.getView().findViewById(R.id.rl_doc_head);
		}
	}

	@Override
	public void hideActionBar2() {
		if (getActionBar() != null) {
			getActionBar().hide();
		}
	}

	@Override
	public void showProgress() {
		showProgressDialog("");
	}

	@Override
	public void hiddenProgress() {
		dismissDialog();
	}

	@Override
	public void showEmptyView() {
		super.showEmptyViews();
	}

	@Override
	public void showErroredView(String msg) {
		ToastUtil.show(this, msg);
		// Both error views retry by calling loadDoctorData again, which asks the presenter for the
		// context with the current intent's values.
		showNetErrorViews(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDoctorData();

			}
		});
	}

	@Override
	public void showFailedView(String msg) {
		ToastUtil.show(this, msg);
		showHttpErrorViews(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDoctorData();

			}
		});
	}

	final void loadDoctorData() {
		if (presenter != null) {
			presenter.requestConsultingContext(this, getDoctorId(), getConsultFeatures());
		}
	}

	/**
	 * Appends the evaluation page to the existing list; it is called only when the adapter is
	 * null, right after construction or after resetPager has emptied the list, so the list then
	 * holds the one page.
	 */
	public List<BaseViewPagerFragment> getPagerFragments() {
		FragmentManager fm = getSupportFragmentManager();

		if (pagerFragments == null) {
			pagerFragments = new ArrayList<BaseViewPagerFragment>();
		}

		// A fragment under the evaluation tag is reused with its doctor_id argument updated;
		// otherwise a new one is built for the current doctor.
		EvaluateListFragment evaluateListFragment = (EvaluateListFragment) fm.findFragmentByTag(EvaluateListFragment.TAG);
		if (evaluateListFragment == null) {
			evaluateListFragment = EvaluateListFragment.newInstance(getDoctorId());
		} else {
			evaluateListFragment.getArguments().putSerializable("doctor_id", getDoctorId());
		}
		pagerFragments.add(evaluateListFragment);
		return pagerFragments;
	}

	public long getDoctorId() {
		// Returns 0 when there is no intent or no extra, which onCreate treats as an invalid id.
		return getIntent() != null ? getIntent().getLongExtra("doctor_id", 0) : 0;
	}

	private int getServiceType() {
		return getIntent() != null ? getIntent().getIntExtra("service_type", 0) : 0;
	}

	private int getModelServiceType() {
		// 0 when no model is loaded yet, so showConsultingContext keeps the intent's type.
		return getConsultingModel() == null ? 0 : getConsultingModel().getServiceType();
	}

	private ConsultingContextModel getConsultingModel() {
		return consultingModel;
	}

	private int getSourceCode() {
		// The doctor-consult code is the default when the extra was never set; the search code is
		// used only when there is no intent at all.
		return getIntent() == null ? ConsultSourceCode.SEARCH.code : getIntent().getIntExtra("source_code_for_external_bind", ConsultSourceCode.DOCTOR_CODE.code);
	}

	protected ConsultFeatures getConsultFeatures() {
		ConsultFeatures f = null;
		f = getIntent() == null ? null : (ConsultFeatures) getIntent().getSerializableExtra("key_consult_feature");
		// When the intent carries no features, the manager's defaults for the intent's service
		// type are used.
		return f == null ? ConsultFeatureManager.getInstance().getDefaultConsultFeatures(getServiceType()) : f;
	}

	/** Whether the page was opened to look at the user's report ("report_mode"): the specialist's bar then offers it. */
	public boolean isReportMode() {
		return getIntent() != null && getIntent().getBooleanExtra("report_mode", false);
	}

	public boolean isFromUserCollect() {
		return getIntent() != null ? getIntent().getBooleanExtra("from_user_collect", false) : false;
	}

	protected String getDoctorName() {
		// Empty until showConsultingContext has set doctorInfo from the loaded context.
		return doctorInfo == null ? "" : doctorInfo.name;
	}

	public ChiefComplaintExtendParam getChiefComplaintExtendParam() {
		return getIntent() == null ? null : (ChiefComplaintExtendParam) getIntent().getSerializableExtra("chief_complaint_extend_param");
	}

	public ChiefComplaintParam getChiefComplaintParam() {
		return getIntent() == null ? null : (ChiefComplaintParam) getIntent().getSerializableExtra("chief_complaint_param");
	}

	/**
	 * Drawing-rect height, which is 0 while the back bar has not been laid out or is missing.
	 */
	final int getBackHeight() {
		int height = 0;
		do {
			if (backLayout == null) {
				break;
			}

			Rect rect = new Rect();
			backLayout.getDrawingRect(rect);
			height = rect.height();
		} while (false);
		return height;
	}

	private int getTabsHeight() {
		int height = 0;
		do {
			if (tabTitles == null) {
				break;
			}
			Rect rect = new Rect();
			tabTitles.getDrawingRect(rect);
			height = rect.height();
		} while (false);
		return height;
	}

	private int getBottomHeight() {
		int height = 0;
		do {
			if (bottomContainer == null) {
				break;
			}
			Rect rect = new Rect();
			bottomContainer.getDrawingRect(rect);
			height = rect.height();
		} while (false);
		return height;
	}

	/**
	 * Space left for one pager page. Example: screen 1920 minus back 144, status 72, tabs 120 and
	 * bottom 150 gives 1434; any part not laid out yet counts as 0.
	 */
	final int getContentHeight() {
		int backHeight = getBackHeight();
		int statusHeight = ScreenUtil.getStatusBarHeight(this);
		int tabsHeight = getTabsHeight();
		int bottomHeight = getBottomHeight();
		int screenHeight = ScreenUtil.getScreenHeight(this);
		int contentHeight = screenHeight - backHeight - statusHeight - tabsHeight - bottomHeight;
		return contentHeight;
	}

	/**
	 * Used while the header is visible: the title is hidden and the white arrow is shown.
	 */
	final void setLightBackStyle() {
		if (backLayout != null) {
			((TextView) backLayout.findViewById(R.id.tv_action_doc_title)).setVisibility(View.GONE);
			((ImageView) backLayout.findViewById(R.id.iv_action_back)).setImageResource(R.drawable.arrow_back_white);
		}
	}

	/**
	 * Used once the bar has some alpha: the title shows and the arrow switches to the dark
	 * drawable.
	 */
	final void setDarkBackStyle() {
		if (backLayout != null) {
			((TextView) backLayout.findViewById(R.id.tv_action_doc_title)).setVisibility(View.VISIBLE);
			((ImageView) backLayout.findViewById(R.id.iv_action_back)).setImageResource(R.drawable.arrow_back);
		}
	}

	/**
	 * Alpha in 0..255, from the scroll listener; mutate() again keeps the change on this view's
	 * background only.
	 */
	public void setBackAlpha(int alpha) {
		if (backLayout != null) {
			backLayout.getBackground().mutate().setAlpha(alpha);
		}
	}
}
