package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.TagInfo;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A habit tag of the good habits list opens the list of that tag (GoodHabits3Activity). */
@RunWith(RobolectricTestRunner.class)
public class HabitTagListTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000032");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, login.uid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTagOpensItsList() throws Exception {
        server.store().put("tag", "82", new JsonParser().parse(
                "{\"id\":82,\"name\":\"多喝水\",\"tagType\":\"TASK_TAG\",\"hot\":50}").getAsJsonObject());

        GoodHabitsActivity habits = Robolectric.buildActivity(GoodHabitsActivity.class).setup().get();
        ListView list = (ListView) habits.findViewById(R.id.tasks_list);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));

        Intent open = shadowOf(habits).getNextStartedActivity();
        assertEquals(GoodHabits3Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("多喝水", ((TagInfo) open.getSerializableExtra("TAG_INFO")).name);

        GoodHabits3Activity tagList = Robolectric.buildActivity(GoodHabits3Activity.class, open).setup().get();
        RelativeLayout content = (RelativeLayout) tagList.findViewById(R.id.layout_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertNotNull(tagList.findViewById(R.id.act_menu));
        assertTrue(tagList.findViewById(R.id.activity_grid_view).getParent() == content);
    }
}
