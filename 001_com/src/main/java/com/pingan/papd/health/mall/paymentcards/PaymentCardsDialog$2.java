package com.pingan.papd.health.mall.paymentcards;

import android.app.Dialog;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
final class PaymentCardsDialog$2 implements View.OnClickListener {
    /**
     * Must be assigned before any click, or onClick throws NullPointerException.
     */
    Dialog dialog;

    @Override
    public void onClick(View view) {
        // The click is recorded first, then the dialog is dismissed.
        CrashTrail.getInstance().onClickEventEnter(view, PaymentCardsDialog.class);
        this.dialog.dismiss();
    }
}
