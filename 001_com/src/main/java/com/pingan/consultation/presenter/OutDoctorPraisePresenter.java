package com.pingan.consultation.presenter;

import android.content.Intent;

/**
 * The reward page of an external doctor's question: the question waits in the page's intent, the
 * user sets the reward and either pays it with the question or sends the question without one.
 */
public interface OutDoctorPraisePresenter extends IPresenter {
    int getLayoutId(Intent intent);

    void initData();

    void initViews();

    void initListeners();

    void loadData();

    void confirmPay();

    void cancelPay();

    void increaseMoney();

    void decreaseMoney();

    void checkPayResult();
}
