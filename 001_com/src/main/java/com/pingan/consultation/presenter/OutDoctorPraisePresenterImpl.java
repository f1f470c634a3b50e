package com.pingan.consultation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.ConsultFeatureManager;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ConsulttingContextExtendModel;
import com.pingan.consultation.views.OutDoctorPraiseView;
import com.pingan.im.core.util.ToastUtil;

import org.fentanex.util.JsonMapper;

/**
 * The reward page of an external doctor's question. The question (doctor, complaint, the price the
 * doctor asks) comes as JSON under "json". A reward ticket fixes the amount; otherwise the user
 * enters it in whole yuan (at least 1). Paying sends the question with the reward
 * (hm.submitChiefComplaintExternal, needPayfor) and opens the pay page of the order the server
 * answers; the payment's result is read back from the running consultation (isLastPayed). Not
 * paying sends the question without a reward and opens the consult chat.
 */
public class OutDoctorPraisePresenterImpl implements OutDoctorPraisePresenter {

    private final Context context;
    private OutDoctorPraiseView view;
    private ConsulttingContextExtendModel model;
    private long serviceOrderId;

    public OutDoctorPraisePresenterImpl(Context context, OutDoctorPraiseView view) {
        this.context = context;
        this.view = view;
    }

    private static ConsulttingContextExtendModel readModel(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra("json");
        try {
            return TextUtils.isEmpty(json) ? null : JsonMapper.json2pojo(json, ConsulttingContextExtendModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getLayoutId(Intent intent) {
        ConsulttingContextExtendModel m = readModel(intent);
        return m != null && m.hasSysRewardTicket ? R.layout.ac_out_doctor_praise_ticket : R.layout.ac_out_doctor_praise;
    }

    @Override
    public void initData() {
        model = readModel(((Activity) context).getIntent());
        if (model == null) {
            model = new ConsulttingContextExtendModel();
        }
        if (model.chiefComplaintExtendParam == null) {
            model.chiefComplaintExtendParam = new ChiefComplaintExtendParam();
        }
    }

    @Override
    public void initViews() {
        if (view == null) {
            return;
        }
        view.setTipsText(model.defaultMsgDesp);
        String amount = String.valueOf(Math.max(1, model.chiefComplaintExtendParam.price));
        view.setMoneyInput(amount);
        view.setTotalMoneyText(amount);
    }

    @Override
    public void initListeners() {
        if (view == null) {
            return;
        }
        view.bindCancelButton();
        view.bindPlusButton();
        view.bindMinusButton();
        view.bindConfirmButton();
        View money = view.getMoneyView();
        if (money instanceof TextView) {
            ((TextView) money).addTextChangedListener(new MoneyWatcher());
        }
    }

    @Override
    public void loadData() {
        refreshTotal();
    }

    /** The amount entered, in whole yuan; 0 where none or no number is entered. */
    private long getMoney() {
        String text = view == null ? null : view.getMoneyInput();
        try {
            return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void refreshTotal() {
        if (view == null) {
            return;
        }
        long money = getMoney();
        if (view.getMoneyView() != null) {
            view.setTotalMoneyText(String.valueOf(money));
        }
        View total = view.getTotalMoneyView();
        if (total != null) {
            total.setVisibility(money > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void increaseMoney() {
        if (view != null) {
            view.setMoneyInput(String.valueOf(getMoney() + 1));
        }
    }

    @Override
    public void decreaseMoney() {
        if (view != null) {
            view.setMoneyInput(String.valueOf(Math.max(1, getMoney() - 1)));
        }
    }

    @Override
    public void confirmPay() {
        long money = getMoney();
        if (money < 1) {
            ToastUtil.show(context, R.string.praise_money_empty);
            return;
        }
        ChiefComplaintExtendParam extendParam = model.chiefComplaintExtendParam;
        extendParam.needPayfor = true;
        extendParam.price = money;
        submit(extendParam, true);
    }

    @Override
    public void cancelPay() {
        ChiefComplaintExtendParam extendParam = model.chiefComplaintExtendParam;
        extendParam.needPayfor = false;
        extendParam.price = 0;
        submit(extendParam, false);
    }

    private void submit(ChiefComplaintExtendParam extendParam, final boolean pay) {
        if (view != null) {
            view.showProgress();
        }
        NetManager.getInstance(context).doSubmitChiefComplaintExternal(model.doctorId, model.chiefComplaintParam,
                extendParam, new OnResponseListener<ConsultingContext>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContext result, int code, String msg) {
                        if (view == null) {
                            return;
                        }
                        view.hiddenProgress();
                        ConsultingInfo info = result == null ? null : result.consultingInfo;
                        if (!isSuccess || info == null) {
                            ToastUtil.show(context, TextUtils.isEmpty(msg) ? context.getString(R.string.praise_send_failed) : msg);
                        } else if (pay) {
                            serviceOrderId = info.serviceOrderItemId;
                            view.openPayUrl(info.payUrl, String.valueOf(serviceOrderId));
                        } else {
                            int serviceType = info.serviceType > 0 ? info.serviceType : ConsultType.EXTERNAL_DOCTOR;
                            context.startActivity(ConsultIntentFactory.createConsultIntent(context, model.doctorId,
                                    null, serviceType, model.isNewRegister));
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }

    @Override
    public void checkPayResult() {
        if (serviceOrderId <= 0) {
            return;
        }
        NetManager.getInstance(context).doGetConsultingContext(model.doctorId,
                ConsultFeatureManager.getInstance().getDefaultConsultFeatures(ConsultType.EXTERNAL_DOCTOR),
                new OnResponseListener<ConsultingContextV2>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContextV2 result, int code, String msg) {
                        if (view == null || !isSuccess) {
                            return;
                        }
                        boolean paid = result != null && result.consultingInfo != null
                                && result.consultingInfo.serviceOrderItemId == serviceOrderId
                                && result.consultingInfo.isLastPayed;
                        view.openPaymentResult(serviceOrderId, paid ? 1 : 0, true);
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                    }
                });
    }

    @Override
    public void release() {
        view = null;
    }

    private class MoneyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshTotal();
        }
    }
}
