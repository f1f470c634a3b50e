package com.ixrovo.modulevip.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The orders strip of the VIP mine page: the cart, all orders, and the four order states
 * (waiting pay, in progress, to comment, after sale), each with its count; a tap goes to the
 * listener.
 */
public class MineOrderView extends LinearLayout {

    public interface OnItemClickListener {
        void onCartClick();

        void onAllOrdersClick();

        void onWaitingPayClick();

        void onInProgressClick();

        void onFinishedClick();

        void onAfterSaleClick();
    }

    private OnItemClickListener itemClickListener;
    private final TextView cartView;
    private final TextView allOrdersView;
    private final TextView waitingPayView;
    private final TextView inProgressView;
    private final TextView finishedView;
    private final TextView afterSaleView;

    public MineOrderView(Context context) {
        this(context, null);
    }

    public MineOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cartView = addItem(context);
        allOrdersView = addItem(context);
        waitingPayView = addItem(context);
        inProgressView = addItem(context);
        finishedView = addItem(context);
        afterSaleView = addItem(context);
        cartView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onCartClick();
        });
        allOrdersView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onAllOrdersClick();
        });
        waitingPayView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onWaitingPayClick();
        });
        inProgressView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onInProgressClick();
        });
        finishedView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onFinishedClick();
        });
        afterSaleView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onAfterSaleClick();
        });
        setCartCount(0);
        allOrdersView.setText("全部订单");
        setOrderCounts(0, 0, 0, 0);
    }

    private TextView addItem(Context context) {
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOrderCounts(int waitPay, int inProgress, int waitComment, int afterSale) {
        waitingPayView.setText(label("待付款", waitPay));
        inProgressView.setText(label("进行中", inProgress));
        finishedView.setText(label("待评价", waitComment));
        afterSaleView.setText(label("售后", afterSale));
    }

    public void setCartCount(int count) {
        cartView.setText(label("购物车", count));
    }

    private static String label(String name, int count) {
        return count > 0 ? name + " " + count : name;
    }
}
