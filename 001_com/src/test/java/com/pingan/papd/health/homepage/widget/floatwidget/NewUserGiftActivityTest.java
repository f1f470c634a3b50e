package com.pingan.papd.health.homepage.widget.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.health.homepage.model.TridentGift;
import com.pingan.papd.health.homepage.model.TridentGiftPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The new-user gift list screen, started with the gift package as its intent carries it: one row
 * per gift (gold rows "get", coupon rows "use", a count tag only past one), the info button opens
 * the rules dialog, back closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftActivityTest {

    private static TridentGift gift(int type, String title, int count) {
        TridentGift gift = new TridentGift();
        gift.type = type;
        gift.title = title;
        gift.content = 20;
        gift.count = count;
        return gift;
    }

    @Test
    public void showsOneRowPerGiftAndOpensTheRules() {
        TridentGiftPackage giftPackage = new TridentGiftPackage();
        giftPackage.gifts = Arrays.asList(gift(1, "gold", 1), gift(2, "coupon", 3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserGiftActivity.class);
        intent.putExtra(NewUserGiftActivity.class.getSimpleName(), giftPackage);
        NewUserGiftActivity activity = Robolectric.buildActivity(NewUserGiftActivity.class, intent).setup().get();

        LinearLayout container = (LinearLayout) activity.findViewById(R.id.ll_container);
        assertEquals(2, container.getChildCount());
        View gold = container.getChildAt(0);
        View coupon = container.getChildAt(1);
        assertEquals("gold", ((TextView) gold.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.health_new_user_gift_get), ((TextView) gold.findViewById(R.id.tv_btn)).getText().toString());
        assertEquals(activity.getString(R.string.health_new_user_gift_use), ((TextView) coupon.findViewById(R.id.tv_btn)).getText().toString());
        assertEquals("20", ((TextView) coupon.findViewById(R.id.tv_price)).getText().toString());

        activity.findViewById(R.id.iv_info).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(NewUserGiftsInfo.class.getSimpleName()));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
