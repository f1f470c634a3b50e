package com.pingan.shopmall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrovo.hm.sdk.android.entity.CreateOrderParam;

/**
 * Payment of a shop order. Stand-in for the payment service: no payment is made, so it answers
 * unpaid (RESULT_CANCELED) at once.
 */
public class PayActivity extends Activity {

    public static void launchForResult(Activity activity, CreateOrderParam orderParam, int requestCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("item_id", orderParam.itemId);
        intent.putExtra("item_sku_id", orderParam.itemSkuId);
        intent.putExtra("buy_amount", orderParam.buyAmount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
