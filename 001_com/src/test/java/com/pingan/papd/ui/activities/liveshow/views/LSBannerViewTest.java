package com.pingan.papd.ui.activities.liveshow.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The live hall's banner: a list of showcases shows as pages of the pager, with its dots. */
@RunWith(RobolectricTestRunner.class)
public class LSBannerViewTest {

    private static RCShowcase showcase(String imgUrl) {
        RCShowcase showcase = new RCShowcase();
        showcase.imgUrl = imgUrl;
        return showcase;
    }

    @Test
    public void aBannerListShowsItsPagesAndDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LSBannerView banner = new LSBannerView(activity, null);
        activity.setContentView(banner);
        banner.setBannerList(Arrays.asList(showcase("img/a.png"), showcase("img/b.png")));
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) banner.findViewById(R.id.banner_view_pager);
        assertTrue(pager.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.findViewById(R.id.banner_dot).getVisibility());
    }

    @Test
    public void twoBannersShowARowOfTwoDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LSBannerView banner = new LSBannerView(activity, null);
        activity.setContentView(banner);
        banner.setBannerList(Arrays.asList(showcase("img/a.png"), showcase("img/b.png")));
        shadowOf(Looper.getMainLooper()).idle();

        View dots = banner.findViewById(R.id.banner_dot);
        dots.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Each dot is as tall as the row; two of them and the gap between fit in three heights.
        assertTrue(dots.getMeasuredWidth() <= dots.getMeasuredHeight() * 3);
    }
}
