package com.pingan.papd.health.mall.paymentcards;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

public class PaymentCardsDialog {

    /**
     * The row click listeners in this package toggle checkBox.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        protected ViewHolder() {
            super(null);
        }
    }
}
