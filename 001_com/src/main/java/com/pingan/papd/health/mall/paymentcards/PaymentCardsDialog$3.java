package com.pingan.papd.health.mall.paymentcards;

import android.widget.CompoundButton;

final class PaymentCardsDialog$3 implements android.widget.CompoundButton.OnCheckedChangeListener {
    PaymentCardsDialog$3() {

    }

    /**
     * Every check change is ignored here.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
