package com.pingan.consultation.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixrovo.hm.sdk.android.DiagnoseCode;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.usercenter.util.StringUtils;
import com.pingan.consultation.R;
import com.pingan.consultation.model.ImageType;
import com.pingan.consultation.util.AgeCalculator;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.date.DateUtil2;
import com.pingan.location.LocationFetcher;

import java.util.Date;

/**
 * 专家图文会诊基类
 */
public abstract class BaseQuestionInnerActivity extends
		BaseQuestionViewActivity {

	EditText phoneEdit;

	ChiefComplaintParam complaintParam;

	@Override
	protected View getScrollView() {
		return findViewById(R.id.sv_view);
	}

	public ChiefComplaintParam getComplaintParamFromIntent() {
		return getIntent() == null ? null : (ChiefComplaintParam) getIntent()
				.getSerializableExtra("chief_complaint_param");
	}

	public ChiefComplaintExtendParam getExtendParamFromIntent() {
		return getIntent() == null ? null
				: (ChiefComplaintExtendParam) getIntent().getSerializableExtra(
						"chief_complaint_extend_param");
	}

	@Override
	public int getLayoutId(){
		return R.layout.ac_new_question;
	}

	@Override
	public void initTitle(){
		setupTitleBar(getString(R.string.question_title),
				getString(R.string.question_txt),
				new TitleRightClickListener(BaseQuestionInnerActivity.this));
	}

	/**
	 * Maps the checked radio button to a diagnose code; no selection gives UNKNOWN.
	 */
	protected int getDiagnoseCode() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_hospital_diagnose);
		if (radioGroup.getCheckedRadioButtonId() == R.id.rb_diagnose_no) {
			return DiagnoseCode.NEVER;
		} else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_diagnose_yes) {
			return DiagnoseCode.ALREDY;
		} else {
			return DiagnoseCode.UNKNOWN;
		}

	}

	protected String getPhoneText() {
		String phone = phoneEdit == null ? "" : phoneEdit.getText().toString();
		return phone;
	}

	/**
	 * Starts from the param passed in the intent, so its other values are kept. Each failed check
	 * shows a toast and returns before anything is cached or submitted.
	 */
	protected void submitComplaint() {
		complaintParam = getComplaintParamFromIntent();

		if (complaintParam == null) {
			complaintParam = new ChiefComplaintParam();
		}

		// 问题描述不能超过300字
		String description = getComment();
		// An empty description passes. 301 characters or more stops submission.
		if (!TextUtils.isEmpty(description) && description.length() > 300) {
			ToastUtil.show(this, getString(R.string.toast_content_max));
			return;
		}

		// 设置病情描述
		complaintParam.description = description;

		// 判断是否填写患者年龄或宝宝年龄
		String age = getAgeText();
		int ageTag = getAgeFromTag();
		if (!checkAgeInput(age, ageTag)) {
			ToastUtil.show(this, getString(R.string.toast_age_null));
			return;
		}

		// 设置年龄
		complaintParam.age = ageTag;

		// 检查图片是否已全部上传完成
		boolean imgValid = isImagesUploaded();
		if (!imgValid) {
			ToastUtil.show(this, "请等待图片上传完成");
			return;
		}

		// 设置图片消息
		if (imageMsgs.get(ImageType.medical) != null) {
			complaintParam.medicalRecordImgUrl = imageMsgs.get(
					ImageType.medical).imgPath.toString();
		}

		// 设置病人id
		complaintParam.patientUserId = this.patientUserId;
		// 设置病人姓名
		complaintParam.patientName = getPatientName();
		// 设置病人性别
		complaintParam.gender = getAgeMonths();
		// 设置诊断代码
		complaintParam.isDiagnosed = getDiagnoseCode();

		// 设置电话号码
		String phone = getPhoneText();
		// An empty phone number, or one failing the format check, is left unset rather than
		// rejected.
		if (StringUtils.isNotEmpty(phone) && StringUtils.isPhoneNumber(phone)) {
			complaintParam.phoneNo = phone;
		}

		// Cached before the progress dialog and the submit, so the entered values are stored
		// before the request starts.
		cacheComplaintParam(complaintParam);

		showProgressDialog("");
		submitWithLocation(complaintParam);
	}

	// 附加定位信息后提交
	public void submitWithLocation(ChiefComplaintParam complaintParam) {
		ChiefComplaintExtendParam extendParam = getExtendParamFromIntent();
		// A missing extend param gets a fresh one. Location is attached only when a fix is
		// returned; otherwise isLocated is left unchanged.
		if (extendParam == null) {
			extendParam = new ChiefComplaintExtendParam();
		}

		LocationFetcher locationFetcher = new LocationFetcher(this);
		LocationInfo locationInfo = locationFetcher.fetchLocation(this);
		if (locationInfo != null) {
			extendParam.isLocated = true;
			extendParam.location = locationInfo;
		}

		doSubmit(complaintParam, extendParam);
	}

	@Override
	protected void handleMessage(Message msg) {
		// Ignores messages once the activity is finishing. No message codes are handled here.
		if (isFinishing() || msg == null) {
			return;
		}

		switch (msg.what) {
		default:
			break;
		}
		dispatchMessage(msg);
	}

	@Override
	protected void onArchiveLoaded(UserArchive userArchive) {
		this.patientUserId = userArchive.userId;
		int age = 0;
		// The default birthday gives age 0, which setAge turns into no age text.
		if (DateUtil2.getDefaultBirthday() == userArchive.birthday) {
			age = 0;
		} else {
			// Example: a child 30 months old is shown by setAge as 2 years.
			age = AgeCalculator.getAgeInMonths(new Date(userArchive.birthday));
		}
		setAge(age);
		setAgeMonths("FEMALE".equals(userArchive.gender) ? 1 : 0);
		setPatientInfo(userArchive.nick, getAgeText(),
				"FEMALE".equals(userArchive.gender) ? 1 : 0);
	}

	@Override
	protected void onImageResult(int which, String imgPath, ImageType imageType) {
		// Only images picked from the medical upload button are added.
		if (cameraPop.getClickedViewId() == R.id.tv_question_medical_upload) {
			addImageView(medicalImgLayout, imgPath, medicalUploadView,
					imageType);
		}
	}

	/** Sends the filled complaint; by default as submitConsult. */
	protected void doSubmit(ChiefComplaintParam complaintParam,
									 ChiefComplaintExtendParam extendParam) {
		submitConsult(complaintParam, extendParam);
	}

	/** The doctor the form asks; by default the doctor it was opened for. */
	@Override
	protected long getTargetId() {
		return getDoctorId();
	}

	/** The form's submit event; by default as trackSubmit. */
	protected void loadDraft() {
		trackSubmit();
	}

	// The members below are the quick question form's (QuestionImmediatelyActivity), under the names it
	// gives the form's steps.

	/** The doctor the form was opened for ("doctor_id"). */
	protected long getDoctorId() {
		return getIntent() == null ? 0 : getIntent().getLongExtra("doctor_id", 0);
	}

	/** The doctor's service item the question is for; none by default. */
	protected long getItemId() {
		return 0;
	}

	protected void trackSubmit() {
	}

	/** The consult type the question asks for; none by default. */
	protected long getConsultTypeOrDefault() {
		return 0;
	}

	/** The service type of the form ("service_type"). */
	public int getServiceType() {
		return getIntent() == null ? 0 : getIntent().getIntExtra("service_type", 0);
	}

	/** Sends the complaint; the quick form sends it through its presenter. */
	protected void submitConsult(ChiefComplaintParam complaintParam, ChiefComplaintExtendParam extendParam) {
	}

	/** The title bar: the title and the back button. */
	protected void initActionBar() {
		bindTitleViews(getString(R.string.question_title));
		showBackView();
	}

	/** The title bar's submit button. */
	protected void initSubmitButton() {
		bindRightViews(getString(R.string.question_txt), new TitleRightClickListener(this));
	}

	/** The patient row, filled from the user's archive, and the complaint's cache. */
	protected void initContentLayout() {
		initPatientInfo();
		loadArchive();
		initParamCache();
	}

	/** The view the picture popup opens over, as setupUploadButton. */
	protected void setupScrollContainer(View view) {
		setupUploadButton(view);
	}

	protected View getScrollContainer() {
		return getScrollView();
	}

	protected void initComplaintInput() {
		initCommentEdit();
	}

	protected void initPhotoPicker() {
		initMedicalImages(getScrollContainer());
	}

	/** The complaint field's hint and lines, as setupCommentEdit. */
	protected void initFeatureHeader(String hint, android.widget.ScrollView scrollView, int minLines, int maxLines) {
		setupCommentEdit(hint, scrollView, minLines, maxLines);
	}

	/** Names the doctor chosen for the question. */
	protected void showSelectedDoctor(long doctorId, String doctorName) {
		if (!TextUtils.isEmpty(doctorName)) {
			ToastUtil.show(this, doctorName);
		}
	}

	protected void dismissProgress() {
		dismissDialog();
	}

	/**
	 * The handler's answers the form shares: 1083 the served question's consultation, 1076 the
	 * state of the consultation already open.
	 */
	protected void dispatchMessage(Message msg) {
		if (msg.what == 1083) {
			dismissProgress();
			onConsultSubmitted((com.ixrovo.hm.sdk.android.entity.ConsultingContext) msg.obj);
		} else if (msg.what == 1076) {
			showConsultingStatus((com.ixrovo.hm.sdk.android.entity.ConsultingInfo) msg.obj);
		}
	}

	/**
	 * The question was taken: the consult chat with its doctor (the one whose consultation is still
	 * open, where there is one) opens in place of the form.
	 */
	protected void onConsultSubmitted(com.ixrovo.hm.sdk.android.entity.ConsultingContext context) {
		com.ixrovo.hm.sdk.android.entity.DoctorInfo doctor = context == null ? null
				: context.existingDoctorInfo != null ? context.existingDoctorInfo : context.doctorInfo;
		if (doctor == null || doctor.doctorId < 1 || isFinishing()) {
			return;
		}
		startActivity(com.pingan.consultation.helper.ConsultIntentFactory.createImIntent(this, doctor.doctorId,
				doctor.name, context.consultType, getServiceType()));
		finish();
	}

	/** The consultation already open with the doctor: its chat opens. */
	protected void showConsultingStatus(com.ixrovo.hm.sdk.android.entity.ConsultingInfo consultingInfo) {
		dismissProgress();
		if (consultingInfo != null && consultingInfo.doctorId > 0 && !isFinishing()) {
			startActivity(com.pingan.consultation.helper.ConsultIntentFactory.createImIntent(this,
					consultingInfo.doctorId, null, consultingInfo.serviceType, getServiceType()));
			finish();
		}
	}

}
