package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.WrapperAdsData4Drug;
import com.pingan.papd.search.widget.AdsForDrugImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The drug ad row of the search results: its cart button asks the cart to add the row's goods,
 * and a prescription drug's button asks for the prescription purchase of the same goods.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsForDrugRowTest {

    private final List<Intent> sent = new ArrayList<>();

    private AdsForDrugImageView bindRow(int shoppingCartMode, int isPrescribed) {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("android.pajk.search.addgoods"));

        Api_SKYDIVE_Item item = new Api_SKYDIVE_Item();
        item.name = "Ibuprofen";
        item.skuIds = "sku-7";
        item.pharmacyMerchantId = "3021";
        item.shoppingCartMode = shoppingCartMode;
        item.isPrescribed = isPrescribed;
        item.salesVolume = 12;
        WrapperAdsData4Drug data = new WrapperAdsData4Drug();
        data.srcData = item;
        StupidCutdown cutdown = new StupidCutdown();
        cutdown.keyword = "ibuprofen";
        cutdown.pageSource = "home";

        AdsForDrugImageView row = new AdsForDrugImageView(context);
        row.bind(data, cutdown);
        return row;
    }

    @Test
    public void cartButtonAddsTheRowsGoods() {
        AdsForDrugImageView row = bindRow(1, 0);
        View cart = row.findViewById(R.id.iv_shopping_cart);
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tv_sale_nums)).getText().toString().endsWith("12"));

        cart.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals("sku-7", sent.get(0).getStringExtra("skuId"));
        assertEquals(3021L, sent.get(0).getLongExtra("storeId", -1));
        assertFalse(sent.get(0).hasExtra("type"));
    }

    @Test
    public void prescriptionDrugAsksForThePrescriptionPurchase() {
        AdsForDrugImageView row = bindRow(2, 1);
        assertEquals(View.GONE, row.findViewById(R.id.iv_shopping_cart).getVisibility());
        View prescribe = row.findViewById(R.id.tv_prescribe_drugs);
        assertEquals(View.VISIBLE, prescribe.getVisibility());

        prescribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).getIntExtra("type", 0));
        assertEquals(2, sent.get(0).getIntExtra("shoppingCartMode", 0));
        assertEquals("sku-7", sent.get(0).getStringExtra("skuId"));
    }
}
