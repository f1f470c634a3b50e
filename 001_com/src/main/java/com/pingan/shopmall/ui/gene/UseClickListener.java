package com.pingan.shopmall.ui.gene;

import android.content.Intent;
import android.view.View;

/**
 * The "unused" status of a gene service order: using it starts with choosing the examinee the
 * test is for (the examinee list in select mode).
 */
class UseClickListener implements View.OnClickListener {
    private final GeneServiceReservationListActivity activity;

    UseClickListener(GeneServiceReservationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExamineeListActivity.class);
        intent.putExtra("is_select_mode", true);
        activity.startActivity(intent);
    }
}
