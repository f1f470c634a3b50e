/*
 * Builds the question form for subclasses: onCreate sets the subclass's layout, then its title,
 * then its views, and the other methods are helpers for those steps. They fill the patient row,
 * turn an age in months into text, set up the description field and the medical image row with its
 * camera popup, and fetch the user's archive. They also store the filled complaint in a JSON cache
 * and create a handler on demand, which onDestroy marks invalid.
 */
package com.pingan.consultation.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.cache.JsonCache;
import com.pingan.consultation.R;
import com.pingan.consultation.widget.RestrictEditTextView;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.core.util.UserIMUtil;

/**
 * 专家问诊基类
 */
public abstract class BaseQuestionViewActivity extends BaseQuestionActivity {

	public static final String TAG = BaseQuestionViewActivity.class
			.getSimpleName();

	protected LinearLayout medicalImgLayout;
	protected TextView medicalUploadView;
	protected View.OnClickListener medicalUploadListener;
	private RestrictEditTextView commentEdit;

	/**
	 * Created only by initParamCache, so cacheComplaintParam relies on that call having run first.
	 */
	private JsonCache<ChiefComplaintParam> paramCache;
	private NoLeakHandler handler;

	/**
	 * 患者（宝宝）性别（1:女，0:男） 默认为男
	 */
	protected int ageMonths = 0;

	/**
	 * Set from the loaded archive's userId and copied into the complaint at submit.
	 */
	protected long patientUserId = 0;

	private NoLeakHandler.HandlerCallback handlerCallback = new HandlerCallbackImpl(
			this);

	/**
	 * 患者（宝宝）年龄
	 */
	String ageText;

	/**
	 * 患者（宝宝）名字
	 */
	String patientName;

