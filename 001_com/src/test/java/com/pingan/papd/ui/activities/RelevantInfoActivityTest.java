package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreMiscHandlers;
import com.pingan.papd.ui.activities.discover.HealthSquareDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The related posts of an issue (type 1: posts search): the screen asks the gateway for the posts
 * whose words hold the issue and lists them; a post opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class RelevantInfoActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        ImageLoaderUtil.getImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void issueListsItsPostsAndAPostOpensItsDetail() throws Exception {
        PapdCoreMiscHandlers.putPost(server.store(), 5, "QUESTION_POSTS", "高血压怎么吃", "少盐");
        PapdCoreMiscHandlers.putPost(server.store(), 6, "ACTIVITY", "控糖打卡", "每天测血糖");
        PapdCoreMiscHandlers.putPost(server.store(), 7, "ACTIVITY", "血压日记", "早晚量血压");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelevantInfoActivity.class);
        intent.putExtra("issure_type", 1);
        intent.putExtra("issure_title", "血压");
        RelevantInfoActivity screen = Robolectric.buildActivity(RelevantInfoActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (screen.adapter.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, screen.adapter.getCount());
        assertEquals("高血压怎么吃", screen.adapter.getPost(0).name);
        assertEquals("血压日记", screen.adapter.getPost(1).name);
        assertEquals("血压", server.store().calls("hm.searchPostsAndSearchRelatedQuestion").get(0).get("keyword"));

        ListView list = screen.listView;
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, row, row);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(HealthSquareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7L, detail.getLongExtra("extraDes", 0));
    }
    @Test
    public void theQuestionsRelatedToAnIssueAreListed() throws Exception {
        server.store().put("post", "8", post(8, "头痛反复发作要做哪些检查？", "QK", "头痛"));
        server.store().put("post", "9", post(9, "孩子发烧怎么办？", "EK", "发烧"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelevantInfoActivity.class);
        intent.putExtra("issure_type", 2);
        intent.putExtra("issure_title", "头痛三天了，夜里加重");
        RelevantInfoActivity screen = Robolectric.buildActivity(RelevantInfoActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (screen.adapter.getCount() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, screen.adapter.getCount());
        assertEquals("头痛反复发作要做哪些检查？", screen.adapter.getPost(0).name);
    }

    private static com.google.gson.JsonObject post(long id, String name, String departmentCode, String keyword) {
        com.google.gson.JsonObject post = new com.google.gson.JsonObject();
        post.addProperty("id", id);
        post.addProperty("type", "QUESTION_POSTS");
        post.addProperty("name", name);
        post.addProperty("departmentCode", departmentCode);
        post.addProperty("keyword", keyword);
        return post;
    }
}
