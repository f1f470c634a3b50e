/*
 * Screen where the user types a doctor's number and adds that doctor through an
 * AddDoctorPresenter, which receives this activity both as its context and as its DoctorAddView. A
 * tap on the button is logged as a tracking event and then handed to the presenter. The
 * DoctorAddView methods let the presenter read the number, start a submit behind a progress dialog
 * and hide that dialog again. The empty, error and failed views do nothing here.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.presenter.AddDoctorPresenter;
import com.pingan.consultation.presenter.AddDoctorPresenterImpl;
import com.pingan.consultation.views.DoctorAddView;
import com.pingan.im.ui.activity.BaseActivity;

public class AddOutDoctorActivity extends BaseActivity implements
		View.OnClickListener, DoctorAddView {
	private static final String tag = AddOutDoctorActivity.class
			.getSimpleName();

	public static Intent newIntent(Context context){
		return new Intent(context,AddOutDoctorActivity.class);
	}
	
	
	
	private AddDoctorPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_add_doctor);
		initTitleBar();
		findViewById(R.id.btn).setOnClickListener(this);
		
		presenter = new AddDoctorPresenterImpl(this, this);
	}
	
	private void initTitleBar(){
		bindTitleViews(R.string.text_add_doc);
		showBackView();
	}
	
	@Override
	protected void onDestroy() {
		// The presenter is released before the activity is torn down. The null check covers a
		// destroy that happens before onCreate has created it.
		if(presenter != null){
			presenter.release();
		}
		super.onDestroy();
	}
	
	private EditText findDocNumberView(){
		return (EditText)findViewById(R.id.et_doc_number);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn:
			if(presenter != null){
				EventTracker.onEvent(this, "Social_Doctor_AddDoctor_Click", "添加医生");
				presenter.onAddDoctorClick();
			}
			break;

		default:
			break;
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
	public String getDocNumber() {
		String  doctorId = findDocNumberView().getText().toString();
		// Empty text gives "". Any other text is trimmed, so " 123 " becomes "123" and a field
		// holding only spaces becomes "".
		return TextUtils.isEmpty(doctorId) ? "" : doctorId.trim();
	}

	@Override
	public void submit() {
		if(presenter != null){
			// The progress dialog is shown before addDoctor starts, and hiddenProgress is what
			// dismisses it.
			showProgress();
			presenter.addDoctor();
		}
		
	}

	@Override
	public void showEmptyView() {
	}

	@Override
	public void showErroredView(String message) {
	}

	@Override
	public void showFailedView(String message) {
	}
	
	

}
