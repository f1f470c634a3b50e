/*
 * Collects a consultation question for one doctor and service order, then builds the request
 * parameters. Description, patient, age and gender are prefilled from the intent's
 * ChiefComplaintParam or from the stored user profile, and the phone number comes from shared
 * preferences. Age is kept in months. The age popup and setAge both write the display text plus a
 * Pair(months, text) tag onto ageView, and submitQuestion reads the months from that tag. Medical
 * images chosen through the camera popup go into a row of at most three and upload in parallel.
 * Submission waits until every added image reports FINISH, caches the parameters through
 * JsonCache, shows a progress dialog and fills the extended parameter with the current location.
 */
package com.pingan.consultation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.DiagnoseCode;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.util.PhoneValidator;
import com.pingan.cache.JsonCache;
import com.pingan.consultation.R;
import com.pingan.consultation.util.AgeCalculator;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ImageLoadingType;
import com.pingan.consultation.model.ImageMsg;
import com.pingan.consultation.model.ImageType;
import com.pingan.consultation.widget.ImageLoadingView;
import com.pingan.consultation.widget.RestrictEditTextView;
import com.pingan.consultation.widget.pop.AgePop;
import com.pingan.db.DbManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.im.ui.activity.BaseActivity;
import com.pingan.papd.camera.popup.CameraPopup;
import com.pingan.date.DateUtil2;
import com.pingan.location.LocationFetcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fentanex.util.JsonMapper;

/**
 * 提问页
 */
@Deprecated
@SuppressLint("NewApi") public class NewQuestionActivity extends BaseActivity {
	private final static String TAG = NewQuestionActivity.class.getSimpleName();
	ImUIManager imUIManager;
	/**
	 * 问题描述输入框
	 */
	private RestrictEditTextView commentEditText;
	/** 患者信息 */
	private TextView patientInfoView;
	/** 性别,1代表女性,0代表男性 */
	private RadioGroup genderGroup;
	private RadioButton femaleButton,maleButton;
	TextView ageView;
	/** 是否确诊 */
	private RadioGroup diagnoseGroup;
	private RadioButton diagnoseYesButton,diagnoseNoButton;
	/** 手机号 */
	private EditText phoneEditText;
	TextView phoneErrorView;
	
	LinearLayout medicalImgLayout;
	TextView medicalUploadView;
	
	ScrollView scrollView;
	
	/**
	 * 已上传的图片,按图片类型存放
	 */
	Map<ImageType, ImageMsg> imageMsgs;
	/**
	 * 所有添加过的图片控件
	 */
	List<ImageLoadingView> imageLoadingViews;
	
	/** 患者用户id */
	long patientUserId = 0;
	private long doctorId;
	private String doctorName;
	/** 服务订单id */
	private long serviceOrderItemId;
	/** 提交订单的参数 */
	private ChiefComplaintParam chiefComplaintParam;
	
	private AgePop agePop;
	
	private com.ixrovo.hm.sdk.android.util.NoLeakHandler handler;
	
