/*
 * Groups small static listeners for a payment-cards dialog and its RecyclerView rows. Every click
 * listener first reports the click to CrashTrail. The dismiss variants then close their dialog,
 * and the toggle variants flip the check box held by their ViewHolder. These fields are
 * package-visible and have no setter here, so callers must assign dialog or viewHolder before any
 * click arrives.
 */
package com.pingan.papd.health.mall.paymentcards;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

public class PaymentCardsDialog {

    /**
     * Row holder whose check box is the target of the toggle listeners.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        protected ViewHolder() {
            super(null);
        }
    }

    @Instrumented
    static final class DismissClickListener implements View.OnClickListener {
        Dialog dialog;

        @Override
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, PaymentCardsDialog.class);
            // Closes whichever dialog was assigned to the field.
            this.dialog.dismiss();
        }
    }

    @Instrumented
    static final class SecondDismissClickListener implements View.OnClickListener {
        Dialog dialog;

        @Override
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, PaymentCardsDialog.class);
            this.dialog.dismiss();
        }
    }

    /**
     * Receives check-state changes and deliberately does nothing with them.
     */
    static final class IgnoringCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        IgnoringCheckedChangeListener() {

        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        }
    }

    @Instrumented
    static final class ToggleCheckBoxClickListener implements View.OnClickListener {
        PaymentCardsDialog.ViewHolder viewHolder;

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PaymentCardsDialog.class);
            // Inverts the current state, so taps alternate checked and unchecked; setChecked also
            // notifies any listener on the box.
            this.viewHolder.checkBox.setChecked(!this.viewHolder.checkBox.isChecked());
        }
    }

    @Instrumented
    static final class SecondToggleCheckBoxClickListener implements View.OnClickListener {
        PaymentCardsDialog.ViewHolder viewHolder;

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PaymentCardsDialog.class);
            this.viewHolder.checkBox.setChecked(!this.viewHolder.checkBox.isChecked());
        }
    }

    /**
     * Only records the click in CrashTrail, with no other action.
     */
    @Instrumented
    static class TrailOnlyClickListener implements View.OnClickListener {
        TrailOnlyClickListener() {

        }

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PaymentCardsDialog.class);
        }
    }
}
