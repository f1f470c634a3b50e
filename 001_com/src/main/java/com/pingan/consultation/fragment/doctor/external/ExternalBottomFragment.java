/*
 * Drives the bottom bar of the doctor page for the external data entry. newInstance stores the
 * consulting context model, a user-collect flag and a bind source code as fragment arguments.
 * updateBottomView2 maps the consulting status to one button with the leave-chat text.
 * startQuestionPage packs the current consulting data into a ConsultingSkipModel and starts the
 * activity that ConsultIntentFactory picks. The "from_user_collect" key written in newInstance
 * must match the key that isFromUserCollect reads back.
 */
package com.pingan.consultation.fragment.doctor.external;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocBottomFragment;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.model.ConsultingSkipModel;

import org.fentanex.util.MessageUtil;

/**
 * <p/>
 * 外部数据入口底部
 */
public class ExternalBottomFragment extends BaseDocBottomFragment {

    /**
     * 获取一个ExternalBottomFragment
     */
    public static ExternalBottomFragment newInstance(ConsultingContextModel consultingContextModel, boolean fromUserCollect, int sourceCodeForExternalBind) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("consulting_context_model", consultingContextModel);
        bundle.putBoolean("from_user_collect", fromUserCollect);
        bundle.putInt("source_code_for_external_bind", sourceCodeForExternalBind);
        ExternalBottomFragment externalBottomFragment = new ExternalBottomFragment();
        externalBottomFragment.setArguments(bundle);
        return externalBottomFragment;
    }

    @Override
    public void updateBottomView2() {
        ConsultStatus consultStatus = ConsultStatus.fromCode(getConsultingInfo2() == null ?
                "" : getConsultingInfo2().consultingStatus);
        // An unknown or empty status code counts as finished, so the switch below never gets null;
        // a switch on a null enum would throw a NullPointerException.
        consultStatus = consultStatus == null ? ConsultStatus.STATUS_IN_FINISH : consultStatus;
        hideOriginPrice();
        // Statuses without a case here show no button; only the original price is hidden.
        switch (consultStatus) {
            case STATUS_IN_ROBOT:
                // The robot status still offers the leave-chat button after the upgrade toast.
                MessageUtil.showShortToast(getActivity(), "您当前使用的版本过低,请升级最新版本后再试!");
                showPrimaryButton(getString(R.string.go_leave_chat_txt));
                break;
            case STATUS_IN_CONFIRM:
            case STATUS_IN_PAY:
            case STATUS_IN_QUEUE:
            case STATUS_IN_CONSULTING:
            case STATUS_IN_RESOLVE:
            case STATUS_IN_RENEWAL:
                showPrimaryButton(getString(R.string.go_leave_chat_txt));
                break;
            case STATUS_IN_FINISH:
            case STATUS_IN_SUBMIT_QUESTION:
            case STATUS_IN_POST_COMMENT:
                showSecondaryButton(getString(R.string.go_leave_chat_txt));
                break;
        }
    }

    @Override
    public void onSecondButtonClick() {
        // Bound users log the message-click event with the leave-chat label, and unbound users log
        // the report-click event with the doctor-check label.
        EventTracker.track(getActivity(), isBoundToDoctor() ? "Social_Doctor_Home_Message_Click" : "Social_Doctor_Home_Report_Click",
                isBoundToDoctor() ? getString(R.string.go_leave_chat_txt) : getString(R.string.text_doc_check));
    }

    @Override
    public void startQuestionPage(long doctorId, String doctorCode, int serviceType) {
        ConsultingSkipModel consultingSkipModel = new ConsultingSkipModel();
        consultingSkipModel.doctorId = doctorId;
        consultingSkipModel.serviceType = serviceType;
        consultingSkipModel.chiefComplaintParam = getChiefComplaintParam();
        consultingSkipModel.chiefComplaintExtendParam = getExtendParam();
        consultingSkipModel.consultFeatures = getConsultFeatures2();
        consultingSkipModel.consultingInfo = getConsultingInfo2();
        // A page opened from user collection is flagged as a new registration.
        consultingSkipModel.isNewRegister = isFromUserCollect();
        // The target page is chosen by getServiceType3, not by the serviceType argument, which
        // only goes into the model.
        Intent intent = ConsultIntentFactory.createIntent(getActivity(), getServiceType3(), consultingSkipModel);
        startActivity(intent);
    }

    protected boolean isBoundToDoctor() {
        // Missing consulting info counts as not bound.
        return getConsultingInfo2() == null ? false : getConsultingInfo2().isBound;
    }

    protected boolean isFromUserCollect() {
        // Absent arguments or an absent key both give false.
        return getArguments() != null ? getArguments().getBoolean("from_user_collect", false) : false;
    }
}
