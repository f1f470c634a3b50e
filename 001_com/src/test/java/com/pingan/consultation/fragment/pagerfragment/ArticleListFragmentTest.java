package com.pingan.consultation.fragment.pagerfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.hm.sdk.android.entity.Posts;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The doctor's articles page of the doctor pager: given the doctor's id (argument "doctor_id", as
 * the pager's pages take it) it lists the doctor's posts from the gateway stand-in
 * (hm.getPostsByDoctorId), titles itself with their count, and a tap opens the article's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleListFragmentTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject post(long id, String name, String url) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("name", name);
        post.addProperty("contentUrl", url);
        return post;
    }

    @Test
    public void listsTheDoctorsArticlesAndOpensOne() throws Exception {
        ImConsultHandlers.putDoctorPost(server.store(), 77, post(1, "高血压的饮食", "https://example.org/a/1"));
        ImConsultHandlers.putDoctorPost(server.store(), 77, post(2, "冬季护心", "https://example.org/a/2"));
        ImConsultHandlers.putDoctorPost(server.store(), 78, post(3, "别的医生", "https://example.org/a/3"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putLong("doctor_id", 77);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_common);
        long end = System.currentTimeMillis() + 10000;
        while (list.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getCount());
        assertEquals("高血压的饮食", ((Posts) list.getItemAtPosition(0)).name);
        assertEquals("医生文章(2)", fragment.getTitle(activity.getResources(), 0).toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/a/2", opened.getDataString());
    }
}
