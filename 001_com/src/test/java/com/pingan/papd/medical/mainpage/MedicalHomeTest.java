package com.pingan.papd.medical.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityMedical;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The medical home as the app opens it (MainActivityMedical, tab 0): the cards of the landing page
 * that the gateway stand-in answers show in the home's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalHomeTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject templateCard(String title) {
        JsonObject widgetTitle = new JsonObject();
        widgetTitle.addProperty("title", title);
        JsonObject content = new JsonObject();
        content.add("blocks", new JsonArray());
        JsonObject widget = new JsonObject();
        widget.addProperty("widgetClassType", "widgetclass-template-v");
        widget.addProperty("showTitle", true);
        widget.add("widgetTitle", widgetTitle);
        widget.addProperty("contentClassType", "contentclass-template-v");
        widget.add("widgetContent", content);
        return widget;
    }

    private static JsonObject doctorHeadlineCard(String title) {
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        JsonObject widget = new JsonObject();
        widget.addProperty("widgetClassType", "widgetclass-doctorheadline");
        widget.addProperty("contentClassType", "contentclass-doctorheadline");
        widget.add("widgetContent", content);
        return widget;
    }

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 50;
        float distance = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 30 - distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 30 - distance, 0));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static List<String> shownTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    @Test
    public void theHomeShowsTheCardsOfTheLandingPage() throws Exception {
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-1", templateCard("名医问诊"));
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-2", templateCard("购药服务"));

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        List<String> texts = shownTexts(list);
        assertTrue(texts.toString(), texts.contains("名医问诊"));
        assertTrue(texts.toString(), texts.contains("购药服务"));
    }

    @Test
    public void aPullUpAppendsTheNextPageOfHeadlines() throws Exception {
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-news", doctorHeadlineCard("专家头条"));
        for (int i = 1; i <= 12; i++) {
            PapdMedicalHandlers.putRecommendHeadline(server.store(), "Dr_HLHome_ContentFeed", i, "头条" + i,
                    "http://127.0.0.1/files/h" + i + ".png");
        }

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        waitUntil(() -> shownTexts(list).contains("头条10"));
        List<String> first = shownTexts(list);
        assertTrue(first.toString(), first.contains("头条10"));
        assertFalse(first.toString(), first.contains("头条11"));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View refreshLayout = activity.findViewById(R.id.ptr_layout);
        pullUp(refreshLayout);
        waitUntil(() -> shownTexts(list).contains("头条12"));

        List<String> after = shownTexts(list);
        assertTrue(after.toString(), after.contains("头条1"));
        assertTrue(after.toString(), after.contains("头条12"));
    }

    @Test
    public void onlyTheAppsOwnCardActivatedBroadcastReloadsTheHome() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        Robolectric.buildActivity(MainActivityMedical.class).setup();
        String count = "consultAssist.getInactivatedCardCount";
        waitUntil(() -> !server.store().calls(count).isEmpty());
        int before = server.store().calls(count).size();

        app.createPackageContext("com.example.other", 0).sendBroadcast(new Intent("event_card_activated"));
        app.sendBroadcast(new Intent("event_card_activated"));
        waitUntil(() -> server.store().calls(count).size() > before);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, server.store().calls(count).size());
    }
}
