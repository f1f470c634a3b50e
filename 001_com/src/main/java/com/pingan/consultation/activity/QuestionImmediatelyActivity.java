/*
 * Quick-consult form that submits either to a chosen doctor and service item or as a general
 * consult. The doctorId, itemId and consultType fields hold the selection: messages 1026, 1080 and
 * 1083 fill them from a ConsultingContext, while message 1086 and a leave-message consulting
 * status clear them. submitConsult reads this state to pick the presenter call. Unless the
 * activity is finishing, dispatchMessage passes each message on to the base class after handling
 * it.
 */
package com.pingan.consultation.activity;

import android.os.Message;
import android.widget.ScrollView;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.constants.ConsultConstants;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.presenter.ConsultSubmitPresenter;
import com.pingan.im.core.util.ToastUtil;

import org.fentanex.util.MessageUtil;

public class QuestionImmediatelyActivity extends BaseQuestionInnerActivity {
    long doctorId = 0;
    long itemId;
    long consultType;
    ConsultSubmitPresenter presenter;

    @Override
    protected long getDoctorId() {
        return doctorId;
    }

    @Override
    protected long getItemId() {
        return itemId;
    }

    @Override
    protected void trackSubmit() {
        com.pingan.common.EventTracker.onEvent(this, "Quick_inquiry_IM_Submit_Fast", "一键问诊");
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContentLayout();
        setupScrollContainer(getScrollContainer());
        initComplaintInput();
        initPhotoPicker();
        initSubmitButton();
        // initTitle runs last and casts getScrollContainer() to ScrollView, so the container must
        // be a ScrollView.
        initTitle();
    }

    public void initTitle() {
        initFeatureHeader(getString(R.string.question_one_key), (ScrollView) getScrollContainer(),
                4, 8);
    }

    @Override
    protected long getConsultTypeOrDefault() {
        // Example: a consultType of 0, whether never set or cleared, gives
        // ConsultConstants.DEFAULT_CONSULT_TYPE; any other value is used as it is.
        return (consultType == 0) ? ConsultConstants.DEFAULT_CONSULT_TYPE : consultType;
    }

    @Override
    public int getServiceType() {
        return ConsultConstants.SERVICE_TYPE_QUICK_CONSULT;
    }

    @Override
    protected void submitConsult(ChiefComplaintParam param,
                                 ChiefComplaintExtendParam exParam) {
        // The presenter is created on the first submit with the activity's handler and then
        // reused.
        if (presenter == null) {
            presenter = new ConsultSubmitPresenter(
                    this, getHandler());
        }
        // Both ids must be at least 1 for the doctor route. Example: if message 1026 sets doctorId
        // to 42 but itemId is still 0, the general submitConsult is used, because only message
        // 1080 sets itemId.
        if (getDoctorId() >= 1 && getItemId() >= 1) {
            presenter.submitDoctorConsult(
                    getDoctorId(), getItemId(),
                    getConsultTypeOrDefault(), param, exParam,
                    getServiceType());
        } else {
            presenter.submitConsult(param, exParam,
                    getServiceType());
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // A finishing activity or a null message returns before the base class sees the message.
        if (isFinishing() || msg == null) {
            return;
        }
        switch (msg.what) {
            case 1026:
                ConsultingContext context = (ConsultingContext) msg.obj;
                if (context != null && context.doctorInfo != null) {
                    consultType = context.consultType;
                    doctorId = context.doctorInfo.doctorId;
                    showSelectedDoctor(context.doctorInfo.doctorId,
                            context.doctorInfo.name);
                }
                break;
            case 1054:
                dismissProgress();
                MessageUtil.showShortToast(this, (String) msg.obj);
                break;
            case 1056:
                dismissProgress();
                onConsultSubmitted((ConsultingContext) msg.obj);
                break;
            // There is no break here: after clearing the selection, this falls through to the 1051
            // branch, which dismisses progress and shows the message text.
            case 1086:
                doctorId = 0;
                consultType = 0;
                itemId = 0;
                // 清空后继续提示错误
            case 1051:
            case 1081:
            case 1082:
                dismissProgress();
                MessageUtil.showShortToast(this, (String) msg.obj);
                break;
            case 1080:
                ConsultingContext itemsContext = (ConsultingContext) msg.obj;
                // The selection changes only when doctor and item info are both present; otherwise
                // the previous values stay.
                if (itemsContext != null && itemsContext.doctorInfo != null && itemsContext.itemInfo != null) {
                    consultType = itemsContext.consultType;
                    doctorId = itemsContext.doctorInfo.doctorId;
                    itemId = itemsContext.itemInfo.itemId;
                }
                break;
            case 1083:
                ConsultingContext consultContext = (ConsultingContext) msg.obj;
                // Unlike 1026, this case requires a positive doctor id and shows nothing on
                // screen.
                if (consultContext != null && consultContext.doctorInfo != null
                        && consultContext.doctorInfo.doctorId > 0) {
                    consultType = consultContext.consultType;
                    doctorId = consultContext.doctorInfo.doctorId;

                }
                break;
            default:
                break;
        }

        super.dispatchMessage(msg);
    }

    @Override
    protected void showConsultingStatus(ConsultingInfo consultingInfo) {
        // A null consultingInfo compares as an empty status and goes to the base handler. The
        // leave-message status instead clears the selection and returns without calling the base
        // class.
        String status = consultingInfo == null ? "" : consultingInfo.consultingStatus;
        if (ConsultStatus.STATUS_IN_LEAVE_MSG.code.equals(status)) {
            dismissProgress();
            ToastUtil.show(this, R.string.leave_line_msg);
            consultType = 0;
            itemId = 0;
            doctorId = 0;
            return;
        }
        super.showConsultingStatus(consultingInfo);
    }
}
