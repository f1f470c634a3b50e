/*
 * Collects a nickname, an optional invite code and a sex choice, then passes them to
 * TagCollectionActivity and routes on its result. The nickname watcher sets formValid and the Next
 * button's background, and Next acts only while formValid is true. A seven-character invite code
 * is checked with the server first; any other code goes on unchecked. On RESULT_OK from
 * TagCollectionActivity the screen moves on to a doctor's detail page or the main screen, and the
 * back key is ignored.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.FillCodeInfo;
import com.ixrovo.hm.sdk.android.http.GsonCallback;
import com.ixrovo.hm.sdk.android.http.HttpApiRequest;
import com.ixrovo.hm.sdk.android.http.HttpError;
import com.ixrovo.hm.sdk.android.http.HttpErrorHelper;
import com.pingan.common.EventTracker;
import com.pingan.common.util.InputValidator;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.db.DbManager;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.CleanEditText;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.papd.utils.AppConstants;
import com.tendcloud.tenddata.sdk.TCAgent;

public class InfoCollectionActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = InfoCollectionActivity.class.getSimpleName();

	CleanEditText nickNameInput;
	EditText inviteCodeInput;
	RadioGroup sexGroup;
	private Button nextButton;
	/**
	 * Starts false, so Next does nothing until the nickname has been typed into; it tracks only
	 * whether the nickname is non-empty.
	 */
	private boolean formValid = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_collection);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		TCAgent.onResume(this);
		AlarmUtils.scheduleAlarm(this, 1, 12);
	}

	private void initViews() {
		nickNameInput = (CleanEditText) findViewById(R.id.et_nick_name);
		nickNameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setNextEnabled(s.length() != 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		inviteCodeInput = (EditText) (findViewById(R.id.et_invite_code));
		nextButton = (Button) findViewById(R.id.btn_next_step);
		nextButton.setOnClickListener(this);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex_sleect);
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next_step:
				// 记录事件
				EventTracker.trackEvent(this, "Cpage_next");
				submitIfValid();
				break;

			default:

		}
	}

	private void submitIfValid() {
		if (formValid) {
			// A nickname of 21 or more characters is refused with a toast before the invite code
			// is looked at.
			if (nickNameInput.getText().length() > 20) {
				ToastUtil.show(this, R.string.error_invalid_nick_name);
			} else if (InputValidator.isEmpty(inviteCodeInput.getText()
					.toString()) || inviteCodeInput.getText().length() != 7) {
				// An empty code, or one of any length other than 7, is not validated: with "ABC12"
				// (5 characters) the flow goes straight on, and that text is still passed to
				// TagCollectionActivity.
				goToTagCollection();
			} else {
				validateFillCode(inviteCodeInput.getText().toString());
			}
		}

	}

	/**
	 * 验证输入的推荐码是否正确
	 */
	public void validateFillCode(String fillCode) {

		// The flow continues only when the HTTP layer reports no error and the request is marked
		// successful; otherwise it shows the invalid-code message, rendered from HTML, and stays
		// on this screen.
		NetManager.getInstance(mContext).doValidateFillCode(fillCode, new GsonCallback<FillCodeInfo>() {

			@Override
			public void onResponse(FillCodeInfo response, HttpApiRequest request, HttpError error) {
				if (HttpErrorHelper.isOk(error) && request.isSuccess) {
					goToTagCollection();
				} else {
					ToastUtil.show(InfoCollectionActivity.this, Html.fromHtml(getString(R.string.error_invalid_invite_code)));
				}
			}
		});
	}

	final void goToTagCollection() {
		String sex;
		// Any other state, including no button checked, is sent as MALE.
		if (sexGroup.getCheckedRadioButtonId() == R.id.rb_sex_female) {
			sex = "FEMALE";
		} else {
			sex = "MALE";
		}

		// Request code 101 is the case onActivityResult handles.
		startActivityForResult(TagCollectionActivity.createIntent(this, nickNameInput.getText().toString(),
				inviteCodeInput.getText().toString(), sex), 101);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	private void setNextEnabled(boolean enabled) {
		formValid = enabled;
		if (enabled) {
			nextButton.setBackgroundResource(R.drawable.bg_btn_green_light);
		} else {
			nextButton.setBackgroundResource(R.drawable.ic_btn_invalid);
		}
	}

	private void finishToMain() {
		// Stores the profile code "DATA_CELLECTED" before the main screen opens.
		DbManager.updateProfileCode(this.getApplicationContext(), "DATA_CELLECTED");
		// 收集资料页跳转
		Intent intent = new Intent(this, MainActivityNew.class);
		startActivity(intent);
		this.finish();
	}

	private void openDoctorDetail(long doctorId) {
		startActivity(DoctorDetailActivity.newIntent(this, doctorId, ConsultType.EXTERNAL_DOCTOR, true));
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 101:
				// A cancelled or failed return leaves the user on this form.
				if (resultCode != RESULT_OK) {
					break;
				}
				if (null == data) {
					finishToMain();
					break;
				}
				// A missing id reads as 0 and, like any non-positive id, leads to the main screen;
				// an id of 42 opens that doctor's detail page instead.
				long did = data.getLongExtra(AppConstants.EXTRA_DOCTOR_ID, 0);
				if (did > 0) {
					openDoctorDetail(did);
				} else {
					finishToMain();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Not calling super keeps the back key from closing this screen.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}

}
