/*
 * Builds and submits a consultation request form. The form holds patient details from the user
 * archive, a phone number, a hospital-diagnosis choice, a description of up to 300 characters and
 * up to three uploaded medical images. onCreate inflates the layout, wires the title bar and
 * initialises every section, and initViews ends by requesting the archive. submitQuestion
 * validates and fills a ChiefComplaintParam, caches it, adds location and passes it to
 * ConsultSubmitPresenter. The presenter reports back through a NoLeakHandler into handleMessage,
 * which opens the queue or consult page, shows pop-ups or toasts errors. doctorId, itemId and
 * consultType are shared between those handler messages and doSubmit, and they decide which submit
 * overload runs.
 */
package com.pingan.consultation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.image.loader.ImageDisplayer;
import com.ixrovo.hm.sdk.android.DiagnoseCode;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.util.DialogUtil;
import com.ixrovo.usercenter.util.PhoneValidator;
import com.ixrovo.usercenter.widget.APDataLoadingDialog;
import com.pingan.cache.ObjectCache;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.constants.ConsultConstants;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.presenter.ConsultSubmitPresenter;
import com.pingan.consultation.util.AgeCalculator;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ImageLoadingType;
import com.pingan.consultation.model.ImageMsg;
import com.pingan.consultation.model.ImageType;
import com.pingan.consultation.widget.ImageLoadingView;
import com.pingan.consultation.widget.RestrictEditTextView;
import com.pingan.consultation.widget.pop.FinishLastConsultPop;
import com.pingan.consultation.widget.pop.IntegralLackPop;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.camera.popup.CameraPopup;
import com.pingan.date.DateUtil2;
import com.pingan.location.LocationFetcher;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.MessageUtil;

public class QuestionImmediatelyV2Activity extends Activity {

    /**
     * Created lazily by getHandler for the presenter; onDestroy calls setValid(false) on it before
     * the activity is torn down.
     */
    private NoLeakHandler handler;
    private TextView titleView;
    private TextView leftTitleView;
    private TextView rightTitleView;
    EditText phoneEditText;
    private APDataLoadingDialog loadingDialog;
    protected LinearLayout medicalImgLayout;
    protected TextView medicalUploadView;
    protected View.OnClickListener uploadClickListener;
    /**
     * Keyed by image type; submitQuestion reads only the ImageType.medical entry, using its
     * imgPath as the record image URL, or null when there is no entry.
     */
    protected Map<ImageType, ImageMsg> imageMsgs = new HashMap<>();
    protected CameraPopup imageChooser;
    /**
     * Created on the first addImageView call; isAllImagesUploaded walks this list, so a null list
     * counts as nothing pending.
     */
    protected List<ImageLoadingView> imageLoadingViews;

    ConsultSubmitPresenter consultSubmitPresenter;
    ImUIManager imUIManager;

    String patientName; //病患昵称
    /**
     * 1 is shown as female and 0 as male by setPatientInfo, matching how fillArchive maps "FEMALE"
     * to 1.
     */
    protected int gender = 1; // 性别1女
    private TextView patientInfoView; //病患信息
    private TextView patientTipView; //tip
    String ageText; //病患年龄
    /**
     * Zero means no item chosen; doSubmit uses the doctor-specific submit only when both itemId
     * and doctorId are at least 1.
     */
    long itemId;
    long doctorId = 0;
    /**
     * Zero means unset, and getConsultType then substitutes ConsultConstants.CONSULT_TYPE_DEFAULT;
     * handler messages 1080, 1026 and 1083 set it, and message 1086 and the leave-message status
     * reset it.
     */
    long consultType;
    private RestrictEditTextView commentEditText;
    ChiefComplaintParam complaintParam;
    private ObjectCache<ChiefComplaintParam> complaintCache;
    /**
     * Filled from the archive by fillArchive; while it is below 1, submitQuestion falls back to
     * the logged-in IM user id.
     */
    protected long userId = 0;
    View.OnClickListener positiveClickListener = new PositiveClickListener(this);
    View.OnClickListener negativeClickListener = new NegativeClickListener(this);
    protected long getDoctorId() {
        return doctorId;
    }
    protected long getItemId() {
        return itemId;
    }