	/**
	 * Its tag holds a Pair of the age in months and the age text, which setAge writes and
	 * getAgeFromTag reads.
	 */
	private TextView patientInfoView;
	private TextView patientTipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and initViews, because both look up views in it.
		setContentView(getLayoutId());
		initTitle();
		initViews();
	}

	public abstract int getLayoutId();

	protected abstract void initTitle();

	protected abstract void initViews();

	public void setupTitleBar(String titleText, String rightText,
			View.OnClickListener rightClickListener) {
		bindTitleViews(titleText);
		showBackView();
		bindRightViews(rightText, rightClickListener);
	}

	/**
	 * 问诊单上，相关人接口显示
	 */
	protected void initPatientInfo() {
		LinearLayout patientInfoLayout = (LinearLayout) findViewById(R.id.ll_patient_info);
		if (patientInfoLayout != null)
			patientInfoLayout
					.setOnClickListener(new PatientInfoClickListener(this));
		patientInfoView = (TextView) findViewById(R.id.tv_patient_info);
		patientTipView = (TextView) findViewById(R.id.tv_patient_tip);
	}

	/**
	 * An empty name only shows the tip and leaves patientName unchanged. With age text the name is
	 * cut after 7 characters, and without it after 3. For example, "Alexander", gender 1 and age
	 * text "2y" give "Alexand… 女   2y".
	 */
	protected void setPatientInfo(String name, String ageText, int gender) {
		if (patientInfoView == null)
			return;
		if (!isAlive())
			return;

		if (TextUtils.isEmpty(name)) {
			patientTipView.setText(getString(R.string.question_patient_tip));
			return;
		} else
			patientName = name;
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(ageText)) {
			if (patientTipView != null) {
				patientTipView.setText("");
			}
			sb.append(name.length() > 7 ? (name.substring(0, 7) + "… ") : (name
					+ "   ")).append(1 == gender ? "女" : "男");
			sb.append("   ").append(ageText);
		} else {
			if (patientTipView != null) {
				patientTipView.setText(getString(R.string.question_patient_tip));
			}
			sb.append(name.length() > 3 ? (name.substring(0, 3) + "… ") : (name
					+ "   ")).append(1 == gender ? "女" : "男");
		}
		patientInfoView.setText(sb);
	}

	protected String getPatientName() {
		return patientName;
	}

	/**
	 * 患者（宝宝）性别设置
	 */
	protected void setAgeMonths(int ageMonths) {
		if (isAlive())
			this.ageMonths = ageMonths;
	}

	/**
	 * 获取患者（宝宝）性别
	 */
	protected int getAgeMonths() {
		return ageMonths;
	}

	protected void setAge(int months) {
		// Months below 1 clear the age text. At 12 or more, whole years come from integer
		// division, so 30 gives 2 in the years string, while 8 gives 8 in the months string.
		if (months >= 1 && isAlive()) {
			if (months >= 12) {
				ageText = String.format(
						getString(R.string.question_age_text),
						months / 12);
			} else {
				ageText = String.format(
						getString(R.string.question_age_month), months);
			}
			Pair<Integer, String> p = new Pair<Integer, String>(months, ageText);
			if (patientInfoView != null) {
				patientInfoView.setTag(p);
			}
		} else {
			ageText = null;
		}
	}

	protected String getAgeText() {
		// Null or blank text gives "". Otherwise the text is returned untrimmed.
		String text = ageText == null ? null : ageText.trim();
		return TextUtils.isEmpty(text) ? "" : ageText;
	}

	/**
	 * Returns 0 when there is no age text. Otherwise it returns the months stored in the patient
	 * view's tag, showing a toast and returning 0 if that tag is missing.
	 */
	protected int getAgeFromTag() {
		int age = 0;
		if (!TextUtils.isEmpty(getAgeText())) {
			if (patientInfoView != null
					&& patientInfoView.getTag() != null) {
				age = ((Pair<Integer, String>) patientInfoView.getTag()).first;
			} else {
				ToastUtil.show(this, getString(R.string.toast_age_null));
			}
		}
		return age;
	}

	protected boolean checkAgeInput(String age, int months) {
		if (!TextUtils.isEmpty(age) && months < 1) {
		}
		return true;
	}

	/**
	 * 初始化拍照弹窗及上传按钮的点击监听
	 */
	protected void setupUploadButton(View viewId) {
		initCameraPop();

		// The listener is made only once, so later calls keep the view from the first call.
		if (medicalUploadListener == null) {
			medicalUploadListener = new ViewClickListener(viewId);
		}
	}

	protected void initMedicalImages(View view) {
		setupUploadButton(view);

		medicalImgLayout = (LinearLayout) findViewById(R.id.ll_question_medical_img);
		medicalUploadView = (TextView) findViewById(R.id.tv_question_medical_upload);

		if (medicalUploadView != null) {
			medicalUploadView.setOnClickListener(medicalUploadListener);
		}
	}

	protected void hideUploadTipLayout() {
		LinearLayout uploadLayout = (LinearLayout) findViewById(R.id.ll_img_upload_tip);
		if (uploadLayout != null) {
			uploadLayout.setVisibility(View.GONE);
		}
	}

	protected void showUploadTipLayout() {
		LinearLayout uploadLayout = (LinearLayout) findViewById(R.id.ll_img_upload_tip);
		if (uploadLayout != null) {
			uploadLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化病情描述输入框
	 */
	protected void initCommentEdit() {
		commentEdit = (RestrictEditTextView) findViewById(R.id.et_comment);
		if (commentEdit != null) {
			// Typed text is limited to 300 characters and pasted text to 500.
			commentEdit.setMaxLength(300);
			commentEdit.setMaxPasteLength(500);
		}
	}

	protected void setupCommentEdit(String hint, ScrollView scrollView,
			int minLines, int maxLines) {
		if (!isAlive())
			return;
		if (commentEdit != null) {
			// A value of 0 means the defaults: 4 lines minimum and 8 maximum.
			commentEdit.setMinLines(minLines == 0 ? 4 : minLines);
			commentEdit.setMaxLines(maxLines == 0 ? 8 : maxLines);
			commentEdit.setHint(hint);
			commentEdit.setParent_scrollview(scrollView);
		}
	}

	public void setComment(String desc) {
		// Empty text is ignored, so this call can fill the field but never empty it.
		if (!TextUtils.isEmpty(desc) && null != commentEdit && isAlive()) {
			commentEdit.setText(desc);
		}
	}

	public String getComment() {
		return commentEdit == null ? "" : commentEdit.getText();
	}

	protected void loadArchive() {
		fetchArchiveInfo();
	}

	protected void fetchArchiveInfo() {
		long userId = UserIMUtil.getUserId();
		NetManager.getInstance(this).doGetArchiveInfo(userId,
				new ArchiveInfoCallback(this));
	}

	/**
	 * 初始化问诊参数缓存
	 */
	protected void initParamCache() {
		if (paramCache == null) {
			paramCache = new JsonCache<ChiefComplaintParam>(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The handler is marked invalid before the superclass teardown runs.
		if (handler != null) {
			handler.setValid(false);
		}
		super.onDestroy();
	}

	protected NoLeakHandler getHandler() {
		if (handler == null) {
			handler = new NoLeakHandler(handlerCallback);
		}
		return handler;
	}

	protected void cacheComplaintParam(ChiefComplaintParam complaintParam) {
		paramCache.put("ChiefComplaintParam_cache", complaintParam);
	}

	@Override
	protected void hideUploadTip() {
		hideUploadTipLayout();
	}

	@Override
	protected void showUploadTip() {
		showUploadTipLayout();
	}

	protected abstract void handleMessage(Message msg);

	@Override
	protected abstract View getScrollView();

	protected abstract long getTargetId();

	/**
	 * Opens the camera popup without cropping, anchored on the view given at construction. It
	 * passes the tapped view's id, which onImageResult can read back through getClickedViewId to
	 * pick the target row.
	 */
	private class ViewClickListener implements View.OnClickListener {
		View view;

		ViewClickListener(View view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			if (cameraPop != null) {
				cameraPop.setCrop(false);
				cameraPop.show(view, v.getId());
			}
		}
	}

}
