package com.pingan.papd.health.mall.paymentcards;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
final class PaymentCardsDialog$4 implements View.OnClickListener {
    /**
     * viewHolder and its checkBox must be set before any click, or onClick throws.
     */
    PaymentCardsDialog.ViewHolder viewHolder;

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, PaymentCardsDialog.class);
        // Flipping the box notifies any OnCheckedChangeListener attached to it.
        this.viewHolder.checkBox.setChecked(!this.viewHolder.checkBox.isChecked());
    }
}
