/*
 * Builds the bottom bar of the specialist service page: a price or status tip plus one action
 * button. updateBottomView2 reads the consulting status. Active statuses show the price and a
 * primary start-consult button. Finished or unknown statuses go to showServiceAction, which shows
 * the price and picks a leave-chat or start button from the service type. showPriceInfo chooses
 * the tip from the balance result's consumerType, and the amount getters convert through toYuan.
 */
package com.pingan.consultation.fragment.doctor.specialist;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.helper.ConsultUnitHelper;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocBottomFragment;
import com.pingan.consultation.model.ConsultingContextModel;

import org.fentanex.util.MessageUtil;

/**
 * <p/>
 * 专科医生服务底部
 */
public class SpecialistBottomFragment extends BaseDocBottomFragment {

    /**
     * 获取一个SpecialistBottomFragment
     */
    public static SpecialistBottomFragment newInstance(ConsultingContextModel consultingContextModelModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("consulting_context_model", consultingContextModelModel);
        SpecialistBottomFragment specialistBottomFragment = new SpecialistBottomFragment();
        specialistBottomFragment.setArguments(bundle);
        return specialistBottomFragment;
    }

    @Override
    public void updateBottomView2() {
        updateByConsultingStatus();
    }

    private void updateByConsultingStatus() {
        ConsultingInfo consultingInfo = getConsultingInfo2();
        ConsultStatus consultStatus = ConsultStatus.fromCode(consultingInfo == null ?
                "" : consultingInfo.consultingStatus);
        // A null status, from missing info or an unrecognised code, is handled like a finished
        // consultation, and the switch below is never given null.
        if (consultStatus == null) {
            showServiceAction();
        } else {
            switch (consultStatus) {
                case STATUS_IN_ROBOT:
                    // There is no break here, so after the upgrade toast the robot status falls
                    // through to the price info and the primary start-consult button.
                    MessageUtil.showShortToast(getActivity(), "您当前使用的版本过低,请升级最新版本后再试!");
                case STATUS_IN_PAY:
                case STATUS_IN_QUEUE:
                case STATUS_IN_CONFIRM:
                case STATUS_IN_CONSULTING:
                case STATUS_IN_RESOLVE:
                case STATUS_IN_RENEWAL:
                    showPriceInfo();
                    showPrimaryButton(getString(R.string.btn_start_consult));
                    break;
                case STATUS_IN_FINISH:
                case STATUS_IN_SUBMIT_QUESTION:
                case STATUS_IN_POST_COMMENT:
                    showServiceAction();
                    break;
            }
        }
    }

    private void showServiceAction() {
        ConsultServiceType serviceType = ConsultServiceType.getEnumTypeCode(getServiceType3());
        // An unknown service type code falls back to SPECIALIST, so the switch never sees null.
        serviceType = serviceType == null ? ConsultServiceType.SPECIALIST : serviceType;
        showPriceInfo();
        switch (serviceType) {
            // Only offline inner-doctor service gets the leave-chat button; every other type gets
            // the start button.
            case OFFLINE_INNER_DOCTOR:
                showLeaveChatButton();
                break;
            default:
                showStartButton();
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void showPriceInfo() {
        // Without a balance result the type is 0 and the default branch runs. Types 2 and 4 also
        // land in default, with their amounts divided by 100.
        int consumerType = getBalanceResult() == null ? 0 : getBalanceResult().consumerType;
        hideOriginPrice();
        switch (consumerType) {
            case 5:
                String payType = getString(ConsultType.INNER_LEAVE == getServiceType3() ?
                        R.string.consult_coupon_offline : R.string.consult_coupon_fore);
                String freeType = getString(ConsultType.INNER_LEAVE == getServiceType3() ?
                        R.string.consult_coupon_offline : R.string.consult_coupon_online);
                // The time tip shows serviceTime / 60 as an int, so 1800 gives 30 and 59 gives 0.
                // Leave-message service, or a time below 1, gets the no-time text.
                String consultTimeTip = ConsultType.INNER_LEAVE != getServiceType3() &&
                        getServiceTime() >= 1 ? getString(R.string.consult_time, (int) (getServiceTime() / 60)) :
                        getString(R.string.consult_without_time);
                // Icon 0, with text built from the pay type, a colon, the coupon status and the
                // time tip.
                showBottomTip(0, payType.concat(":")
                        .concat(getString(R.string.consult_coupon_status, freeType))
                        .concat(consultTimeTip));
                break;
            case 6:
            case 7:
            case 10:
                // Types 6, 7 and 10 show the price together with the balance when a price is set,
                // and the online tip otherwise.
                if (getConsumerPrice() > 0) {
                    showPriceTipWithFree(0,
                            ConsultType.VIDEO_DOCTOR == getServiceType3() ? R.string.consult_price_video : R.string.consult_price,
                            getConsumerPrice(), getBalance(), getServiceTime(), ConsultUnitHelper.getUnitName(consumerType));
                } else {
                    showBottomTip(R.drawable.icon_wh, getString(R.string.tv_doctor_online));
                }
                break;
            case 8:
                // Type 8 always shows the online tip, whatever the price.
                showBottomTip(R.drawable.icon_wh, getString(R.string.tv_doctor_online));
                break;
            default:
                if (getConsumerPrice() > 0) {
                    int tipIcon = R.drawable.icon_wh;
                    int textId = 0;
                    long serviceTime = getServiceTime();
                    // Leave-message pricing uses the other icon and a zero service time, so no
                    // duration goes into that tip.
                    if (ConsultType.INNER_LEAVE == getServiceType3()) {
                        textId = R.string.consult_leave_message_price;
                        tipIcon = R.drawable.icon_th;
                        serviceTime = 0;
                    } else if (ConsultType.VIDEO_DOCTOR == getServiceType3()) {
                        textId = R.string.consult_price_video;
                    } else {
                        textId = R.string.consult_price;
                    }
                    showPriceTip(tipIcon, textId, getConsumerPrice(), serviceTime, ConsultUnitHelper.getUnitName(consumerType));
                    // The original price appears only when it is above the current price and not
                    // for leave-message service. It uses the real service time, not the zeroed
                    // one.
                    if (getOriginalPrice() > getConsumerPrice() && ConsultType.INNER_LEAVE != getServiceType3()) {
                        showOriginPrice(getOriginalPrice(), getServiceTime(), ConsultUnitHelper.getUnitName(consumerType));
                    }
                } else {
                    // A zero price shows the offline text for leave-message service and the online
                    // text otherwise.
                    showBottomTip(R.drawable.icon_wh, getString(ConsultType.INNER_LEAVE == getServiceType3() ?
                            R.string.tv_doctor_offline : R.string.tv_doctor_online));
                }
                break;
        }
    }

    private void showLeaveChatButton() {
        showButton(getString(R.string.go_leave_chat_txt), R.color.text_pop_orange, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button always checks the state for INNER_LEAVE, whatever the current
                // service type is.
                checkStateToStartQuestionPage(ConsultType.INNER_LEAVE);
            }
        });
    }