    protected long getConsultType() {
        // Maps the unset value 0 to the default type, so callers such as jumpToQueue never pass 0
        // on.
        return consultType == 0 ? ConsultConstants.CONSULT_TYPE_DEFAULT : consultType;
    }

    public int getSourceType() {
        return ConsultConstants.SOURCE_TYPE_QUICK;
    }

    public int getLayoutId() {
        return R.layout.ac_question_immediatelt_v2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the TCAgent.onPause call in onPause so the SDK sees each resume and pause of
        // this screen.
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitleBar and initViews, because both look up views with findViewById
        // and would get null without the layout.
        setContentView(getLayoutId());
        initTitleBar();
        initViews();
        // Created after the views are built; onDestroy clears it.
        imUIManager = getImUIManager();
    }

    @Override
    protected void onDestroy() {
        // Clears the IM manager and invalidates the handler before super.onDestroy, so late
        // presenter messages are not handled against a destroyed screen.
        if (imUIManager != null) {
            imUIManager.clear();
        }
        if (handler != null) {
            handler.setValid(false);
        }
        super.onDestroy();
    }

    public void initTitleBar() {
        setTitleText("填写问诊信息");
        setLeftButton(R.drawable.arrow_back, new BackClickListener(this));
        setRightButton("提交", new SubmitClickListener(this));
    }

    public void setTitleText(String text) {
        // Looks the title view up once and keeps it; a layout without tv_title simply leaves the
        // title unset.
        titleView = titleView == null ? (TextView) findViewById(R.id.tv_title) : titleView;
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    public void setLeftButton(int restId, View.OnClickListener click) {
        leftTitleView = leftTitleView == null ? (TextView) findViewById(R.id.tv_left) : leftTitleView;
        if (leftTitleView != null) {
            leftTitleView.setVisibility(View.VISIBLE);
            // The drawable goes in the left compound slot, and a null click listener leaves any
            // earlier listener in place.
            Drawable drawable = getResources().getDrawable(restId);
            if (drawable != null) {
                leftTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            if (click != null) {
                leftTitleView.setOnClickListener(click);
            }
        }
    }

    public void setRightButton(String text, View.OnClickListener click) {
        rightTitleView = rightTitleView == null ? (TextView) findViewById(R.id.tv_right) : rightTitleView;
        if (rightTitleView != null) {
            rightTitleView.setText(TextUtils.isEmpty(text) ? "" : text);
            ((RelativeLayout.LayoutParams) rightTitleView.getLayoutParams()).setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_10dp), 0);
            if (click != null) {
                rightTitleView.setOnClickListener(click);
            }
        }
    }

    protected void trackSubmitEvent() {
        EventTracker.onEvent(this, "Quick_inquiry_IM_Submit_Fast", "一键问诊");
    }

    protected View getRootView() {
        return  findViewById(R.id.ll_root_question_v2);
    }

    public void showPopWindow(PopupWindow pop) {
        if(pop == null) {
            Log.e("addPopViews", "view is null");
        } else{
            Log.e("addPopViews", "isShowing = " + pop.isShowing() + ",isFinishing() = " + isFinishing());
            // Skips a pop-up that is already showing, and any pop-up while the activity is
            // finishing, so it is never attached to a window that is going away.
            if (!pop.isShowing() && !isFinishing()) {
                pop.showAtLocation(getRootView(), Gravity.TOP, 0, 0);
                Log.e("addPopViews", "parentView = " + getRootView() + ",isShowing = " + pop.isShowing());
            }
        }
    }

    /**
     * Order matters: the upload section needs imageChooser, which initUploadClick creates, and the
     * cache must exist before any submit; requestArchiveInfo runs last so its result can fill
     * views that are already found.
     */
    protected void initViews() {
        initPatientInfoViews();
        initPhoneInput();
        initMedicalImageUpload(getRootView());
        initCommentEditText();
        initComplaintCache();
        initOneKeyView();
        requestArchiveInfo();
    }

