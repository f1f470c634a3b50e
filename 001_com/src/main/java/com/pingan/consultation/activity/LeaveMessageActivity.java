/*
 * Lets the user type a message of up to 500 characters to a doctor and send it as the start of a
 * consultation. The static intent builders pack the doctor, service type, source mask and optional
 * features and complaint objects into extras, and the getters and onCreate read them back by the
 * same keys. On sending, the typed text and a freshly fetched location are merged into the
 * complaint objects from the intent and handed to a presenter, which is created on first use. The
 * presenter reports back through the ConsultationView callbacks, which show progress, toasts or
 * pop-ups, or move on to the consultation screen.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.presenter.LeaveMessagePresenter;
import com.pingan.consultation.presenter.LeaveMessagePresenterImpl;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.views.ConsultationView;
import com.pingan.consultation.widget.RestrictEditTextView;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.consultation.widget.pop.ConsultPopUtils;
import com.pingan.location.LocationFetcher;
import com.pingan.im.ui.activity.BaseActivity;

import org.fentanex.util.MessageUtil;

/**
 * 描述：留言界面
 */
public class LeaveMessageActivity extends BaseActivity implements ConsultationView {
    RestrictEditTextView messageInput;

    long doctorId;
    private String doctorName;
    LeaveMessagePresenter presenter;

    /** As createIntent, for a consult of the service type from the doctor's consult. */
    public static Intent createIntent(Context context, long doctorId, String doctorName,
                                      com.ixrovo.hm.sdk.android.ConsultServiceType serviceType) {
        // A null service type becomes 0, and the source is always the doctor-consult mask.
        return createIntent(context, doctorId, doctorName, serviceType == null ? 0 : serviceType.ordinalType,
                SourceFromMask.getDoctorConsultSource());
    }

    /**
     * The extra key strings here must match the keys read in onCreate and by the getters below, or
     * those reads fall back to their defaults.
     */
    public static Intent createIntent(
            Context context,
            long doctorId,
            String doctorName,
            int serviceType,
            int sourceFromMask) {
        Intent intent = new Intent(context, LeaveMessageActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctor_name", doctorName);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("key_source_from_mask", sourceFromMask);
        return intent;
    }

    public static Intent createIntentWithFeatures(
                                                  Context context,
                                                  long doctorId,
                                                  String doctorName,
                                                  int serviceType,
                                                  ConsultFeatures features) {
        // Without features the default doctor-consult mask is used, otherwise the mask carried by
        // the features; the features extra is stored even when null.
        Intent intent = createIntent(context, doctorId, doctorName, serviceType,
                features == null ? SourceFromMask.getDoctorConsultSource() : features.sourceFromMask);
        intent.putExtra("key_consult_feature", features);
        return intent;
    }

    public static Intent createIntentWithComplaint(
                                                   Context context, long doctorId, String doctorName, int serviceType,
                                                   ConsultFeatures features, ChiefComplaintParam param,
                                                   ChiefComplaintExtendParam extendParam) {
        // Builds on createIntentWithFeatures, so this intent also carries the features and source
        // mask, plus both complaint objects as Serializable extras.
        Intent intent = createIntentWithFeatures(context, doctorId, doctorName, serviceType, features);
        intent.putExtra("chief_complaint_param", param);
        intent.putExtra("chief_complaint_extend_param", extendParam);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_leave_message);
        initTitleBar();
        // Yields -1 when the intent has no doctor id.
        doctorId = getIntent().getLongExtra("doctor_id", -1);
        doctorName = getIntent().getStringExtra("doctor_name");
        messageInput = (RestrictEditTextView) findViewById(R.id.ettv_leave_message);
        // Caps typed and pasted text at the same 500 characters, so a paste cannot exceed the
        // typing limit.
        messageInput.setMaxLength(500);
        messageInput.setMaxPasteLength(500);
        messageInput.setMinLines(10);
        messageInput.setHint("您可以在这里留言，医生会在24小时内回复您。");
    }

    public void initTitleBar() {
        bindTitleViews("留言");
        bindRightViews("发送", new LeaveMessageSendListener(this));
        showBackView();
    }

    /**
     * Sends to the id passed in, not the doctorId field. Complaint objects missing from the intent
     * are created empty, so the send goes ahead either way.
     */
    public void submitLeaveMessage(long id, String message) {
        ChiefComplaintParam param = getChiefComplaintParam();
        if(param == null){
            param = new ChiefComplaintParam();
        }
        // Any description that came with the intent is overwritten by the typed message.
        param.description = message;
        ChiefComplaintExtendParam extendParam = getChiefComplaintExtendParam();
        if(extendParam == null){
            extendParam = new ChiefComplaintExtendParam();
        }
        // The request is always marked as located, whatever the fetcher returns.
        extendParam.isLocated = true;
        LocationFetcher fetcher = new LocationFetcher(this);
        extendParam.location = fetcher.fetchLocation(this);

        // Created lazily and kept, so repeated sends reuse one presenter until onDestroy releases
        // it.
        if(presenter == null){
            presenter = new LeaveMessagePresenterImpl(this, this);
        }
        presenter.submit(this, id, getConsultFeatures(), param, extendParam);
    }

    public ConsultFeatures getConsultFeatures() {
        // Yields null when there is no intent or no such extra.
        return getIntent() == null ? null : (ConsultFeatures) getIntent().getSerializableExtra("key_consult_feature");
    }

    public ChiefComplaintParam getChiefComplaintParam() {
        return getIntent() == null ? null : (ChiefComplaintParam) getIntent().getSerializableExtra("chief_complaint_param");
    }

    public ChiefComplaintExtendParam getChiefComplaintExtendParam() {
        return getIntent() == null ? null : (ChiefComplaintExtendParam) getIntent().getSerializableExtra("chief_complaint_extend_param");
    }

    @Override
    public void startConsultation(long doctorId, String doctorName, int serviceType, ConsultFeatures consultFeatures) {
        // Uses the name read in onCreate, not the doctorName argument. finish() then takes this
        // screen out of the back stack.
        startActivity(ConsultIntentFactory.create(this, doctorId, this.doctorName, serviceType, consultFeatures));
        finish();
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hiddenProgress() {
        // Once finishing has started, for example after showDoctorUnAvailable or startConsultation
        // called finish(), the dialog is left alone.
        if (!isFinishing()) {
            dismissDialog();
        }
    }

    /**
     * Deliberately does nothing; this screen has no empty state.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErroredView(String messageTemplate) {
        MessageUtil.showShortToast(this, messageTemplate);
    }

    @Override
    public void showFailedView(String message) {
        MessageUtil.showShortToast(this, message);
    }

    @Override
    public void showDoctorUnAvailable() {
        MessageUtil.showShortToast(this, "该医生暂时无法提供服务");
        // Closes the screen after the toast, because this doctor cannot be messaged.
        finish();
    }

    @Override
    public void showIntegralLack(int leastIntegral, CheckUserBalanceResult feeResult) {
        ConsultPopUtils.showIntegralLackPop(this, leastIntegral, feeResult);
    }

    @Override
    public void showFinishLastPop(DoctorInfo lastTimeConsultDoctor, ISingleBtnClickListener singleBtnClickListener) {
        ConsultPopUtils.showFinishLastPop(this, lastTimeConsultDoctor, singleBtnClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases and drops the presenter so it is not kept past the activity.
        if(presenter != null){
            presenter.release();
            presenter = null;
        }
    }
}
