package com.pingan.papd.medical.mainpage.adapter.delegate.da.nview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The doctors' recent actions on the medical home (MainActivityMedical, tab 0): a card whose title
 * nests the appraise marquee (nestingType 1) shows an action that the gateway stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicAppraiseCardTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the marquee turns every 4 s of the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
    public void theCardTitleShowsADoctorsRecentAction() throws Exception {
        JsonObject title = new JsonObject();
        title.addProperty("title", "名医问诊");
        title.addProperty("nestingCustomView", true);
        title.addProperty("nestingType", 1);
        JsonObject content = new JsonObject();
        content.add("blocks", new JsonArray());
        JsonObject widget = new JsonObject();
        widget.addProperty("widgetClassType", "widgetclass-template-v");
        widget.addProperty("showTitle", true);
        widget.add("widgetTitle", title);
        widget.addProperty("contentClassType", "contentclass-template-v");
        widget.add("widgetContent", content);
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-1", widget);
        JsonObject action = new JsonObject();
        action.addProperty("actContent", "王医生刚刚回复了一位用户");
        JsonArray actions = new JsonArray();
        actions.add(action);
        PapdHealthHandlers.putDoctorActions(server.store(), actions);

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        waitUntil(() -> shownTexts(list).contains("王医生刚刚回复了一位用户"));

        List<String> texts = shownTexts(list);
        assertTrue(texts.toString(), texts.contains("名医问诊"));
        assertTrue(texts.toString(), texts.contains("王医生刚刚回复了一位用户"));
    }
}
