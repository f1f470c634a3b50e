package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.entity.PostsInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreDiscoverHandlers;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity square's post detail as a "POST" banner opens it (OperationClickManager ->
 * ExecuteSchemeUtil.gotoHealthSquareDetail): it
 * asks the gateway for the post (actcenter.getPostsDetailV2) and lists the post's comments that
 * come with it, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSquareDetailActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> shownComments(ListView list) {
        List<String> shown = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return shown;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!(adapter.getItem(i) instanceof com.ixrovo.hm.sdk.android.entity.Comment)) {
                continue;
            }
            View item = adapter.getView(i, null, list);
            shown.add(((TextView) item.findViewById(R.id.comment_name)).getText() + ": "
                    + ((TextView) item.findViewById(R.id.comment_content)).getText());
        }
        return shown;
    }

    @Test
    public void theDetailScreenListsThePostsComments() throws Exception {
        long now = System.currentTimeMillis();
        PapdCoreDiscoverHandlers.putPost(server.store(), 101, "健步走活动", "每天一万步");
        PapdCoreDiscoverHandlers.putComment(server.store(), 101, 7, "小王", "已经坚持一周了", now - 60000);
        PapdCoreDiscoverHandlers.putComment(server.store(), 101, 8, "小李", "一起加油", now - 1000);
        PapdCoreDiscoverHandlers.putComment(server.store(), 102, 9, "小张", "别的帖子的评论", now);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RCShowcase banner = new RCShowcase();
        banner.operation = "POST";
        banner.operationContent = "101";
        OperationClickManager.handleShowcaseClick(from, banner);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HealthSquareDetailActivity.class.getName(), started.getComponent().getClassName());

        HealthSquareDetailActivity detail = Robolectric.buildActivity(HealthSquareDetailActivity.class, started).setup().get();
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.comments_listview)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (shownComments(list).size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<String> shown = shownComments(list);
        assertEquals("[小李: 一起加油, 小王: 已经坚持一周了]", shown.toString());
        assertEquals("101", server.store().calls("actcenter.getPostsDetailV2").get(0).get("postsId"));
    }

    @Test
    public void aPostedCommentIsListedWhenThePageReloads() throws Exception {
        PapdCoreDiscoverHandlers.putPost(server.store(), 101, "健步走活动", "每天一万步");
        PapdCoreDiscoverHandlers.putComment(server.store(), 101, 7, "小王", "已经坚持一周了", System.currentTimeMillis() - 60000);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RCShowcase banner = new RCShowcase();
        banner.operation = "POST";
        banner.operationContent = "101";
        OperationClickManager.handleShowcaseClick(from, banner);
        HealthSquareDetailActivity detail = Robolectric.buildActivity(HealthSquareDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.comments_listview)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (shownComments(list).size() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        detail.findViewById(R.id.rl_add_comments).performClick();
        Intent write = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("data", "我也报名参加了"));
        end = System.currentTimeMillis() + 10000;
        while (shownComments(list).size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> shown = shownComments(list);
        assertEquals(2, shown.size());
        assertEquals(true, shown.get(0).endsWith("我也报名参加了"));
        assertEquals("1", server.store().calls("actcenter.getBathComments").get(0).get("pageNo"));
    }

    @Test
    public void aPostWithoutItsInfoStillGetsAHeader() {
        DetailHeaderView header = new DetailHeaderView(app, null, null, null, null);
        assertEquals(View.GONE, header.findViewById(R.id.ll_relative_suggestions).getVisibility());
    }

    @Test
    public void aRefilledHeaderNamesThePostsForum() {
        DetailHeaderView header = new DetailHeaderView(app, null, new PostsInfo(), null, null);
        PostsInfo info = new PostsInfo();
        info.posts = new Posts();
        info.posts.forumName = Collections.singletonList("跑步圈");
        info.posts.forumId = new long[] {5};
        header.setData(null, info, null, null);
        assertEquals(app.getString(R.string.square_posts_detail_title_text, "跑步圈"),
                ((TextView) header.findViewById(R.id.tv_source)).getText().toString());
    }
}
