/*
 * External-doctor question form: it collects a complaint description, the patient's age and gender
 * from a loaded archive, and medical images, then either submits directly or goes through a
 * reward-payment screen. Callers build the launching intent with newIntent or createIntent, which
 * store a ConsultingInfo as JSON under the json extra. Accessors such as isBound, hasRewardTicket
 * and getPrice reparse that extra on each call and fall back to fixed defaults when it is missing
 * or unparsable. submitQuestion validates the form, fills the shared chiefComplaintParam and
 * either starts OutDoctorPraiseActivity for a result or hands the params to
 * ChiefComplaintSubmitter, which is given this activity's handler; handleMessage then navigates on
 * or shows an error toast.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.consultation.R;
import com.pingan.consultation.task.ChiefComplaintSubmitter;
import com.pingan.consultation.util.AgeCalculator;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ConsulttingContextExtendModel;
import com.pingan.consultation.model.ImageType;
import com.pingan.date.DateUtil2;
import com.pingan.im.core.util.ToastUtil;

import java.util.Date;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.MessageUtil;

/**
 * 外部咨询 问诊
 */
public class QuestionOutActivity extends BaseQuestionViewActivity {

    /**
     * Shows the extend model's defaultMsgTip; bound in initViews.
     */
    TextView praiseMoneyNum;
    /**
     * When checked, submission goes through the reward-payment screen instead of being sent at
     * once; it is locked checked when a system reward ticket exists.
     */
    CheckBox praiseCheckBox;

    /**
     * Created on the first sendQuestion and reused for later submissions.
     */
    ChiefComplaintSubmitter chiefComplaintSubmitter;

    /**
     * Built on the first submitQuestion and reused, so fields from an earlier attempt remain until
     * overwritten; medicalRecordImgUrl is set to null explicitly when there is no medical image.
     */
    private ChiefComplaintParam chiefComplaintParam;

    private static String logTag = QuestionOutActivity.class.getSimpleName();


