package com.pingan.papd.ui.views.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.ConsultLiveCircleHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.CommunicateBindView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The health circle's modules of the jigsaw home page, created and loaded as the page does
 * (SNS_CENTER, HOT_NEWS): the row lists the circles' hot subjects newest first
 * (hm.pageGetHotSubjects), the hot news block lists the forum posts most popular first
 * (hm.queryHotForumInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCircleModulesTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theModulesListTheHotSubjectsAndTheHotPosts() throws Exception {
        ConsultLiveCircleHandlers.putSubject(server.store(), 1, 5, "控糖饮食心得", true, 1000);
        ConsultLiveCircleHandlers.putSubject(server.store(), 2, 5, "今天走了一万步", false, 2000);
        ConsultLiveCircleHandlers.putSubject(server.store(), 3, 6, "早睡早起", true, 3000);
        PapdCoreRoutedHandlers.putForumPost(server.store(), 1, 11, "糖尿病饮食", "少吃多餐", 100);
        PapdCoreRoutedHandlers.putForumPost(server.store(), 1, 12, "高血压用药", "按时服药", 200);
        JsonObject popular = server.store().get("forumPost", "11");
        popular.addProperty("popularity", 50);
        server.store().put("forumPost", "11", popular);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CommunitySubjectScrollView subjects = new CommunitySubjectScrollView(page);
        CommunicateBindView news = new CommunicateBindView(page);
        subjects.startLoading(page);
        news.startLoading(page);
        final LinearLayout row = (LinearLayout) subjects.getChildAt(0);
        final LinearLayout posts = (LinearLayout) news.findViewById(R.id.ll_cc_content);
        waitUntil(() -> row.getChildCount() == 2 && posts.getChildCount() == 2);

        assertEquals("[早睡早起, 控糖饮食心得]", texts(row, new ArrayList<>()).toString());
        assertTrue(texts(posts.getChildAt(0), new ArrayList<>()).contains("糖尿病饮食"));
        assertTrue(texts(posts.getChildAt(1), new ArrayList<>()).contains("高血压用药"));
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_view_communicate_header).getVisibility());
    }
}
