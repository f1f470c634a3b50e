/*
 * Shows a doctor's detail screen by loading a consulting context and placing a fragment chosen
 * from it. Each onResume builds a context query for the intent's doctor id and passes it to
 * DoctorDetailPresenter. Results return as messages through the NoLeakHandler callback, which
 * shows the context, refreshes a fragment, shows an unavailable tip or reloads. A fragment is
 * reused when currentFragment already has the needed class, so a reload refreshes the attached
 * fragment instead of replacing it.
 */
package com.pingan.consultation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.entity.ConsultContextQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.consultation.ConsultQueryBuilder;
import com.pingan.consultation.R;
import com.pingan.consultation.constants.ConsultConstants;
import com.pingan.consultation.fragment.doctor.BaseDoctorDetailFragment;
import com.pingan.consultation.fragment.doctor.FamilyDoctorDetailFragment;
import com.pingan.consultation.fragment.doctor.SpecialistDetailFragment;
import com.pingan.consultation.fragment.doctor.TransferDoctorDetailFragment;
import com.pingan.consultation.presenter.DoctorDetailPresenter;
import com.pingan.im.ui.activity.BaseActivity;

/**
 * 医生详情
 *
 */
@Deprecated
public class NewDoctorDetailActivity extends BaseActivity {

	/**
	 * The last fragment built by getDoctorFragment2; a later load that needs the same fragment
	 * class updates its arguments instead of creating a new fragment.
	 */
	private BaseDoctorDetailFragment currentFragment;
	private DoctorDetailPresenter presenter;

	private final static String TAG = NewDoctorDetailActivity.class
			.getSimpleName();

