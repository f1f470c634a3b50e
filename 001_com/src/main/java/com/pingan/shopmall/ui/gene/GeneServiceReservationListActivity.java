/*
 * Shows one gene service order: its name, the remaining quantity with a use button or an expired
 * label, and its order items. onCreate takes the order and its id from the intent. onResume
 * reloads the order through ServiceOrderService whenever the id is positive. The result reaches
 * handleMessage, and bindOrder fills the views. A doctor-appointment order with a total quantity
 * of 1 skips this screen, opening either the doctor list or the reservation detail and finishing.
 */
package com.pingan.shopmall.ui.gene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ServiceOrder;
import com.ixrovo.hm.sdk.android.entity.ServiceOrderItem;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.ViewUtils;
import com.pingan.jktcard.R;
import com.pingan.shopmall.adapter.ServiceItemAdapter;
import com.pingan.shopmall.service.ServiceOrderService;
import com.pingan.shopmall.ui.BaseActivity;
import com.pingan.shopmall.ui.DoctorReservationOrderDetailActivity;

/**
 * 基因服务预约-单次服务订单详情
 */
public class GeneServiceReservationListActivity extends BaseActivity{

    private TextView titleText;
    private TextView numText;
    private TextView statusText;
    private TextView unusedLabel;
    private ListView unusedListView;
    private TextView usedLabel;
    private LinearLayout usedLayout;
    private ListView usedListView;
    private RelativeLayout unusedLayout;