    protected void initPatientInfoViews() {
        LinearLayout patientInfoLayout = (LinearLayout) findViewById(R.id.ll_patient_info);
        if (patientInfoLayout != null) {
            patientInfoLayout.setOnClickListener(new PatientInfoClickListener(this));
        }
        patientInfoView = (TextView) findViewById(R.id.tv_patient_info);
        patientTipView = (TextView) findViewById(R.id.tv_patient_tip);
    }

    /**
     * Builds a one-line summary of name, gender and optional age. Example: nick "ABCDEFGHIJ" with
     * age "3岁" and gender 1 gives "ABCDEFG… 女   3岁". Without an age the name is cut at 3
     * characters and the tip stays visible. An empty nick only sets the tip and leaves patientName
     * as it was.
     */
    protected void setPatientInfo(String nick, String age, int gender) {
        if (patientInfoView != null && !isFinishing()) {
            if(TextUtils.isEmpty(nick)) {
                patientTipView.setText(getString(R.string.question_patient_tip));
            } else {
                patientName = nick;
                StringBuilder nameBuilder = new StringBuilder();
                if(!TextUtils.isEmpty(age)){
                    if(patientTipView != null) {
                        patientTipView.setText("");
                    }
                    nameBuilder.append((nick.length() > 7) ? (nick.substring(0, 7) + "… ") : (nick + "   "))
                    .append((1 == gender) ? "女" : "男");
                    nameBuilder.append("   ")
                    .append(age);
                }else{
                    if(patientTipView != null) {
                        patientTipView.setText(getString(R.string.question_patient_tip));
                    }
                    nameBuilder.append((nick.length() > 3) ? (nick.substring(0, 3) + "… ") : (nick + "   "))
                        .append((1 == gender) ? "女" : "男");
                }
                patientInfoView.setText(nameBuilder);
            }
        }
    }

    protected String getPatientName() {
        // Falls back to the IM nickname when no archive nick has been stored.
        return patientName == null ? UserIMUtil.getUserNickName() : patientName;
    }

    protected void setGender(int gender) {
        if (!isFinishing()) {
            this.gender = gender;
        }
    }

    protected int getGender() {
        return gender;
    }

    /**
     * age is in months. Values of 12 or more are shown in whole years through integer division (30
     * months gives 2 in question_age_text), and smaller values are shown in months. Values below 1
     * clear ageText.
     */
    protected void setPatientAge(int age) {
        if (age < 1 || isFinishing()) {
            ageText = null;
        } else {
            if (age >= 12) {
                ageText = String.format(getString(R.string.question_age_text), age/12);
            } else {
                ageText = String.format(getString(R.string.question_age_month), age);
            }
            // Keeps the raw month count beside the text as the view's tag, because getAge reads
            // the number back from there rather than parsing the text.
            Pair pair = new Pair<>(age, ageText);
            if (patientInfoView != null) {
                patientInfoView.setTag(pair);
            }
        }
    }

    protected String getAgeText() {
        // Text that is null or only whitespace is reported as "", so getAge treats it as no age.
        String temp = ageText == null ? null : ageText.trim();
        return TextUtils.isEmpty(temp) ? "" : ageText;
    }

    /**
     * Returns the month count from the tag when age text exists. It returns 0 when there is no age
     * text, and toasts and returns 0 when text exists but no tag was set.
     */
    protected int getAge() {
        int age = 0;
        if (!TextUtils.isEmpty(getAgeText())) {
            if(patientInfoView != null && patientInfoView.getTag() != null) {
                age = (Integer) ((Pair) patientInfoView.getTag()).first;
            } else {
                ToastUtil.show(this, getString(R.string.toast_age_null));
            }
        }
        return age;
    }

    protected boolean isAgeValid(String ageText, int age) {
        // Accepts every value here, so the age check in submitQuestion never stops a submit unless
        // a subclass overrides this.
        return true;
    }

    protected void initUploadClick(View rootView) {
        // The chooser is created before the listener that is bound to rootView, and an existing
        // listener is kept.
        initImageChooser();
        if (uploadClickListener == null) {
            uploadClickListener = new MedicalUploadClickListener(this, rootView);
        }
    }