    /**
     * Each extra written here is read back by a getter below: doctor_id by getTargetId,
     * service_type by getServiceType, json by getExternalConsultingInfo2 and from_user_collect by
     * isFromUserCollect.
     */
    public static Intent newIntent(Context context, long doctorId, int serviceType, ConsultingInfo
            consultingInfo, boolean isFromUserCollect) {
        Intent intent = new Intent(context, QuestionOutActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("json", JsonMapper.pojo2json(consultingInfo));
        intent.putExtra("from_user_collect", isFromUserCollect);
        return intent;
    }


    /**
     * The form for the doctor of the page's context: the running consultation as the external
     * doctor's page knows it (bound, reward ticket, last reward paid, price) with the context's
     * extend text, under the service type.
     */
    public static Intent createIntent(Context context, com.ixrovo.hm.sdk.android.entity.ConsultingContext consultingContext,
                                      int serviceType, com.ixrovo.hm.sdk.android.entity.ExternalConsultingInfo external,
                                      String extendText, boolean isFromUserCollect) {
        // With a null external only extendText is filled from the arguments.
        ConsultingInfo info = new ConsultingInfo();
        if (external != null) {
            info.isBound = external.isBound;
            info.hasSysRewardTicket = external.hasSysRewardTicket;
            info.isLastPayed = external.isLastPayed;
            info.price = external.price;
            info.payUrl = external.payUrl;
        }
        info.extendText = extendText;
        // A missing context or doctor info gives id 0, which onCreate rejects because it requires
        // a positive id.
        long doctorId = consultingContext == null || consultingContext.doctorInfo == null ? 0
                : consultingContext.doctorInfo.doctorId;
        Intent intent = newIntent(context, doctorId, serviceType, info, isFromUserCollect);
        if (consultingContext != null && consultingContext.doctorInfo != null) {
            intent.putExtra("doctor_name", consultingContext.doctorInfo.name);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is checked first; an invalid doctor still runs the base setup, then the
        // activity finishes.
        if (getTargetId() <= 0) {
            super.onCreate(savedInstanceState);
            ToastUtil.show(this, "error,doctorId is invalid");
            LogUtil.e(logTag, "doctorId = " + getTargetId());
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_question_out;
    }

    @Override
    protected long getTargetId() {
        // -1 when there is no intent or no doctor_id extra, which makes onCreate finish.
        return getIntent() != null ? getIntent().getLongExtra("doctor_id", -1) :
                -1;
    }

    protected String getDoctorName() {
        return getIntent() == null ? null : getIntent().getStringExtra("doctor_name");
    }

    protected int getServiceType() {
        // Defaults to EXTERNAL_DOCTOR; handleMessage falls back to this value when the submit
        // result carries no positive service type.
        return getIntent() == null ? ConsultType.EXTERNAL_DOCTOR : getIntent().getIntExtra
                ("service_type", ConsultType.EXTERNAL_DOCTOR);
    }

    /**
     * Parses the json extra on every call; an exception is logged to file and leaves null, which
     * the accessors below turn into their defaults.
     */
    private ConsultingInfo getExternalConsultingInfo2() {
        String json = getIntent() == null ? null : getIntent().getStringExtra("json");
        ConsultingInfo consultingInfo = null;
        try {
            consultingInfo = JsonMapper.json2pojo(json, ConsultingInfo.class);
        } catch (Exception e) {
            Log.log2File(logTag, "getExternalConsultingInfo()--->json解析时发生异常!json = "
                    + json);
            e.printStackTrace();
        }
        return consultingInfo;
    }

    protected boolean isFromUserCollect() {
        return getIntent() != null ? getIntent().getBooleanExtra("from_user_collect", false) : false;
    }

    /**
     * A missing info counts as bound, so the header tip stays hidden and initTitle uses
     * go_leave_chat_txt.
     */
    protected boolean isBound() {
        ConsultingInfo consultingInfo = getExternalConsultingInfo2();
        return consultingInfo == null ? true : consultingInfo.isBound;
    }

    protected boolean hasRewardTicket() {
        ConsultingInfo consultingInfo = getExternalConsultingInfo2();
        return consultingInfo == null ? false : consultingInfo.hasSysRewardTicket;
    }

    protected boolean isLastPayed() {
        ConsultingInfo consultingInfo = getExternalConsultingInfo2();
        return consultingInfo == null ? false : consultingInfo.isLastPayed;
    }

    /**
     * Falls back to 1 when the info is missing; read only when the praise box is checked at submit
     * time.
     */
    protected long getPrice() {
        ConsultingInfo consultingInfo = getExternalConsultingInfo2();
        return consultingInfo == null ? 1 : consultingInfo.price;
    }

    /**
     * extendText inside the ConsultingInfo is itself JSON, so this is a second parse on top of
     * getExternalConsultingInfo2; failures are logged and give null.
     */
    private ConsulttingContextExtendModel getExtendModel() {
        String json = getExternalConsultingInfo2() == null ? null : getExternalConsultingInfo2().extendText;
        ConsulttingContextExtendModel consultingInfo = null;
        try {
            consultingInfo = JsonMapper.json2pojo(json, ConsulttingContextExtendModel.class);
        } catch (Exception e) {
            Log.log2File(logTag, "getExternalConsultingInfo()--->json解析时发生异常!json = "
                    + json);
            e.printStackTrace();
        }
        return consultingInfo;
    }

    private String getDefaultMsgTip() {
        ConsulttingContextExtendModel model = getExtendModel();
        return model == null ? null : model.defaultMsgTip;
    }


    @Override
    protected void initTitle() {
        setupTitleBar(getString(!isBound() ? R.string.text_title_out_question : R.string.go_leave_chat_txt), getString(R.string.question_txt), new OutQuestionTitleClickListener(this));
    }

    @Override
    protected View getScrollView() {
        return findViewById(R.id.sv_view);
    }

    @Override
    protected void initViews() {
        initPatientInfo();
//		初始化病历图片展示的view
        initMedicalImages(getScrollView());
//		初始化病情描述的编辑view
        initCommentEdit();
        setupCommentEdit(getString(R.string.question_out_hint), (ScrollView) getScrollView(), 4, 8);

        loadArchive();
        initParamCache();

        TextView tipsHead = (TextView) findViewById(R.id.tv_head_tips);
        if (isBound()) {
            tipsHead.setVisibility(View.GONE);
        } else {
            tipsHead.setVisibility(View.VISIBLE);
        }

        praiseMoneyNum = (TextView) findViewById(R.id.tv_praise_money_num);
        praiseMoneyNum.setText(getDefaultMsgTip());
        praiseCheckBox = (CheckBox) findViewById(R.id.check_money_praise);
        // With a reward ticket the box is forced checked and cannot be toggled; otherwise it
        // starts from whether the last reward was paid and stays clickable.
        praiseCheckBox.setClickable(!hasRewardTicket());
        if (hasRewardTicket()) {
            praiseCheckBox.setChecked(true);
        } else {
            praiseCheckBox.setChecked(isLastPayed());
        }

    }

    @Override
    protected void onArchiveLoaded(UserArchive archive) {
        patientUserId = archive.userId;
        // A birthday equal to DateUtil2's default birthday is treated as unknown and gives age 0;
        // any other value is read as a millisecond timestamp and turned into years by
        // AgeCalculator.
        setAge(DateUtil2.getDefaultBirthday() == archive.birthday ? 0 : AgeCalculator.calculateAge(new Date(archive.birthday)));
        // "FEMALE" maps to 1 and any other value, null included, to 0; the same code goes to
        // setAgeMonths and setPatientInfo.
        setAgeMonths("FEMALE".equals(archive.gender) ? 1 : 0);
        setPatientInfo(archive.nick, getAgeText(), "FEMALE".equals(archive.gender) ? 1 : 0);
    }

    @Override
    protected void onImageResult(int id, String imagePath, ImageType imgType) {
        // Only images picked from the medical-upload view are added; results for any other clicked
        // view are dropped.
        if (cameraPop.getClickedViewId() == R.id.tv_question_medical_upload)
            addImageView(medicalImgLayout, imagePath, medicalUploadView, imgType);
    }

    /**
     * Checks run in a fixed order (description length, then age, then finished uploads), and each
     * failure shows its own toast and stops before anything is sent.
     */
    public void submitQuestion() {
        if (chiefComplaintParam == null) {
            chiefComplaintParam = new ChiefComplaintParam();
        }
        //判断描述内容
        String content = getComment();
        // An empty comment passes; a 301-character comment shows the max-length toast and leaves
        // the param untouched.
        if (!TextUtils.isEmpty(content) && content.length() > 300) {
            ToastUtil.show(this, getString(R.string.toast_content_max));
        } else {
            chiefComplaintParam.description = content;

            //			初始化年龄内容
            String ageText = getAgeText();
            int age = getAgeFromTag();
            if (checkAgeInput(ageText, age)) {
                chiefComplaintParam.age = age;
                //判断患者上传图片
                if (isImagesUploaded()) {
                    // imageMsgs is keyed by ImageType, and only the medical entry's path is sent,
                    // as a string.
                    if (imageMsgs.get(ImageType.medical) != null) {
                        chiefComplaintParam.medicalRecordImgUrl = imageMsgs.get(ImageType.medical)
                                .imgPath.toString();
                    } else {
                        chiefComplaintParam.medicalRecordImgUrl = null;
                    }
                    chiefComplaintParam.patientUserId = patientUserId;
                    chiefComplaintParam.patientName = getPatientName();
                    // gender receives getAgeMonths, which onArchiveLoaded set from the archive's
                    // gender code.
                    chiefComplaintParam.gender = getAgeMonths();

                    boolean checked = praiseCheckBox.isChecked();

                    final ChiefComplaintExtendParam extendParam = new ChiefComplaintExtendParam();
                    extendParam.needPayfor = checked;

                    // When checked, nothing is sent here: price, ticket flag, doctor id, both
                    // params and the collect flag travel in the extend model to
                    // OutDoctorPraiseActivity under request code 1002. Unchecked, a progress
                    // dialog is shown and the submitter runs at once with needPayfor false.
                    if (checked) {
                        extendParam.price = getPrice();
                        ConsulttingContextExtendModel model = getExtendModel();
                        // A missing extend model is replaced by a fresh one so the fields below
                        // can be set.
                        model = model == null ? new ConsulttingContextExtendModel() : model;
                        model.hasSysRewardTicket = hasRewardTicket();
                        model.doctorId = getTargetId();
                        model.chiefComplaintParam = chiefComplaintParam;
                        model.chiefComplaintExtendParam = extendParam;
                        model.isNewRegister = isFromUserCollect();

                        Intent intent = OutDoctorPraiseActivity.createIntent(this, model);
                        startActivityForResult(intent, 1002);
                    } else {
                        showProgressDialog("");
                        sendQuestion(chiefComplaintParam, extendParam);
                    }


                } else {
                    ToastUtil.show(this, "请等待图片上传完成");
                }
            } else {
                ToastUtil.show(this, getString(R.string.toast_age_null));
            }
        }
    }

    private void sendQuestion(ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam
            chiefComplaintExtendParam) {
        if (chiefComplaintSubmitter == null) {
            chiefComplaintSubmitter = new ChiefComplaintSubmitter(this, getHandler());
        }
        chiefComplaintSubmitter.submit(getTargetId(), chiefComplaintParam,
                chiefComplaintExtendParam);
    }

    /**
     * Opens the consultation screen for the same doctor and finishes this form, so Back does not
     * return to it.
     */
    public void navigateToNext(int serviceType) {
        startActivity(ConsultIntentFactory.createConsultIntent(QuestionOutActivity.this, getTargetId(),
                getDoctorName(), serviceType, isFromUserCollect()));
        finish();
    }

    @Override
    protected void handleMessage(Message msg) {
        // A null message is ignored.
        if (msg != null) switch (msg.what) {
            case 1078:
                Log.log2File(logTag, "insert the question cache");
                // msg.obj goes through String.valueOf, so an Integer or a numeric String both
                // work; a non-numeric value throws NumberFormatException. For example 0 falls back
                // to getServiceType below.
                int serviceType = Integer.parseInt(String.valueOf(msg.obj));
                dismissDialog();
                // The dialog is dismissed either way, but navigation happens only while the
                // activity is still alive.
                if (isAlive()) {
                    navigateToNext(serviceType <= 0 ? getServiceType() : serviceType);
                }
                break;
            // These three codes carry their error text as a String in msg.obj.
            case 1072:
            case 1071:
            case 1070:
                dismissDialog();
                MessageUtil.showShortToast(this, (String) msg.obj);
                break;
        }
    }
}
