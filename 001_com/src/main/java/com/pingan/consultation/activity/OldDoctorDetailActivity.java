/*
 * Shows a doctor detail page through a DoctorDetailPresenterImpl, with the activity acting as its
 * DoctorDetailView. The doctor id and a "came from user collect" flag are read from the current
 * intent each time they are needed. onNewIntent swaps in the new intent and removes the fragment
 * tagged "tag", so later reads see the new extras. Network and HTTP errors show a toast and an
 * error view whose retry hides the action bar again. The presenter is released in onDestroy.
 */
package com.pingan.consultation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.presenter.DoctorDetailPresenter;
import com.pingan.consultation.presenter.DoctorDetailPresenterImpl;
import com.pingan.consultation.views.DoctorDetailView;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.ui.activity.BaseActivity;

import org.fentanex.util.MessageUtil;

/**
 * 医生详情页
 */
@Deprecated
public class OldDoctorDetailActivity extends BaseActivity implements DoctorDetailView{
	private static final String TAG = OldDoctorDetailActivity.class.getSimpleName();
	private DoctorDetailPresenter presenter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.doctor_base);
        // finish() does not return, so after an invalid id the rest of onCreate still runs and the
        // presenter is still created.
        if (getDoctorId() < 1) {
			MessageUtil.showShortToast(this, "参数错误");
			finish();
		}
        hideActionBar3();
        presenter = new DoctorDetailPresenterImpl(this);
    }
	
	@Override
	public void onBackPressed() {
		// When the page was opened from user collect, back first starts the main screen with
		// argument 1 and then finishes normally.
		if (isFromUserCollect()) {
			startActivity(ConsultIntentFactory.createMainIntent(this, 1));
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		checkPresenter();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before super and set to null, so later callbacks see that it
		// is gone.
		if (presenter != null) {
			presenter.release();
			presenter = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new id is read only for logging; getDoctorId reads it after setIntent.
		long newDoctorId = intent.getLongExtra("doctor_id", 0);
		Log.log2File(TAG, "onNewIntent()--->当前页面的医生id=" +getDoctorId() + ", 新传递进来的医生id=" +newDoctorId);
		
		setIntent(intent);
		// The fragment is removed by its fixed tag. commitAllowingStateLoss lets this run even
		// after the state has been saved.
		removeFragment2();
	}
	
	public void showDoctorUnavailableView() {
		showCustomErrorViews(getResources().getDrawable(R.drawable.element_doc), 
                getString(R.string.doctor_unavailable), 
                getString(R.string.direct_clinic),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
	}

	public void bindConsultingModel(ConsultingContextModel consultingModel) {
	}

	public void hideActionBar3() {
		if (getActionBar() != null) {
			getActionBar().hide();
		}
	}

	// The view interface of the newer doctor page, answered by this page's own methods; it has no
	// head layout or tabs.
	@Override
	public void showConsultingContext(ConsultingContextModel model) {
		bindConsultingModel(model);
	}

	@Override
	public void showUnavailableView() {
		showDoctorUnavailableView();
	}

	@Override
	public void hideActionBar2() {
		hideActionBar3();
	}

	@Override
	public void observeHeadLayout() {
	}

	@Override
	public void setContentVisible(boolean visible) {
	}

	@Override
	public void setTabTitle(String title, int pos) {
	}

	@Override
	public void setTabIndex(int tabIndex) {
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
	}
	
	@Override
	public void showErroredView(String error) {
		ToastUtil.show(this, error);
		// Retry calls checkPresenter and hides the action bar again, since the error view may show
		// it.
		showNetErrorViews(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPresenter();
				hideActionBar3();
			}
		});
		hideActionBar3();
	}
	
	@Override
	public void showFailedView(String err) {
		ToastUtil.show(this, err);
		showHttpErrorViews(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPresenter();
				hideActionBar3();
			}
		});
		hideActionBar3();
	}
	
	final void checkPresenter() {
		if (presenter!=null) {
		}
	}

	private void removeFragment2() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
		Log.d(TAG, "removeFragment()--->fragment=" + fragment);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}
	
	public long getDoctorId() {
		// Returns 0 when there is no intent or no id, and onCreate rejects that value.
		return getIntent() == null ? 0 :getIntent().getLongExtra("doctor_id", 0);
	}
	
	public boolean isFromUserCollect() {
		return getIntent() == null ? false :getIntent().getBooleanExtra("from_user_collect", false);
	}
	
}
