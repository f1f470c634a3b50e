package com.pingan.papd.health.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The top-banner ad of the health home's startup pop-ups: a matched ad of a full-screen (16) or
 * half-screen (32) booth opens TopBannerActivity, which shows the ad until its close button is
 * tapped; other booth styles open nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TopBannerActivityTest {

    private static ADNewModel.Api_ADROUTER_AdAppResponse ad(int style) {
        ADNewModel.Api_ADROUTER_Material material = new ADNewModel.Api_ADROUTER_Material();
        material.url = "https://img.example/top_banner.png";
        ADNewModel.Api_ADROUTER_Creative creative = new ADNewModel.Api_ADROUTER_Creative();
        creative.materials = new ArrayList<>();
        creative.materials.add(material);
        ADNewModel.Api_ADROUTER_AdMatched matched = new ADNewModel.Api_ADROUTER_AdMatched();
        matched.booth = new ADNewModel.Api_ADROUTER_AdResponseBooth();
        matched.booth.code = "SP001";
        matched.booth.style = style;
        matched.creatives = new ArrayList<>();
        matched.creatives.add(creative);
        ADNewModel.Api_ADROUTER_AdAppResponse response = new ADNewModel.Api_ADROUTER_AdAppResponse();
        response.adResponse = new ArrayList<>();
        response.adResponse.add(matched);
        return response;
    }

    @Test
    public void fullScreenAdOpensTheBannerScreenUntilClosed() {
        Application app = RuntimeEnvironment.getApplication();
        ADBusinessUtils.showTopBanner(app, ad(16));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TopBannerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SP001", started.getStringExtra("boothCode"));

        ActivityController<TopBannerActivity> controller = Robolectric.buildActivity(TopBannerActivity.class, started).setup();
        TopBannerActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.pop_ad_stv_full_frame)).getChildCount());

        assertTrue(activity.findViewById(R.id.pop_ad_close_full).performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherBoothStylesOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ADBusinessUtils.showTopBanner(app, ad(48));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