	private DoctorInfo doctorInfo;
	private FragmentManager fragmentManager;
	private NoLeakHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.doctor_base);
		if (getActionBar() != null)
			getActionBar().hide();
		handler = new NoLeakHandler(
				handlerCallback);
		presenter = new DoctorDetailPresenter(this, handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also covers the return after onNewIntent, which Android
		// follows with onResume.
		loadConsultContext();
	}

	@Override
	protected void onDestroy() {
		handler.setValid(false);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		long newDoctorId = intent.getLongExtra("doctor_id", 0L);
		Log.log2File(TAG, "onNewIntent()--->当前页面的医生id=" + getDoctorId() + ", 新传递进来的医生id=" + newDoctorId);
		// setIntent makes the getters below read the new extras. Clearing currentFragment forces a
		// new fragment, so one holding the old doctor's arguments is not reused.
		setIntent(intent);
		currentFragment = null;
		
	}
	
	/**
	 * Each of these getters reads the current intent's extras and falls back to null, 0 or false
	 * when there is no intent or the extra is missing.
	 */
	private ConsultServiceType getServiceType() {
		return getIntent() == null ? null : (ConsultServiceType) getIntent()
				.getSerializableExtra("service_type");
	}

	private long getDoctorId() {
		return getIntent() != null ? getIntent().getLongExtra(
				"doctor_id", 0L) : 0L;
	}

	private long getServiceOrderItemId() {
		return getIntent() != null ? getIntent().getLongExtra(
				"service_order_item_id", 0L) : 0L;
	}
	
	public boolean isTransfer() {
		return getIntent() != null ? getIntent().getBooleanExtra(
				"is_transfer", false) : false;
	}

	final void loadConsultContext() {
		showProgress("");
		ConsultContextQuery query = ConsultQueryBuilder
				.getInstance().buildContextQuery(getDoctorId(), 0L,
						ConsultConstants.SOURCE_DOCTOR_DETAIL);
		presenter.requestConsultContext(query);
	}

	private void showConsultContext(ConsultingContext consultingContext) {
		// A missing context, or one without doctor info, shows the no-data view, and a click on
		// that view finishes the activity.
		if (consultingContext == null || consultingContext.doctorInfo == null) {
			showNoDoctorView();
		} else {
			doctorInfo = consultingContext.doctorInfo;
			bindFragment2(getDoctorFragment2(consultingContext));
		}
		
	}

	private void bindFragment2(BaseDoctorDetailFragment doctorFragment) {
		if (null == doctorFragment) {
			Log.log2File(TAG, "bindFragment()---> fragment is null!");
			return;
		}
		fragmentManager = fragmentManager == null ? getSupportFragmentManager()
				: fragmentManager;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		boolean isAdded = doctorFragment.isAdded();
		Log.log2File(TAG, "bindFragment()---> isAdded=" + isAdded);
		// A reused fragment is already added, so it is refreshed in place rather than replaced
		// again. commitAllowingStateLoss lets the replace go through even when a result arrives
		// after the state has been saved, where commit would throw.
		if (!doctorFragment.isAdded()) {// 避免重复replace
			transaction.replace(R.id.fl_layout, doctorFragment, "tag")
					.commitAllowingStateLoss();
		} else {
			doctorFragment.refreshView();
		}
	}

	private BaseDoctorDetailFragment getDoctorFragment2(
			ConsultingContext consultingContext) {
		if (consultingContext == null) {
			Log.log2File(TAG, "getDoctorFragment()---> consultingContext is null!");
			return null;
		}
		BaseDoctorDetailFragment result = null;
		// The transfer flag wins over any service type. A reused transfer fragment gets the new
		// context and item id written into its existing arguments bundle.
		if (isTransfer()) {
			if (currentFragment instanceof TransferDoctorDetailFragment) {
                Bundle b = currentFragment.getArguments();
                b.putSerializable("consulting_context",
                        consultingContext);
				b.putSerializable("service_order_item_id",
						getServiceOrderItemId());
				result = currentFragment;
			} else {
				result = TransferDoctorDetailFragment.newInstance(consultingContext, getServiceOrderItemId());
				currentFragment = result;
			}
		} else {
			ConsultingInfo consultingInfo = consultingContext.consultingInfo;
			// A positive service type from the server overrides the intent extra. Example: the
			// intent says FAMILY_DOCTOR, but consultingInfo.serviceType maps to SPECIALIST, so a
			// SpecialistDetailFragment is built. If neither source gives a type, no fragment is
			// built.
			ConsultServiceType type = getServiceType();
			if (consultingInfo != null && consultingInfo.serviceType > 0) {
				type = ConsultServiceType.getEnumTypeCode(consultingInfo.serviceType);
			} 
			if (type == null) {
				Log.log2File(TAG, "getDoctorFragment()---> consultingInfo is null or consulting.serviceType < 1,and doctorInfo is null!");
				return null;
			}
			switch (type) {
			case FAMILY_DOCTOR:
				if (currentFragment instanceof FamilyDoctorDetailFragment) {
                    // Reuse puts the new context into the fragment's existing arguments bundle;
                    // bindFragment2 then calls refreshView on it because it is already added.
                    Bundle b = currentFragment.getArguments();
                    b.putSerializable("consulting_context",
                            consultingContext);
					result = currentFragment;
				} else {
					result = FamilyDoctorDetailFragment.newInstance(consultingContext);
					currentFragment = result;
				}
				break;
			case SPECIALIST:
			case SPECIALIST_FREE_CONSULT:
				if (currentFragment instanceof SpecialistDetailFragment) {
                    Bundle b = currentFragment.getArguments();
                    b.putSerializable("consulting_context",
                            consultingContext);
					result = currentFragment;
				} else {
					result = SpecialistDetailFragment.newInstance(consultingContext);
					currentFragment = result;
				}
				break;
			// Any other type leaves result null, which bindFragment2 logs and then ignores.
			default:
				Log.log2File(TAG, "getDoctorFragment()---> serviceType is unKnown,serviceType = "
								+ (consultingInfo == null ? 0L : consultingInfo.serviceType));
				break;
			}
		}
		return result;

	}

	final void showNoDoctorView() {
		showNoDataView(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (getActionBar() != null) {
			getActionBar().show();
			refreshActionBar();
		}
	}

	final void showLoadError() {
		showErrorView(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (getActionBar() != null) {
			getActionBar().show();
			refreshActionBar();
		}
	}

	final void showUnavailableView() {
		showTipView(getResources()
				.getDrawable(R.drawable.element_doc),
				getString(R.string.doctor_unavailable),
				getString(R.string.direct_clinic),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
	}

	/**
	 * Codes 1028 and 1030 both go to showConsultContext with a ConsultingContext payload. Code
	 * 1029 carries the fragment to refresh, 1053 shows the unavailable tip and 1071 restarts the
	 * load; all other codes are ignored.
	 */
	private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1028:
				showConsultContext((ConsultingContext) msg.obj);
				break;
			case 1030:
				showConsultContext((ConsultingContext) msg.obj);
				break;
			case 1029:
				BaseDoctorDetailFragment fragment = (BaseDoctorDetailFragment) msg.obj;
				fragment.refreshView();
				break;
			case 1053:
				showUnavailableView();
				break;
            case 1071:
				loadConsultContext();
				break;
			}
		}
	};
}
