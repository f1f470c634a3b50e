package com.pingan.consultation.views;

import android.view.View;

/**
 * The reward (praise) page of an external doctor's question: the amount the user enters or the
 * fixed amount of a reward ticket, the total, the page's buttons, and where it goes once the
 * question is sent (the pay page of its order, the payment's result).
 */
public interface OutDoctorPraiseView extends com.pingan.consultation.contract.ConsultationView {
    String getMoneyInput();

    void setTipsText(String text);

    void setMoneyInput(String text);

    void setTotalMoneyText(String text);

    View getMoneyView();

    View getTotalMoneyView();

    void openPaymentResult(long serviceOrderId, int payResult, boolean isNative);

    void openPayUrl(String url, String orderId);

    void bindCancelButton();

    void bindPlusButton();

    void bindMinusButton();

    void bindConfirmButton();
}