	private JsonCache<ChiefComplaintParam> paramCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_new_question);
		// Each id is -1 when there is no intent or the extra is absent, which the check below
		// treats as invalid.
		doctorId = getIntent() == null ? -1 :getIntent().getLongExtra("doctor_id", -1);
		doctorName = getIntent() == null ? "" :getIntent().getStringExtra("doctor_name");
		serviceOrderItemId = getIntent() == null ? -1 :getIntent().getLongExtra("service_order_item_id", -1);
		// An invalid id only shows a toast and a log entry; the screen is still built and stays
		// usable.
		if (serviceOrderItemId <= 0 ||doctorId <= 0) {
			ToastUtil.show(this, "error,doctorId or serviceOrderItemId is error");
			LogUtil.e(TAG, "doctorId = " + doctorId + "serviceOrderItemId = " + serviceOrderItemId);
		}
		initTitleViews();
		initViews();
		this.imUIManager = getImUIManager();
	}
	
	
	
	/**
	 * 初始化title的View
	 */
	private void initTitleViews() {
		showBackView();
        bindTitleViews(getString(R.string.question_title));
        bindRightViews(getString(R.string.question_txt), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
	}
	
	/**
	 * 初始化views
	 */
	private void initViews() {
		commentEditText = (RestrictEditTextView) findViewById(R.id.et_comment);
		
		
		patientInfoView = (TextView) findViewById(R.id.tv_patient_info);
		patientInfoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		diagnoseGroup = (RadioGroup) findViewById(R.id.rg_hospital_diagnose);
		diagnoseYesButton = (RadioButton) findViewById(R.id.rb_diagnose_yes);
		diagnoseNoButton = (RadioButton) findViewById(R.id.rb_diagnose_no);
		genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
		femaleButton = (RadioButton) findViewById(R.id.rb_gender_female);
		maleButton = (RadioButton) findViewById(R.id.rb_gender_male);
		ageView = (TextView) findViewById(R.id.tv_age);
		
		phoneEditText = (EditText) findViewById(R.id.et_user_cellphone);
		phoneEditText.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					phoneErrorView.setVisibility(View.VISIBLE);
				}else if (!PhoneValidator.isMobile(s.toString())) {
					phoneErrorView.setVisibility(View.VISIBLE);
				}else {
					phoneErrorView.setVisibility(View.GONE);
				}
			}
		});
		// The phone watcher above reads this field, so it must be looked up before setText further
		// down fires the watcher.
		phoneErrorView = (TextView) findViewById(R.id.tv_cell_error);
		scrollView = (ScrollView) findViewById(R.id.sv_view);
		
		// The 300-character limit matches the length check in submitQuestion, while pastes may be
		// up to 500 characters.
		commentEditText.setMaxLength(300);
		commentEditText.setMaxPasteLength(500);
		commentEditText.setMinLines(8);
		commentEditText.setMaxLines(8);
		commentEditText.setHint(getString(R.string.question_hint));
		commentEditText.setParent_scrollview(scrollView);
		medicalImgLayout = (LinearLayout) findViewById(R.id.ll_question_medical_img);
		medicalUploadView = (TextView) findViewById(R.id.tv_question_medical_upload);
		imageMsgs = new HashMap<>();
		if (paramCache == null) {
			paramCache = new JsonCache<ChiefComplaintParam>(this);
		}
		String cellphone = SharedPreferenceUtil.getMobilePhone(this);
		if (!TextUtils.isEmpty(cellphone)) {
			phoneEditText.setText(cellphone);
			phoneEditText.setSelection(cellphone.length());
		}
		
		// An intent param with a positive patientUserId wins over the profile. If its name is
		// empty, the IM nickname is used instead.
		ChiefComplaintParam imParam = getChiefComplaintParam();
		setDescription(imParam == null ? "" :imParam.description);
		if (imParam != null && imParam.patientUserId > 0) {
			patientUserId = imParam.patientUserId;
			setPatientName(!TextUtils.isEmpty(imParam.patientName) ? imParam.patientName : UserIMUtil.getUserNickName());
			setAge(imParam.age);
			setGender(imParam.gender);
		} else {
			UserProfile profile = DbManager.getUserProfile(this);
			patientUserId = profile.userId;
			setPatientName(UserIMUtil.getUserNickName());
			setAge(profile.age);
			// The profile gender is mapped so that "FEMALE" gives 1 and any other value, including
			// null, gives 0.
			setGender("FEMALE".equals(profile.gender) ? 1 :0);
		}
		initAgePop();
	}
	
	final void showAgePop() {
		// Does nothing until initAgePop has created the popup; once created, the popup is anchored
		// to the top of the scroll view.
		if (agePop == null || scrollView == null) return;
		agePop.showAtLocation(scrollView, Gravity.TOP, 0, 0);
	}

	private void initAgePop() {
		agePop = AgePop.getInstance(this);
		// The popup reports age in months. For example, 30 is shown with the year format as 30/12
		// = 2, and 8 is shown with the month format. Zero or negative values, or a finishing
		// activity, leave the text and tag unchanged.
		agePop.setAgeSetListener(age ->{
			if (age > 0 && !isFinishing()) {
				if (age >=12) {
					ageView.setText(String.format(getString(R.string.question_age_text), age/12));
				}else {
					ageView.setText(String.format(getString(R.string.question_age_month), age));
				}
				// The tag holds the months value that submitQuestion sends, together with the text
				// that was displayed.
				Pair<Integer, String> pair = new Pair<Integer, String>(age,ageView.getText().toString());
				ageView.setTag(pair);
			}
		});
		ageView.setOnClickListener(v->{
			showAgePop();
		});
		medicalUploadView.setOnClickListener(v-> {
			if (cameraPop != null) {
				cameraPop.show();
			}
		});
		initCameraPop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult()---> mCameraPop=" + cameraPop);
		// Request 1001 carries the chosen patient archive as JSON. Every other request code is
		// passed to the camera popup so it can receive photo results.
		switch (requestCode) {
			case 1001:
				// With null data, the method returns before super.onActivityResult. Otherwise it
				// breaks out of the switch, even when parsing fails.
				if (data != null) {
					String json = data.getStringExtra("json");
					try {
						UserArchive archive = JsonMapper.json2pojo(json, UserArchive.class);
						if (archive != null && archive.userId > 0) {
							patientUserId = archive.userId;
							setPatientName(archive.nick);
							// A birthday equal to the default birthday gives age 0, which setAge
							// ignores, so the previous age stays on screen.
							setAge(DateUtil2.getDefaultBirthday() == archive.birthday ? 0 :AgeCalculator.getAgeInMonths(new Date(archive.birthday)));
							setGender("FEMALE".equals(archive.gender) ? 1 :0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}	
					break;
				}
				return;
		
			default:
				if (null != cameraPop)
					cameraPop.onActivityResult(requestCode, resultCode, data);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	com.pingan.papd.camera.popup.CameraPopup cameraPop;
	
	public void initCameraPop() {
		// The popup is created only once. Its single-path callback adds each non-empty path as a
		// medical image, and its second callback is empty.
		if (null == cameraPop)
			cameraPop = new CameraPopup(this, 
					path -> {
						if (!TextUtils.isEmpty(path)) {
							addImageView(medicalImgLayout, path, medicalUploadView, ImageType.medical);
						}
					}, 
					images -> {
					});
	}
	
	
	
	/**
	 * 添加图片上传框
	 * @param layout 容器
	 * @param imgPath 图片路径
	 * @param uploadView 提示框
	 * @param pathType 图片类型
	 */
	@SuppressLint("NewApi")
	public void addImageView(LinearLayout layout,String imgPath,TextView uploadView,ImageType pathType) {
		// At most three images are allowed per layout. For example, adding to a row of 2 makes 3,
		// so the upload prompt is hidden. A row of 0 or 1 keeps the add prompt visible.
		if (layout.getChildCount() < 3) {
			ImageLoadingView imageLoadingView = new ImageLoadingView(this);
			int width = getResources().getDimensionPixelSize(R.dimen.img_size);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
			layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_10dp), 0, 0, 0);
			imageLoadingView.pathType = pathType;
			imageLoadingView.setLayoutParams(layoutParams);
			imageLoadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader2.displayImage(imageLoadingView.getImageView(), imgPath);
			// The prompt view is stored as the tag. The inner image view starts tagged LOADING,
			// which is the state the upload task starts from.
			imageLoadingView.setTag(uploadView);
			imageLoadingView.getImageView().setTag(ImageLoadingType.LOADING);
			layout.addView(imageLoadingView);
			// The upload starts as soon as the view is attached, so several images can be
			// uploading at once.
			uploadImage(imageLoadingView, imgPath, pathType);
			if (layout.getChildCount() == 3) {
				uploadView.setVisibility(View.GONE);
			}else {
				resetUploadView(uploadView);
			}
			if (imageLoadingViews == null) {
				imageLoadingViews = new ArrayList<>();
			}
			// Every added view is kept here so submitQuestion can check that each one has finished
			// uploading.
			imageLoadingViews.add(imageLoadingView);
		}else {
			uploadView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Restores the prompt to its plain state: visible, no text, only the add icon, with no
	 * padding.
	 */
	private void resetUploadView(TextView uploadView) {
		uploadView.setVisibility(View.VISIBLE);
		uploadView.setText("");
		uploadView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.question_button_add), null);
		uploadView.setCompoundDrawablePadding(0);
	}
	
	/**
	 * Switches the prompt to the "uploading" text with an arrow icon and 10dp of padding.
	 */
	private void showUploadingView(TextView uploadView) {
		uploadView.setVisibility(View.VISIBLE);
		uploadView.setText(getText(R.string.question_img_uploading));
		uploadView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.jkt_me_center_detail), null);
		uploadView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_10dp));
	}
	
	/**
	 * 设置病人名字
	 */
	private void setPatientName(String patientName) {
		// Empty names are ignored, so a blank archive nickname keeps the name already shown.
		if (!TextUtils.isEmpty(patientName) && patientInfoView != null && !isFinishing()) {
			patientInfoView.setText(patientName);
		}
	}
	
	/**
	 * 设置年龄
	 * @param age 以月为单位的年龄
	 */
	public void setAge(int age) {
		// Values below one month are ignored, which leaves the earlier text and Pair tag in place.
		// The formatting is the same as in the age popup listener.
		if (age >= 1 && ageView != null && !isFinishing()) {
			if (age >= 12) {
				ageView.setText(String.format(getString(R.string.question_age_text), age/12));
			}else {
				ageView.setText(String.format(getString(R.string.question_age_month), age));
			}
			Pair<Integer, String> pair = new Pair<Integer, String>(age,ageView.getText().toString());
			ageView.setTag(pair);
		}
	}
	
	/**
	 * 设置病人性别
	 * @param gender 1代表女性,0代表男性
	 */
	public void setGender(int gender) {
		// Only 1 (female) and 0 (male) change the selection; any other value keeps the current
		// choice.
		if (!isFinishing()) {
			if (1 == gender) {
				femaleButton.setChecked(true);
			}else if (0 == gender) {
				maleButton.setChecked(true);
			}
		}
	}
	
	/**
	 * 设置描述文字
	 */
	public void setDescription(String description) {
		if (!TextUtils.isEmpty(description) && commentEditText != null && !isFinishing()) {
			commentEditText.setText(description);
		}
	}
	
	private void saveParamCache(ChiefComplaintParam chiefComplaintParam) {
		// A single fixed key is used, so each submit overwrites the previously cached parameters.
		paramCache.put("ChiefComplaintParam_cache", chiefComplaintParam);
	}
	
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	View.OnClickListener uploadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	protected void uploadImage(ImageLoadingView imageLoadingView, String imgPath, ImageType pathType) {
		// Each image gets its own task run on the parallel executor, and the task is given the
		// view it updates.
		new ImageUploadTask(this, imageLoadingView, imgPath, pathType).fireOnParallel();
	}
	
	/**
	 * Created lazily with a QuestionImCallback. onCreate stores the result, and onDestroy clears
	 * it.
	 */
	private ImUIManager getImUIManager() {
		if (this.imUIManager != null) {
			return imUIManager;
		} else {
			imUIManager = new ImUIManager(NewQuestionActivity.this, new QuestionImCallback(this));
			return imUIManager;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The handler is invalidated before super.onDestroy so that queued messages are not
		// handled once teardown starts.
		if (handler != null) {
			handler.setValid(false);
		}
		super.onDestroy();
		if (imUIManager != null) {
			imUIManager.clear();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * 发起提问
	 */
	public void submitQuestion() {
		// Starts from the intent's param when there is one, so any field this method does not set
		// keeps its intent value.
		chiefComplaintParam = getChiefComplaintParam();
		if (chiefComplaintParam == null) {
			chiefComplaintParam = new ChiefComplaintParam();
		}
		
		String description = commentEditText.getText().toString();
		
		// Text over 300 characters only shows a toast; nothing is saved or sent.
		if (!TextUtils.isEmpty(description) && description.length() > 300){
			ToastUtil.show(this, getString(R.string.toast_content_max));
		}else{
			// If no patient was chosen, the logged-in IM user is used.
			if (patientUserId < 1) {
				patientUserId = UserIMUtil.getUserId();
			}
			chiefComplaintParam.patientUserId = patientUserId;
			String userNike = patientInfoView.getText().toString();
			chiefComplaintParam.patientName = TextUtils.isEmpty(userNike) ? UserIMUtil.getUserNickName() :userNike;
			// A submit needs both the age text and the Pair tag. Either one missing shows the same
			// toast and stops the submit.
			if (!TextUtils.isEmpty(ageView.getText().toString())) {
				if (ageView.getTag() != null) {
					Pair<Integer, String> ageTagPair = (Pair<Integer, String>) ageView.getTag();
					chiefComplaintParam.age = ageTagPair.first;
				}else {
					ToastUtil.show(this, getString(R.string.toast_age_null));
					return;
				}
			}else {
				ToastUtil.show(this, getString(R.string.toast_age_null));
				return;
			}
			
			int genderId = genderGroup.getCheckedRadioButtonId();
			
			int diagnoseId = diagnoseGroup.getCheckedRadioButtonId();
			// A "no" check gives NEVER, a "yes" check gives ALREDY, and no selection (-1) gives
			// UNKNOWN.
			int diagnose = (diagnoseId == R.id.rb_diagnose_no ? DiagnoseCode.NEVER 
        			: (diagnoseId == R.id.rb_diagnose_yes ? DiagnoseCode.ALREDY : DiagnoseCode.UNKNOWN));
			String cellphone = phoneEditText.getText().toString();
			// An invalid number is not written, so phoneNo keeps whatever the intent param held.
			if (PhoneValidator.isValid(cellphone) && PhoneValidator.isMobile(cellphone)){
				chiefComplaintParam.phoneNo = cellphone;
			}
			chiefComplaintParam.description = description;
			// Any id other than the female button, including no selection, is sent as 0.
			chiefComplaintParam.gender = genderId == R.id.rb_gender_female ? 1 : 0;
			chiefComplaintParam.isDiagnosed = diagnose;
			if (imageLoadingViews != null) {
				for (ImageLoadingView imageLoadingView : imageLoadingViews) {
					// A single image that is not yet FINISH blocks the whole submit with a toast.
					if (!(imageLoadingView.getImageView().getType() == ImageLoadingType.FINISH)) {
						ToastUtil.show(this, "请等待图片上传完成");
						return;
					}
				}
			}
			
			if (imageMsgs.get(ImageType.medical) != null) {
				chiefComplaintParam.medicalRecordImgUrl = imageMsgs.get(ImageType.medical).imgPath.toString();
			}
			if (!TextUtils.isEmpty(commentEditText.getText())) {
				chiefComplaintParam.description = commentEditText.getText().toString();
			}
			// The parameters are cached before the progress dialog and the location lookup, so
			// they are kept even if a later step fails.
			saveParamCache(chiefComplaintParam);
			showProgressDialog("");
			fillLocationAndSubmit(serviceOrderItemId,chiefComplaintParam);
		}
	}
	
	
	/**
	 * 组装扩展参数并填入当前的定位信息
	 * @param serviceOrderItemId 服务订单id
	 * @param chiefComplaintParam 问诊参数
	 */
	private void fillLocationAndSubmit(long serviceOrderItemId, ChiefComplaintParam chiefComplaintParam) {
		// Starts from the intent's extended param, or a new one if there is none.
		ChiefComplaintExtendParam param = getChiefComplaintExtendParam();
		if (param == null) {
			param = new ChiefComplaintExtendParam();
		}
		
		LocationInfo location = new LocationFetcher(this).fetchLocation(this);
		// isLocated and location are set only when a location was returned; otherwise the param
		// keeps its existing values.
		if (location != null) {
			param.isLocated = true;
			param.location = location;
		}
	}

	public ConsultServiceType getServiceType() {
		// Returns null when there is no intent or no "service_type" extra.
		return getIntent() == null ? null :(ConsultServiceType) getIntent().getSerializableExtra("service_type");
	}

	/**
	 * 打开直接问诊界面
	 */
	public void openConsultActivity() {
		// Opens the consult screen for this doctor with both trailing arguments set to 0, and
		// finishes this screen so back does not return here.
		startActivity(ConsultIntentFactory.createConsultIntent(this, doctorId, doctorName, 0, 0));
		finish();
	}


	public ChiefComplaintParam getChiefComplaintParam() {
		return getIntent() == null ? null : (ChiefComplaintParam) getIntent().getSerializableExtra("chief_complaint_param");
	}
	
	
	public ChiefComplaintExtendParam getChiefComplaintExtendParam() {
		return getIntent() == null ? null : (ChiefComplaintExtendParam) getIntent().getSerializableExtra("chief_complaint_extend_param");
	}
	
	/** Handler的回调函数接口 */
	private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
		}
	};
}
