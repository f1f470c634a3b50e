/*
 * Deprecated internal question screen that takes a doctor id and service type from the launching
 * intent and leaves most of the flow to BaseQuestionInnerActivity. onCreate lets the base set up
 * first, then shows a toast, logs to file and finishes when the doctor id is missing or not
 * positive. initViews builds the form: medical images, comment editor, patient info, the
 * description carried in the intent's complaint param, the param cache and the hint text.
 */
package com.pingan.consultation.activity;

import android.os.Bundle;
import android.widget.ScrollView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.im.core.util.ToastUtil;

/**
 * 内部咨询 问诊
 */
@Deprecated
public class QuestionInnerActivity extends BaseQuestionInnerActivity {
    private static String logTag = QuestionInnerActivity.class.getSimpleName();

    int serviceType;

    /**
     * A positive serviceType set on this instance wins; while it is still 0 the intent's
     * service_type extra is used, and SPECIALIST when that extra or the intent is absent.
     */
    public int resolveServiceType() {
        return serviceType > 0 ? serviceType : getIntentServiceType();
    }

    public int getIntentServiceType(){
        return getIntent() == null ? ConsultType.SPECIALIST : getIntent().getIntExtra("service_type", ConsultType.SPECIALIST);
    }

    @Override
    protected long getTargetId() {
        return getIntent() != null ? getIntent().getLongExtra("doctor_id", -1) : -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getTargetId() <= 0) {
            ToastUtil.show(this, "未获取到医生信息");
            Log.log2File(logTag, "doctorId = " + getTargetId());
            finish();
        }
    }

    @Override
    protected void loadDraft() {
        EventTracker.onEvent(this, "pajk_cons_submit_next", "" + resolveServiceType());
    }

    @Override
    protected void initViews() {
//		初始化病历图片展示的view
        initMedicalImages(getScrollView());
        initCommentEdit();
        initPatientInfo();
        // getComplaintParamFromIntent is called twice; a null param gives an empty comment rather
        // than a dereference.
        setComment(getComplaintParamFromIntent() == null ? "" : getComplaintParamFromIntent().description);
        initParamCache();
        setHintText();
    }

    private void setHintText(){
        setupCommentEdit(getString(R.string.question_hint), (ScrollView) getScrollView(), 4, 8);
    }


    @Override
    protected void doSubmit(ChiefComplaintParam param, ChiefComplaintExtendParam extendParam) {

    }
}
