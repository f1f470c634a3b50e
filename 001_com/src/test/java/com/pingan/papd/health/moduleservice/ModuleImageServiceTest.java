package com.pingan.papd.health.moduleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.health.moduleservice.serviceimp.ImageServiceImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The modules reach the app's image loading through ServiceManager: the service that the app's
 * start registered loads an ad creative's picture from the file server into the home feed's ad
 * banner.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleImageServiceTest {

    private GatewayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theAdBannerShowsTheCreativesPictureThroughTheStartsImageService() throws Exception {
        // the app's start put its provider in: the banner asks for the app's image service
        assertEquals(ImageServiceImp.class, ServiceManager.get().getImageService().getClass());

        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server = new GatewayServer();
        int port = server.start(0);
        String stored = server.store().putFile("ad.png", png.toByteArray(), "ads", true);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsBannerView banner = ADUtils.getBannerView(activity, "MP001");
        LinearLayout root = new LinearLayout(activity);
        root.addView(banner, new LinearLayout.LayoutParams(1080, 257));
        activity.setContentView(root);

        ADNewModel.Api_ADROUTER_AdMatched matched = new ADNewModel.Api_ADROUTER_AdMatched();
        matched.creatives = new ArrayList<>();
        ADNewModel.Api_ADROUTER_Creative creative = new ADNewModel.Api_ADROUTER_Creative();
        creative.landingPage = "pajk://first";
        creative.materials = new ArrayList<>();
        ADNewModel.Api_ADROUTER_Material material = new ADNewModel.Api_ADROUTER_Material();
        material.url = "http://127.0.0.1:" + port + "/files/" + stored;
        creative.materials.add(material);
        matched.creatives.add(creative);
        assertTrue(banner.setADData(matched, true));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        ImageView page = findImage(findPager(banner));
        Bitmap shown = null;
        for (int i = 0; i < 250 && shown == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Drawable drawable = page.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                shown = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        assertTrue("the ad picture never reached the banner", shown != null);
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView image = findImage(((ViewGroup) view).getChildAt(i));
                if (image != null) {
                    return image;
                }
            }
        }
        return null;
    }
}
