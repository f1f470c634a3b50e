package com.pingan.papd.health.mall.paymentcards;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
class PaymentCardsDialog$ViewHolder$1 implements View.OnClickListener {
    PaymentCardsDialog$ViewHolder$1() {

    }

    /**
     * Only records the click with CrashTrail. No other action follows.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, PaymentCardsDialog.class);
    }
}