    private ServiceOrderService reservationService;
    ServiceOrder serviceOrder;
    private ServiceItemAdapter usedAdapter;
    private boolean validate;
    private long serviceOrderId;
    private int source;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gene_service_reservation_list);
        serviceOrder = (ServiceOrder) getIntent().getSerializableExtra("data");
        // The id defaults to -1. When it is below 1, the id of the passed order is used instead,
        // so either extra is enough; with neither, onResume loads nothing.
        serviceOrderId = getIntent().getLongExtra("service_order_id", -1);
        validate = getIntent().getBooleanExtra("service_validate", false);
        source = getIntent().getIntExtra("source", 0);
        if (serviceOrderId < 1 && serviceOrder != null) {
            serviceOrderId = serviceOrder.serviceOrderId;
        }
        reservationService = new ServiceOrderService(this, handler);
        initViews();

    }

    @Override
    protected void onResume() {
        // Reloading on every resume shows status changes made on other screens.
        if (serviceOrderId > 0){
            showLoadingDialog("");
            reservationService.loadServiceOrder(serviceOrderId);
        }
        super.onResume();
    }

    private void updateStatusView(int quantity, boolean overdue){
        // The unused list itself is hidden on every call; only the label, the layout and the
        // quantity text show.
        unusedLabel.setVisibility(View.VISIBLE);
        unusedLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        numText.setVisibility(View.VISIBLE);
        titleText.setText(serviceOrder.serviceName);
        unusedListView.setVisibility(View.GONE);

        // For example, quantity 3 shows "X3". Zero or less hides the unused section.
        if (quantity > 0) {
            numText.setText("X" + quantity);
        } else {
            unusedLabel.setVisibility(View.GONE);
            unusedLayout.setVisibility(View.GONE);
        }
        // An expired order gets a gray button with its click listener removed, so the use action
        // cannot fire.
        if(!overdue) {
            statusText.setText(R.string.label_service_unused);
            statusText.setTextColor(getResources().getColor(R.color.service_item_status_color));
            statusText.setBackgroundResource(R.drawable.service_status_selector);
            statusText.setOnClickListener(new UseClickListener(this));
        } else {
            statusText.setText(R.string.label_service_invalidate);
            statusText.setTextColor(getResources().getColor(R.color.service_item_status_disabel_color));
            statusText.setBackgroundResource(R.drawable.ic_btn_dark_gray);
            statusText.setOnClickListener(null);

        }

    }

    private void openFamousDoctorList(long serviceOrderId){
        // Opened through an implicit intent action that carries the order id.
        Intent intent = new Intent("com.pingan.intent.action.view_famous_doctor_list");
        intent.putExtra("service_order_id", serviceOrderId);
        startActivity(intent);
    }

    private void openOrderDetail(ServiceOrderItem serviceOrderItem) {
        DoctorReservationOrderDetailActivity.start(this, serviceOrderItem.featureServiceOrderId);
    }

    private void bindOrder(ServiceOrder so) {
        this.serviceOrder = so;
        if (this.serviceOrder != null) {
            setHeaderTitleText(this.serviceOrder.serviceName);
            // 如果是预约名医服务且总数量为1，直接跳转到选择名医列表或预约详情
            if ("DOCTOR_APPOINTMENT".equalsIgnoreCase(this.serviceOrder.serviceOrderType) && this.serviceOrder.totalQuantity == 1) {
                if (this.serviceOrder.serviceOrderItems != null
                        && this.serviceOrder.serviceOrderItems.size() >= 1) {
                    // A null or empty list opens the doctor list in the else branch below.
                    ServiceOrderItem serviceOrderItem = this.serviceOrder.serviceOrderItems.get(0);
                    // A null first item opens nothing and falls through to the normal display.
                    if (serviceOrderItem != null) {
                        // An unused item leads to the doctor list; any other status opens that
                        // item's reservation detail.
                        if ("NOT_USED".equals(serviceOrderItem.serviceStatus)) {
                            openFamousDoctorList(so.serviceOrderId);
                            finish();
                        } else {
                            openOrderDetail(serviceOrderItem);
                            finish();
                        }
                    }
                } else {
                    openFamousDoctorList(so.serviceOrderId);
                    finish();
                }

            }

            // finish() does not return from bindOrder, so the views below are still filled in each
            // case.
            updateStatusView(this.serviceOrder.quantity, this.serviceOrder.isExpired);
            if (this.serviceOrder.serviceOrderItems != null
                    && this.serviceOrder.serviceOrderItems.size() >= 1) {
                usedLabel.setVisibility(View.VISIBLE);
                usedLayout.setVisibility(View.VISIBLE);
                usedAdapter = new ServiceItemAdapter(this, this.serviceOrder.serviceOrderItems);
                usedListView.setAdapter(usedAdapter);
                ViewUtils.setListViewHeight(usedListView);
                // The adapter receives the order id, total quantity and type after it is attached
                // to the list.
                usedAdapter.setServiceOrderId(this.serviceOrder.serviceOrderId);
                usedAdapter.setTotalQuantity(this.serviceOrder.totalQuantity);
                usedAdapter.setServiceOrderType(this.serviceOrder.serviceOrderType);
                usedListView.setOnItemClickListener(new ItemClickListener(this));

            } else {
                usedLabel.setVisibility(View.GONE);
                usedLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        usedListView = (ListView) findViewById(R.id.lv_used_list);
        unusedListView = (ListView) findViewById(R.id.lv_unused_list);
        unusedLabel = (TextView) findViewById(R.id.tv_unused_label);
        usedLabel = (TextView) findViewById(R.id.tv_used_label);
        usedLayout = (LinearLayout) findViewById(R.id.ll_used_list);
        unusedLayout = (RelativeLayout) findViewById(R.id.rl_unused_list);
        titleText = (TextView) findViewById(R.id.title);
        numText = (TextView) findViewById(R.id.num);
        statusText = (TextView) findViewById(R.id.status);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only codes 100 and 101 close the loading dialog. 100 carries the loaded order and 101 an
        // error message.
        switch (msg.what) {
        case 100:
            dismissLoadingDialog();
            if(msg.obj != null){
                // A null order leaves the views unchanged.
                bindOrder((ServiceOrder) msg.obj);
            }

            break;
        case 101:
            dismissLoadingDialog();
            if (msg.obj != null) {
                LocalUtils.showToast(this, (String) msg.obj);
            }

            break;

        }
        super.handleMessage(msg);
    }
}
