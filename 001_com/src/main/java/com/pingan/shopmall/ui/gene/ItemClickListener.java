package com.pingan.shopmall.ui.gene;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.ServiceOrderItem;
import com.pingan.shopmall.ui.DoctorReservationOrderDetailActivity;

/** A used item of the service order: opens the detail of the reservation it made. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final GeneServiceReservationListActivity activity;

    ItemClickListener(GeneServiceReservationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceOrderItem item = (ServiceOrderItem) parent.getItemAtPosition(position);
        if (item != null) {
            DoctorReservationOrderDetailActivity.start(activity, item.featureServiceOrderId);
        }
    }
}