    protected void initMedicalImageUpload(View rootView) {
        initUploadClick(rootView);
        medicalImgLayout = (LinearLayout) findViewById(R.id.ll_question_medical_img);
        medicalUploadView = (TextView) findViewById(R.id.tv_question_medical_upload);
        if (medicalUploadView != null) {
            medicalUploadView.setOnClickListener(uploadClickListener);
        }
    }

    protected void hideUploadTipView() {
        LinearLayout tipContainer = (LinearLayout) findViewById(R.id.ll_img_upload_tip);
        if (tipContainer != null) {
            tipContainer.setVisibility(View.GONE);
        }
    }

    protected void showUploadTipView() {
        LinearLayout tipContainer = (LinearLayout) findViewById(R.id.ll_img_upload_tip);
        if (tipContainer != null) {
            tipContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void initCommentEditText() {
        commentEditText = (RestrictEditTextView) findViewById(R.id.et_comment);
        if (commentEditText != null) {
            // Typed input is limited to 300 characters and pasted input to 500; submitQuestion
            // rejects anything over 300, which catches long pastes.
            commentEditText.setMaxLength(300);
            commentEditText.setMaxPasteLength(500);
        }
    }

    protected void setCommentHint(String hint, ScrollView scrollView, int minLine, int maxLine) {
        if (!isFinishing() && commentEditText != null) {
            // A value of 0 selects the defaults of 4 and 8 lines; the scroll view is handed to the
            // edit text.
            commentEditText.setMinLines(minLine == 0 ? 4 : minLine);
            commentEditText.setMaxLines(maxLine == 0 ? 8 : maxLine);
            commentEditText.setHint(hint);
            commentEditText.setParent_scrollview(scrollView);
        }
    }

    public String getComment() {
        return commentEditText == null ? "" : commentEditText.getText();
    }

    protected void requestArchiveInfo() {
        //查询档案
        long userId = UserIMUtil.getUserId();
        // The local userId here is the logged-in IM user, not the field; the archive result is
        // handled by ArchiveInfoCallback.
        NetManager.getInstance(QuestionImmediatelyV2Activity.this).doGetArchiveInfo(userId, new ArchiveInfoCallback(this));
    }

    protected int getDiagnoseStatus() {
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_hospital_diagnose);
        // The unchecked radio group maps to UNKNOWN; this assumes rg_hospital_diagnose exists in
        // the layout.
        return rg.getCheckedRadioButtonId() == R.id.rb_diagnose_no ? DiagnoseCode.NEVER
            : rg.getCheckedRadioButtonId() == R.id.rb_diagnose_yes ? DiagnoseCode.ALREDY
            : DiagnoseCode.UNKNOWN;
    }

    protected void initPhoneInput() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_user_phone_info);
        // Makes the phone row visible and assumes the row, field and error view all exist in the
        // layout.
        relativeLayout.setVisibility(View.VISIBLE);
        phoneEditText = (EditText) findViewById(R.id.et_user_cellphone);
        TextView tvPhoneError = (TextView) findViewById(R.id.tv_cell_error);
        phoneEditText.addTextChangedListener(new PhoneTextWatcher(this, tvPhoneError));
        String phone = SharedPreferenceUtil.getMobilePhone(this);
        // Prefills the stored mobile number when there is one, with the cursor placed at the end.
        if (!TextUtils.isEmpty(phone)) setPhoneNumber(phone);
    }

    private void initOneKeyView() {
        ScrollView parentScrollView = (ScrollView) findViewById(R.id.sv_view);
        setCommentHint(this.getString(R.string.question_one_key), parentScrollView, 4, 8);
    }

    protected String getPhoneNumber() {
        return phoneEditText == null ? "" : phoneEditText.getText().toString();
    }

    protected void setPhoneNumber(String phone) {
        phoneEditText.setText(phone);
        phoneEditText.setSelection(phone.length());
    }

    /**
     * Checks run in order (description length, age, image uploads), and each failure toasts and
     * returns before anything is cached or the loading dialog opens. complaintParam is kept
     * between attempts and refilled on each one.
     */
    protected void submitQuestion() {
        if (complaintParam == null) {
            complaintParam = new ChiefComplaintParam();
        }
        String comment = getComment();
        // 301 characters or more are rejected; exactly 300 passes.
        if (!TextUtils.isEmpty(comment) && comment.length() > 300) {
            ToastUtil.show(this, getString(R.string.toast_content_max));
            return;
        }
        complaintParam.description = comment;
        String ageString = getAgeText();
        int age = getAge();
        if (!isAgeValid(ageString, age)) {
            ToastUtil.show(this, getString(R.string.toast_age_null));
            return;
        }
        complaintParam.age = age;

        if(!isAllImagesUploaded()) {
            ToastUtil.show(this, "请等待图片上传完成");
            return;
        }
        if (imageMsgs.get(ImageType.medical) != null) {
            complaintParam.medicalRecordImgUrl = imageMsgs.get(ImageType.medical).imgPath.toString();
        } else {
            complaintParam.medicalRecordImgUrl = null;
        }
        // Uses the archive user id when fillArchive has set one, otherwise the IM user id.
        if (userId < 1) {
            userId = UserIMUtil.getUserId();
        }
        complaintParam.patientUserId = userId;
        String name = getPatientName();
        complaintParam.patientName = TextUtils.isEmpty(name) ? UserIMUtil.getUserNickName() : name;
        complaintParam.gender = getGender();
        complaintParam.isDiagnosed = getDiagnoseStatus();
        String phone = getPhoneNumber();
        // The number is sent only when it passes both the phone and the mobile format checks.
        if (PhoneValidator.isPhoneNumber(phone) && PhoneValidator.isMobileNumber(phone)) {
            complaintParam.phoneNo = phone;
        }
        // Saved under the key "ChiefComplaintParam_cache" before the network call; this needs
        // initComplaintCache to have run in initViews.
        cacheComplaint(complaintParam);
        // Opens a cancelable loading dialog, which the handler branches dismiss when the presenter
        // replies.
        showLoadingMessage("");
        submitWithLocation(complaintParam);
    }

    protected void initComplaintCache() {
        if(complaintCache == null) {
            complaintCache = new ObjectCache<>(this);
        }
    }

    protected void cacheComplaint(ChiefComplaintParam complaintParam) {
        complaintCache.save("ChiefComplaintParam_cache", complaintParam);
    }

    public void submitWithLocation(ChiefComplaintParam complaintParam) {
        ChiefComplaintExtendParam extendParam = new ChiefComplaintExtendParam();
        if (extendParam == null) {
            extendParam = new ChiefComplaintExtendParam();
        }
        // Location is fetched synchronously; when it is null, isLocated and location keep whatever
        // ChiefComplaintExtendParam starts with.
        LocationInfo location = new LocationFetcher(QuestionImmediatelyV2Activity.this).fetchLocation(this);
        if(location != null) {
            extendParam.isLocated = true;
            extendParam.location = location;
        }
        doSubmit(complaintParam, extendParam);
    }

    /**
     * Creates the presenter once, bound to this activity's handler. Example: with doctorId 0, or
     * itemId 0, the general submit runs; with doctorId 5 and itemId 8, the doctor-specific
     * overload also gets the consult type.
     */
    protected void doSubmit(ChiefComplaintParam param, ChiefComplaintExtendParam extendParam) {
        if (consultSubmitPresenter == null) {
            consultSubmitPresenter = new ConsultSubmitPresenter(this, getHandler());
        }
        if (getDoctorId() < 1
            || getItemId() < 1) {
            consultSubmitPresenter.submit(param, extendParam, getSourceType());
            return;
        }
        consultSubmitPresenter.submit(getDoctorId(), getItemId(), getConsultType(), param, extendParam, getSourceType());
    }

    protected NoLeakHandler getHandler() {
        if (handler == null) {
            // Uses the handlerCallback field, which is set during construction, so it is never
            // null here.
            handler = new NoLeakHandler(handlerCallback);
        }
        return handler;
    }

    private NoLeakHandler.HandlerCallback handlerCallback = new QuestionHandlerCallback(this);

    protected void handleMessage(Message msg) {
        // Drops messages that arrive after finish has begun or that are null.
        if (isFinishing() || msg == null) {
            return;
        }
        switch (msg.what) {
            case 1026:
            case 1083: {
                // When the context names a doctor with an id above 0, this stores the consult type
                // and doctor, then opens the queue with an empty item id, which also finishes this
                // screen; otherwise it only dismisses the loading dialog.
                ConsultingContext consultingContext = (ConsultingContext) msg.obj;
                dismissLoading();
                if (consultingContext != null && consultingContext.doctorInfo != null && consultingContext.doctorInfo.doctorId > 0) {
                    consultType = consultingContext.consultType;
                    doctorId = consultingContext.doctorInfo.doctorId;
                    jumpToQueue(getDoctorId(), "");
                }
                break;
            }
            case 1027: {
                // obj's string form must parse as a long, or parseLong throws.
                long consultType = Long.parseLong(String.valueOf(msg.obj));
                jumpToConsultPage(consultType);
                break;
            }
            case 1028: {
                dismissLoading();
                // obj is expected to be the pop-up to show; showPopWindow logs and does nothing
                // when it is null.
                IntegralLackPop integralLackPop = (IntegralLackPop) msg.obj;
                showPopWindow(integralLackPop);
                break;
            }
            case 1086: {
                // With all three ids at 0, the next doSubmit takes the general submit path.
                consultType = 0;
                doctorId = 0;
                itemId = 0;
            }
            // 清空医生信息后继续提示错误
            case 1051:
            case 1081:
            case 1082: {
                dismissLoading();
                String errorDescription = (String) msg.obj;
                MessageUtil.showShortToast(this, errorDescription);
                break;
            }
            case 1054: {
                dismissLoading();
                String errorDescription = (String) msg.obj;
                MessageUtil.showShortToast(this, errorDescription);
                break;
            }
            case 1056: {
                dismissLoading();
                // The pop-up appears only when the context has existing doctor info.
                showLastConsultPop((ConsultingContext) msg.obj);
                break;
            }
            case 1072:
            case 1084:
            case 1085: {
                dismissLoading();
                String errorMsg = (String) msg.obj;
                MessageUtil.showShortToast(this, errorMsg);
                break;
            }
            case 1076: {
                handleConsultingInfo((ConsultingInfo) msg.obj);
                break;
            }
            case 1080: {
                // Records the doctor, item and consult type only when all three parts are present;
                // it shows nothing and leaves the loading dialog as it is.
                ConsultingContext consultingContext = (ConsultingContext) msg.obj;
                if (consultingContext != null && consultingContext.doctorInfo != null && consultingContext.itemInfo != null) {
                    consultType = consultingContext.consultType;
                    doctorId = consultingContext.doctorInfo.doctorId;
                    itemId = consultingContext.itemInfo.itemId;
                }
                break;
            }
        }
    }

    /**
     * A null info is treated as an empty status and ends in the generic join-queue error toast.
     * The leave-message status is tested first: it toasts, clears the doctor, item and type, and
     * stays on this screen.
     */
    protected void handleConsultingInfo(ConsultingInfo info){
        String status = info == null ? "" : info.consultingStatus;
        if(ConsultStatus.STATUS_IN_LEAVE_MSG.value.equals(status)){
            dismissLoading();
            ToastUtil.show(this, R.string.leave_line_msg);
            doctorId = 0;
            consultType = 0;
            itemId = 0;
        } else if (!TextUtils.isEmpty(status)) {
            // Any exception is caught and dropped here, including the NullPointerException a null
            // result from fromValue would cause in the switch.
            try {
                ConsultStatus consultStatus = ConsultStatus.fromValue(status);
                switch (consultStatus) {
                    // Renewal, resolve, consulting and confirm all fall through into the queue
                    // case and open the queue page.
                    case STATUS_IN_RENEWAL: {
                    }
                    case STATUS_IN_RESOLVE: {
                    }
                    case STATUS_IN_CONSULTING: {
                    }
                    case STATUS_IN_CONFIRM: {
                    }
                    case STATUS_IN_QUEUE: {
                        if(!isFinishing()) {
                            jumpToQueue(getDoctorId(), "");
                        }
                        break;
                    }
                    case STATUS_IN_SUBMIT_QUESTION: {
                        dismissLoading();
                        ToastUtil.show(QuestionImmediatelyV2Activity.this, R.string.question_join_queue_error);
                        break;
                    }
                    case STATUS_IN_LEAVE_MSG: {
                        dismissLoading();
                        ToastUtil.show(QuestionImmediatelyV2Activity.this, R.string.leave_line_msg);
                        jumpToQueue(getDoctorId(), "");
                        break;
                    }
                    // Post-comment falls through to finish: toast the error and close this screen.
                    case STATUS_IN_POST_COMMENT: {
                    }
                    case STATUS_IN_FINISH: {
                        dismissLoading();
                        ToastUtil.show(QuestionImmediatelyV2Activity.this, R.string.question_join_queue_error);
                        finish();
                        break;
                    }
                }
            } catch (Exception e) {
            }
        } else {
            MessageUtil.showShortToast(QuestionImmediatelyV2Activity.this, R.string.question_join_queue_error);
        }
    }

    protected void jumpToConsultPage(long type) {
        // Dedicated and private consults open the dedicated consult intent; every other type opens
        // the general consult intent.
        if (ConsultConstants.CONSULT_TYPE_DEDICATED == type
            || ConsultConstants.CONSULT_TYPE_PRIVATE == type) {
            startActivity(ConsultIntentFactory.getDedicatedConsultIntent(this));
        } else {
            startActivity(ConsultIntentFactory.getConsultIntent(this));
        }
    }

    /**
     * Always finishes this screen after starting the queue, and passes getConsultType so 0 becomes
     * the default type.
     */
    public void jumpToQueue(long doctorId, String itemId) {
        Intent intent = ConsultIntentFactory.getQueueIntent(this, doctorId, itemId, getConsultType(), getSourceType());
        startActivity(intent);
        finish();
    }

    public void showLastConsultPop(ConsultingContext consultingContext) {
        if (consultingContext == null || consultingContext.existingDoctorInfo == null) {
            return;
        }

        FinishLastConsultPop finishLastConsultPop = FinishLastConsultPop.getInstance(this);
        if (finishLastConsultPop != null) {
            // Clears the pop-up background, then binds the existing doctor's name and a finish
            // listener built from the same context.
            finishLastConsultPop.setBackgroundDrawable(null);
            finishLastConsultPop.setOnFinishListener(consultingContext.existingDoctorInfo.name, new LastConsultFinishListener(this, consultingContext));
            this.showPopWindow(finishLastConsultPop);
        }
    }

    private ImUIManager getImUIManager() {
        // Reuses the manager so onCreate and any later call share one instance for onDestroy to
        // clear.
        if (this.imUIManager != null) {
            return this.imUIManager;
        }
        this.imUIManager = new ImUIManager(this, new ImUiCallback(this));
        return this.imUIManager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 parses an archive from the "json" extra and applies it only when its userId
        // is above 0, printing parse failures. Request 1002 closes this screen unless the
        // "key_extra" flag is true. Other codes go to the image chooser. The early returns skip
        // the super call.
        switch (requestCode) {
            case 1001: {
                if (data == null) {
                    return;
                }
                try {
                    UserArchive archive = JsonMapper.json2pojo(data.getStringExtra("json"), UserArchive.class);
                    if(archive != null && archive.userId > 0) {
                        fillArchive(archive);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1002: {
                if (data == null) {
                    finish();
                    return;
                }
                boolean isFinishQueue = data.getBooleanExtra("key_extra", false);
                if (!isFinishQueue) {
                    finish();
                }
                break;
            }
            default: {
                if (null != imageChooser) {
                    imageChooser.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void fillArchive(UserArchive archive) {
        userId = archive.userId;
        // A birthday equal to DateUtil2's default is treated as unknown and passed as 0 months,
        // which clears the age text.
        setPatientAge(DateUtil2.getDefaultBirthday() == archive.birthday ? 0 : AgeCalculator.getAgeInMonths(new Date(archive.birthday)));
        setGender("FEMALE".equals(archive.gender) ? 1 : 0);
        // Gender is derived again from the same "FEMALE" check, so the summary and the stored
        // gender agree.
        setPatientInfo(archive.nick, getAgeText(), "FEMALE".equals(archive.gender) ? 1 : 0);
    }

    public void initImageChooser() {
        if (null == imageChooser) {
            imageChooser = new CameraPopup(QuestionImmediatelyV2Activity.this, new ImageChooserCallback(this), new ImageChooserListener(this));
        }
    }

    protected int getImageSize() {
        return getResources().getDimensionPixelSize(R.dimen.img_size);
    }

    protected void onImagePicked(int requestCode, String uri, ImageType pathType) {
        // Only picks started from the medical upload view are added; any other clicked view id is
        // ignored.
        int viewId = imageChooser.getClickedViewId();
        if (viewId == R.id.tv_question_medical_upload) {
            addImageView(medicalImgLayout, uri, medicalUploadView, pathType);
        }
    }

    @SuppressLint("NewApi")
    public void addImageView(LinearLayout parent, String uri, TextView addImageView, ImageType pathType) {
        if (parent.getChildCount() < 3) {
            ImageLoadingView cardChild = new ImageLoadingView(this);
            int imageSize = getImageSize();
            LinearLayout.LayoutParams imageItemParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageItemParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_10dp), 0);
            cardChild.pathType = pathType;
            cardChild.setLayoutParams(imageItemParams);
            cardChild.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageDisplayer.display(cardChild.getImageView(), uri);
            cardChild.setTag(addImageView);
            cardChild.getImageView().setTag(ImageLoadingType.LOADING);
            parent.addView(cardChild);
            // The upload starts as soon as the view is attached; isAllImagesUploaded later blocks
            // submit until the view reports FINISH.
            uploadImage(cardChild, uri, pathType);
            if (parent.getChildCount() == 3) {
                addImageView.setVisibility(View.GONE);
            } else {
                showAddImageButton(addImageView);
            }
            if (imageLoadingViews == null) {
                imageLoadingViews = new ArrayList<>();
            }
            imageLoadingViews.add(cardChild);
        } else {
            addImageView.setVisibility(View.GONE);
        }
    }

    protected void showAddImageButton(TextView addImageView) {
        addImageView.setVisibility(View.VISIBLE);
        // Puts the add icon in the right compound slot with no padding and hides the upload tip.
        Drawable drawable = getResources().getDrawable(R.drawable.wdys_tjzp);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addImageView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        addImageView.setCompoundDrawablePadding(0);
        hideImageHint();
    }

    protected void showImageHintView(TextView addImageView) {
        addImageView.setVisibility(View.VISIBLE);
        showImageHint();
    }

    protected void hideImageHint() {
       hideUploadTipView();
    }

    protected void showImageHint() {
        showUploadTipView();
    }

    protected void uploadImage(ImageLoadingView imageLoadingView, String uri, ImageType pathType) {
        // Each picked image gets its own ImageUploadTask, tied to its view so that view's state
        // can be updated.
        new ImageUploadTask(this, imageLoadingView, uri, pathType).fireOnParallel();
    }

    protected boolean isAllImagesUploaded() {
        if (imageLoadingViews != null) {
            // Stops at the first view whose type is not FINISH, showing a toast and returning
            // false; an empty or missing list returns true.
            for (ImageLoadingView imageLoadingView: imageLoadingViews) {
                if (!(imageLoadingView.getImageView().getType() == ImageLoadingType.FINISH)) {
                    ToastUtil.show(QuestionImmediatelyV2Activity.this, "请等待图片上传完成");
                    return false;
                }
            }
        }
        return true;
    }

    public void showLoadingMessage(String msg) {
        showLoadingDialog(msg, true);
    }

    public void showLoading(boolean cancelAble) {
        showLoadingDialog("", cancelAble);
    }

    public void showLoadingDialog(String msg, boolean cancelAble) {
        if (isFinishing()) {
            return;
        }
        try {
            // The dialog is built once, so the cancelable flag from the first call sticks, and
            // later calls only change the message; failures are logged, not thrown.
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialog(this, msg, cancelAble);
            }
            loadingDialog.setMessage(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            Log.e("Loading", "loading is null");
        }
    }

    public void dismissLoading() {
        // Does nothing when the activity is finishing or no dialog is showing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
