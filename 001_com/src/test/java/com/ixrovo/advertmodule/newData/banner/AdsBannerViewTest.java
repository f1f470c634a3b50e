package com.ixrovo.advertmodule.newData.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The banner booth that the home feed builds through ADUtils.getBannerView: the creatives of a
 * match are its pages, a click on a page is reported for that creative once, and a match without
 * creatives hides the banner and takes its height away.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerViewTest {

    private static ADNewModel.Api_ADROUTER_Creative creative(String landingPage) {
        ADNewModel.Api_ADROUTER_Creative creative = new ADNewModel.Api_ADROUTER_Creative();
        creative.landingPage = landingPage;
        creative.materials = new ArrayList<>();
        ADNewModel.Api_ADROUTER_Material material = new ADNewModel.Api_ADROUTER_Material();
        material.url = "http://127.0.0.1/" + landingPage.hashCode() + ".png";
        creative.materials.add(material);
        return creative;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    @Test
    public void creativesArePagesAndAClickIsReportedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsBannerView banner = ADUtils.getBannerView(activity, "MP001");
        LinearLayout root = new LinearLayout(activity);
        root.addView(banner, new LinearLayout.LayoutParams(1080, 257));
        activity.setContentView(root);

        ADNewModel.Api_ADROUTER_AdMatched matched = new ADNewModel.Api_ADROUTER_AdMatched();
        matched.creatives = new ArrayList<>();
        matched.creatives.add(creative("pajk://first"));
        matched.creatives.add(creative("pajk://second"));

        assertTrue(banner.setADData(matched, true));
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pager = findPager(banner);
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1, false);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.performClick();

        assertTrue(matched.creatives.get(1).isClicked);
        assertFalse(matched.creatives.get(0).isClicked);
    }

    @Test
    public void matchWithoutCreativesHidesTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsBannerView banner = ADUtils.getBannerView(activity, "MP025");
        LinearLayout root = new LinearLayout(activity);
        root.addView(banner, new LinearLayout.LayoutParams(1080, 257));
        activity.setContentView(root);

        assertFalse(banner.setADData(new ADNewModel.Api_ADROUTER_AdMatched(), true));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getLayoutParams().height);
    }
}
