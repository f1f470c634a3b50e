package com.pingan.shopmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ServiceOrder;
import com.ixrovo.hm.sdk.android.entity.ServiceOrderItem;
import com.pingan.jktcard.R;
import com.pingan.shopmall.service.ServiceOrderService;

/**
 * The detail of a famous-doctor reservation made with a service order: the reservation's own
 * (feature) service order, loaded from the gateway, shows its name and the status of its use.
 */
public class DoctorReservationOrderDetailActivity extends BaseActivity {

    private static final String EXTRA_FEATURE_SERVICE_ORDER_ID = "feature_service_order_id";

    private long featureServiceOrderId;
    private TextView titleText;
    private TextView statusText;

    public static void start(Context context, long featureServiceOrderId) {
        Intent intent = new Intent(context, DoctorReservationOrderDetailActivity.class);
        intent.putExtra(EXTRA_FEATURE_SERVICE_ORDER_ID, featureServiceOrderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_reservation_order_detail);
        titleText = (TextView) findViewById(R.id.title);
        statusText = (TextView) findViewById(R.id.status);
        featureServiceOrderId = getIntent().getLongExtra(EXTRA_FEATURE_SERVICE_ORDER_ID, -1);
        if (featureServiceOrderId > 0) {
            showLoadingDialog("");
            new ServiceOrderService(this, handler).loadServiceOrder(featureServiceOrderId);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        dismissLoadingDialog();
        if (msg.what == ServiceOrderService.MSG_ORDER_OK && msg.obj != null) {
            ServiceOrder order = (ServiceOrder) msg.obj;
            setHeaderTitleText(order.serviceName);
            titleText.setText(order.serviceName);
            if (order.serviceOrderItems != null && !order.serviceOrderItems.isEmpty()) {
                ServiceOrderItem item = order.serviceOrderItems.get(0);
                statusText.setText(item.serviceStatus);
            }
        } else if (msg.what == ServiceOrderService.MSG_ORDER_FAILED && msg.obj != null) {
            showToast((String) msg.obj);
        }
    }
}