    private void showStartButton() {
        ConsultServiceType serviceType = ConsultServiceType.getEnumTypeCode(getServiceType3());
        serviceType = serviceType == null ? ConsultServiceType.SPECIALIST : serviceType;
        switch (serviceType) {
            // Free-consult service shows a secondary ask button. Other types show a secondary
            // button when the features are free, and a tertiary one otherwise.
            case SPECIALIST_FREE_CONSULT:
                showSecondaryButton(getString(R.string.btn_start_ask));
                break;
            default:
                if (getConsultFeatures2() != null && getConsultFeatures2().isFree) {
                    showSecondaryButton(getString(R.string.btn_start_consult));
                } else {
                    showTertiaryButton(getString(R.string.btn_start_consult));
                }
                break;
        }
    }

    @Override
    public void onFirstButtonClick() {
        // All three button clicks log the same event: free_examine for free-consult service,
        // Anonymity_Inquiry_Ask otherwise.
        EventTracker.track(getActivity(), ConsultType.SPECIALIST_FREE_CONSULT == getServiceType3() ? "free_examine" : "Anonymity_Inquiry_Ask");
    }

    @Override
    public void onSecondButtonClick() {
        EventTracker.track(getActivity(), ConsultType.SPECIALIST_FREE_CONSULT == getServiceType3() ? "free_examine" : "Anonymity_Inquiry_Ask");

    }

    @Override
    public void onThirdButtonClick() {
        EventTracker.track(getActivity(), ConsultType.SPECIALIST_FREE_CONSULT == getServiceType3() ? "free_examine" : "Anonymity_Inquiry_Ask");

    }

    private double getConsumerPrice() {
        return toYuan(getBalanceResult() == null ? 0 : getBalanceResult().consumerAmount);
    }

    private double getOriginalPrice() {
        return toYuan(getBalanceResult() == null ? 0 : getBalanceResult().originalConsumerAmount);
    }

    private double getBalance() {
        return toYuan(getBalanceResult() == null ? 0 : getBalanceResult().balance);
    }

    @SuppressWarnings("ConstantConditions")
    private double toYuan(int fen) {
        // Types 2 and 4 have their amounts divided by 100, so 1990 becomes 19.9. Any other type,
        // or a null balance result, returns the raw number as a double.
        double yuan = fen;
        if (getBalanceResult() != null) {
            switch (getBalanceResult().consumerType) {
                case 2:
                case 4:
                    yuan = fen / 100.0;
                    break;
            }
        }
        return yuan;
    }

    private long getServiceTime() {
        // Missing item info gives 0, which makes coupon type 5 show the no-time text.
        return getItemInfo2() == null ? 0 : getItemInfo2().serviceTime;
    }
}
