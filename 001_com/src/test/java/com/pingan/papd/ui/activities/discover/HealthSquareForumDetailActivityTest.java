package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A forum (circle) as the scheme router opens it for its block id: the screen asks the gateway
 * for the forum and its posts and lists the posts, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSquareForumDetailActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forumListsItsPosts() throws Exception {
        PapdCoreRoutedHandlers.putForumPost(server.store(), 88, 1, "控糖经验", "少吃多餐", 1000);
        PapdCoreRoutedHandlers.putForumPost(server.store(), 88, 2, "血压记录", "每天早晚各一次", 2000);
        PapdCoreRoutedHandlers.putForumPost(server.store(), 99, 3, "别的圈子", "不在这里", 3000);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExecuteSchemeUtil.gotoForumDetail(host, "88", "糖友圈");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        HealthSquareForumDetailActivity forum =
                Robolectric.buildActivity(HealthSquareForumDetailActivity.class, started).setup().get();

        ListView list = findList(forum.findViewById(R.id.comments_listview));
        long end = System.currentTimeMillis() + 10000;
        while (rows(list) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, rows(list));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String first = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_topic_name);
            if (name != null) {
                first = name.getText().toString();
                break;
            }
        }
        assertEquals("血压记录", first);
    }

    @Test
    public void aForumWithoutChatGroupsShowsItsRecommendedDoctors() throws Exception {
        PapdCoreRoutedHandlers.putForumPost(server.store(), 88, 1, "控糖经验", "少吃多餐", 1000);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 3001);
        doctor.addProperty("name", "李医生");
        doctor.addProperty("forumId", 88);
        server.store().put("doctor", "3001", doctor);

        HealthSquareForumDetailActivity forum = Robolectric.buildActivity(HealthSquareForumDetailActivity.class,
                HealthSquareForumDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 88L, "糖友圈")).setup().get();
        ListView list = findList(forum.findViewById(R.id.comments_listview));
        View doctorsTitle = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (doctorsTitle == null || !doctorsTitle.isShown())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            doctorsTitle = list.findViewById(R.id.ll_hot_doctor_title);
        }
        assertEquals(1, rows(list));
        assertNotNull(doctorsTitle);
        assertTrue(doctorsTitle.isShown());
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
