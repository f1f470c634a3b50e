package com.pingan.consultation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultUserInfo;
import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.im.ui.activity.BaseActivity;

import java.util.Map;

import org.fentanex.util.MessageUtil;

/**
 * The patient's information of a consultation that has no chosen doctor yet: opened by
 * ChoiceQuestionerActivity with the patient's map (under ChoiceQuestionerActivity's class name);
 * shows the patient's name, gender, age and phone number, and its commit asks for the
 * consultation with the patient (hm.serveConsult, no doctor: the one on duty takes it). A started
 * consultation opens its chat; the quick-inquiry forms are told to close (their finish broadcast).
 * Subclasses (ChoiceServiceActivity) show more in their own layout and ask with their doctor.
 */
public class BaseUserInfoActivity extends BaseActivity {
    /** The broadcast the quick-inquiry forms close on once the consultation is asked for. */
    public static final String ACTION_CONSULT_ASKED = "com.pingan.consultation.InquiryMessageActivity";

    Map<?, ?> param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        showBackView();
        bindTitleViews(getTitleId());
        param = (Map<?, ?>) getIntent().getSerializableExtra(ChoiceQuestionerActivity.class.getName());
        ((TextView) findViewById(R.id.bu_patient)).setText(describePatient());
        findViewById(R.id.bu_commit).setOnClickListener(v -> submit());
    }

    protected int getLayoutId() {
        return R.layout.ac_base_user_info;
    }

    protected int getTitleId() {
        return R.string.base_user_info_title;
    }

    /** The consultation for the patient with no doctor chosen. */
    protected void submit() {
        serveConsult(0L, "", ConsultServiceType.GUIDING_DOCTOR.ordinalType);
    }

    final Object value(String key) {
        return param == null ? null : param.get(key);
    }

    final long number(String key) {
        Object value = value(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /** Name, gender, age (months under a year) and phone number of the patient, as typed. */
    final String describePatient() {
        Object name = value(ChoiceQuestionerActivity.NAME_KEY);
        StringBuilder text = new StringBuilder(name == null ? "" : name.toString());
        long gender = number(ChoiceQuestionerActivity.GENDER_KEY);
        if (gender == 0 || gender == 1) {
            text.append(' ').append(gender == 1 ? "女" : "男");
        }
        long months = number(ChoiceQuestionerActivity.BIRTHDAY_KEY);
        if (months > 0) {
            text.append(' ').append(months < 12 ? months + "个月" : months / 12 + "岁");
        }
        Object phone = value(ChoiceQuestionerActivity.PHONE_NUMBER_KEY);
        if (phone != null && !TextUtils.isEmpty(phone.toString())) {
            text.append(' ').append(phone);
        }
        return text.toString();
    }

    /** The patient as the consultation request carries it (flag 1: a new patient). */
    final ConsultUserInfo getPatient() {
        ConsultUserInfo patient = new ConsultUserInfo();
        patient.personId = number(ChoiceQuestionerActivity.ID_KEY);
        Object name = value(ChoiceQuestionerActivity.NAME_KEY);
        patient.nickName = name == null ? null : name.toString();
        patient.gender = (int) number(ChoiceQuestionerActivity.GENDER_KEY);
        patient.monthBirthday = (int) number(ChoiceQuestionerActivity.BIRTHDAY_KEY);
        Object phone = value(ChoiceQuestionerActivity.PHONE_NUMBER_KEY);
        patient.phone = phone == null ? null : phone.toString();
        patient.flag = Boolean.TRUE.equals(value(ChoiceQuestionerActivity.FLAG_KEY)) ? 1 : 0;
        return patient;
    }

    /** The complaint the flow carries (none: an empty one), for the patient. */
    final ChiefComplaintParam getComplaint(ConsultUserInfo patient) {
        Object complaint = value(ChoiceServiceActivity.CHIEF_COMPLAINT_PARAM_KEY);
        ChiefComplaintParam param = complaint instanceof ChiefComplaintParam ? (ChiefComplaintParam) complaint : new ChiefComplaintParam();
        param.patientUserId = patient.personId;
        param.patientName = patient.nickName;
        param.gender = patient.gender;
        param.phoneNo = patient.phone;
        return param;
    }

    /** Asks for the consultation of the service type with the doctor (0: the one on duty). */
    final void serveConsult(final long doctorId, final String doctorName, final int serviceType) {
        final ConsultFeatures features = ConsultFeatureManager.getInstance().getConsultFeatures(serviceType,
                SourceFromMask.getDefaultSourceFromMask(SourceFromMask.ConsultChannelFeature.FAST_CONSULT.getMask()));
        ConsultUserInfo patient = getPatient();
        showProgressDialog("");
        NetManager.getInstance(this).doServeConsult(doctorId, 0L, features, 0L, getComplaint(patient), null, patient,
                new OnResponseListener<OperationInfo>() {
                    @Override
                    public void onComplete(boolean isSuccess, OperationInfo info, int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissDialog();
                        if (!isSuccess) {
                            MessageUtil.showShortToast(BaseUserInfoActivity.this,
                                    TextUtils.isEmpty(msg) ? getString(R.string.bu_failed) : msg);
                            return;
                        }
                        long chatDoctorId = info == null || info.consultingInfo == null ? doctorId : info.consultingInfo.doctorId;
                        if (chatDoctorId > 0) {
                            startActivity(ConsultIntentFactory.create(BaseUserInfoActivity.this, chatDoctorId, doctorName,
                                    serviceType, features));
                        } else {
                            MessageUtil.showShortToast(BaseUserInfoActivity.this, R.string.bu_queued);
                        }
                        sendBroadcast(new Intent(ACTION_CONSULT_ASKED));
                        finish();
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }
}
