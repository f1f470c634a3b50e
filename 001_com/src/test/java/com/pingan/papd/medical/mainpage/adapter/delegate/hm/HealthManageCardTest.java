package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The health-manage card of the medical home (MainActivityMedical, tab 0): a health-manage booth of
 * the landing page shows the course categories that the gateway stand-in answers as its tabs, and
 * the courses' covers below them.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthManageCardTest {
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

    private static JsonObject category(String name, String... courses) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < courses.length; i++) {
            JsonObject course = new JsonObject();
            course.addProperty("courseId", i + 1);
            course.addProperty("courseTitle", courses[i]);
            course.addProperty("watchNum", String.valueOf(100 + i));
            list.add(course);
        }
        JsonObject category = new JsonObject();
        category.addProperty("categoryName", name);
        category.add("courseRespList", list);
        return category;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void collect(View view, List<String> texts, List<View> covers) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view.getId() == R.id.img_cover) {
            covers.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, covers);
            }
        }
    }

    private static List<String> shownTexts(RecyclerView list, List<View> covers) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collect(list, texts, covers);
        return texts;
    }

    @Test
    public void theCardShowsTheCourseCategoriesAndCourses() throws Exception {
        JsonObject title = new JsonObject();
        title.addProperty("title", "健康管理");
        JsonObject widget = new JsonObject();
        widget.addProperty("widgetClassType", "widgetclass-healthmanage");
        widget.addProperty("contentClassType", "contentclass-healthmanage");
        widget.addProperty("showTitle", true);
        widget.add("widgetTitle", title);
        widget.add("widgetContent", new JsonObject());
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-hm", widget);
        JsonArray categories = new JsonArray();
        categories.add(category("减重课程", "控糖饮食", "居家运动"));
        categories.add(category("睡眠课程", "助眠呼吸"));
        PapdHealthHandlers.putCourseCategories(server.store(), categories);

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        waitUntil(() -> shownTexts(list, new ArrayList<>()).contains("睡眠课程"));

        List<View> covers = new ArrayList<>();
        List<String> texts = shownTexts(list, covers);
        assertTrue(texts.toString(), texts.contains("健康管理"));
        assertTrue(texts.toString(), texts.contains("减重课程"));
        assertTrue(texts.toString(), texts.contains("睡眠课程"));
        assertTrue("course covers: " + covers.size(), covers.size() >= 1);
    }
}
