package com.ixrovo.treasure.moduletreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovo.treasure.moduletreasure.R;
import com.pingan.papd.utils.SchemeUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A treasure box of two gifts (gold and a coupon), as the scheme handler opens it
 * (pajk://global_h5_treasurebox): a tap on the box shows both gifts in the gift list.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxGiftsTest {

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void aBoxOfGoldAndACouponShowsBothGifts() throws Exception {
        String box = "{\"pageId\":\"walk\",\"boxInfo\":{\"boxId\":77,\"boxType\":\"GOLD\",\"boxGiftList\":["
                + "{\"giftType\":\"GOLD\",\"gold\":150,\"giftName\":\"健康金\"},"
                + "{\"giftType\":\"COUPON\",\"giftName\":\"问诊券\",\"price\":1000,\"couponSubtitle\":\"满50可用\",\"giftNumber\":2}]}}";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeUtil.executeScheme(null, page, "pajk://global_h5_treasurebox?content=" + Uri.encode(box)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(TreasureDialogActivity.class.getName(), started.getComponent().getClassName());

        TreasureDialogActivity dialog = Robolectric.buildActivity(TreasureDialogActivity.class, started).setup().get();
        dialog.findViewById(R.id.treasure_image_id).performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View gifts = dialog.findViewById(R.id.tr_multi_gifts_listview_id);
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        gifts.layout(0, 0, 1080, 1920);
        String shown = texts(gifts);
        assertTrue(shown, shown.contains("1.5"));
        assertTrue(shown, shown.contains("问诊券| X 2|"));
        assertTrue(shown, shown.contains("10元|满50可用|"));
    }
}
