/*
 * Runs the payment screen for a tip to an outside doctor, with OutDoctorPraisePresenterImpl making
 * the decisions. createIntent passes the model as JSON under "json". onCreate asks the presenter
 * for a layout first, then runs its data, view, listener and load steps in that order. Each view
 * callback finds its widget by id and does nothing when the widget is missing or of another type,
 * so layouts without some controls still work. Clicks, back and activity results are routed to the
 * presenter or returned to the caller as a result.
 */
package com.pingan.consultation.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ConsulttingContextExtendModel;
import com.pingan.consultation.presenter.OutDoctorPraisePresenter;
import com.pingan.consultation.presenter.OutDoctorPraisePresenterImpl;
import com.pingan.consultation.views.OutDoctorPraiseView;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.ui.ImApplication;
import com.pingan.im.ui.activity.BaseActivity;

import org.fentanex.util.JsonMapper;

/**
 * 外部医生打赏界面
 */
public class OutDoctorPraiseActivity  extends BaseActivity implements View.OnClickListener, OutDoctorPraiseView{
	private OutDoctorPraisePresenter presenter;
	
	public static Intent createIntent(Context context, ConsulttingContextExtendModel model) {
		Intent intent = new Intent(context, OutDoctorPraiseActivity.class);
		intent.putExtra("json", JsonMapper.pojo2json(model));
		return intent;
	}
	@Override
		protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
	        presenter = new OutDoctorPraisePresenterImpl(this, this);
	        // The presenter picks the layout from the intent. A value of 0 sets no content view,
	        // and every id lookup then returns null.
	        int layoutId = presenter.getLayoutId(getIntent());
		    if (layoutId != 0) {
		        setContentView(layoutId);
		    }
		    presenter.initData();
	        presenter.initViews();
	        
	        // The title and back view are bound after presenter.initViews and before the listeners
	        // are attached.
	        bindTitleViews(R.string.text_praise_confirm);
	        showBackView();
	        
	        presenter.initListeners();
	        presenter.loadData();
		}
	
	@Override
	public void showBackView() {
		showBackView(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back always returns result code 1002 with key_extra set to true.
		Intent intent = new Intent();
		intent.putExtra("key_extra", true);
		setResult(1002,intent);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.release();
			presenter = null;
		}
		super.onDestroy();
	}
	
	@Override
	public String getMoneyInput() {
		// Uses the editable amount field when the layout has one, otherwise tv_money. Returns null
		// when neither is present.
		View view = findViewById(R.id.et_money);
		if (view instanceof EditText) {
			return ((EditText)view).getText().toString();
		}
		view = findViewById(R.id.tv_money);
		if (view instanceof TextView) {
			return ((TextView)view).getText().toString();
		}
		return null;
	}
	
	@Override
	public void setTipsText(String text) {
		View view = findViewById(R.id.tv_tips);
		if (view instanceof TextView) {
			((TextView)view).setText(text);
		}
	}
	
	@Override
	public void setMoneyInput(String text) {
		View view = findViewById(R.id.et_money);
		if (view instanceof EditText) {
			((EditText)view).setText(text);
			// Moves the cursor to the end of the new text. This is skipped when the text is empty.
			int length = ((EditText)view).getText().length();
			if (length > 0) {
				((EditText)view).setSelection(length);
			}
		}
	}
	
	@Override
	public void setTotalMoneyText(String text) {
		View view = findViewById(R.id.tv_money);
		if (view instanceof TextView) {
			((TextView)view).setText(text);
		}
	}
	
	@Override
	public View getMoneyView() {
		return findViewById(R.id.et_money);
	}
	
	@Override
	public View getTotalMoneyView() {
		return findViewById(R.id.tv_total_money);
	}
	
	@Override
	public void openPaymentResult(long serviceOrderId, int payResult, boolean isNative) {
		startActivity(ConsultIntentFactory.createPaymentResultIntent(this,serviceOrderId,"",payResult,isNative));
		finish();
	}
	
	@Override
	public void openPayUrl(String url, String orderId) {
		// An empty URL only shows a toast. Otherwise the URL goes to ImApplication with request
		// code 4002, and nothing happens if the application is another type.
		if (TextUtils.isEmpty(url)) {
			ToastUtil.show(this, "接口返回的支付链接地址为空!");
		}else {
			Application application = getApplication();
			if (application instanceof ImApplication) {
				((ImApplication)application).initUserWithActivity(this, url, 4002);
			}
		}
	}

	@Override
	public void bindCancelButton() {
		View cancelView = findViewById(R.id.btn_cancel);
		if (cancelView != null) {
			cancelView.setOnClickListener(this);
		}
	}

	@Override
	public void bindPlusButton() {
		View plusView = findViewById(R.id.img_plus);
		if (plusView != null) {
			plusView.setOnClickListener(this);
		}
	}
	
	@Override
	public void bindMinusButton() {
		View minusView = findViewById(R.id.img_minus);
		if (minusView != null) {
			minusView.setOnClickListener(this);
		}
	}

	@Override
	public void bindConfirmButton() {
		View confirmView = findViewById(R.id.btn_confirm);
		if (confirmView != null) {
			confirmView.setOnClickListener(this);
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
	}

	@Override
	public void showErroredView(String error) {
	}

	@Override
	public void showFailedView(String err) {
	}

	@Override
	public void onClick(View view) {
		// Each branch checks the presenter because onDestroy sets it to null. Confirm and cancel
		// also log a tracking event before calling the presenter.
		if (R.id.btn_confirm == view.getId()) {
			if (presenter != null) {
				EventTracker.onEvent(this, "Social_Doctor_YPay_Click", "确认支付");
				presenter.confirmPay();
			}
		}
		else if (R.id.btn_cancel == view.getId()) {
			if (presenter != null) {
				EventTracker.onEvent(this, "Social_Doctor_NPay_Click", "暂不支付");
				presenter.cancelPay();
			}
		}
		else if (R.id.img_plus == view.getId()) {
			if (presenter != null) {
				presenter.increaseMoney();
			}
		}
		else if (R.id.img_minus == view.getId()) {
			if (presenter != null) {
				presenter.decreaseMoney();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever its code, makes the presenter check the payment result.
		if (presenter != null) {
			presenter.checkPayResult();
		}
	}
}
