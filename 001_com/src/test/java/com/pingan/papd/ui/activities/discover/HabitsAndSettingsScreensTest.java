package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.modulemessage.ui.MessageSettingsActivity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Screens whose gateway methods the stand-in lacked: the good habits list (hm.getTagList), a
 * plan task's detail (hm.queryHealthTaskDetail) and the message settings (archery.getPushConfig,
 * archery.setPushConfig), each answered from what the store holds for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitsAndSettingsScreensTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000022");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, uid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private void put(String kind, String id, String json) {
        server.store().put(kind, id, new JsonParser().parse(json).getAsJsonObject());
    }

    @Test
    public void habitsListTheTaskTagsHottestFirstAndATaskShowsItsDetail() throws Exception {
        put("tag", "81", "{\"id\":81,\"name\":\"早睡早起\",\"tagType\":\"TASK_TAG\",\"hot\":30}");
        put("tag", "82", "{\"id\":82,\"name\":\"多喝水\",\"tagType\":\"TASK_TAG\",\"hot\":50}");
        put("tag", "83", "{\"id\":83,\"name\":\"徒步\",\"tagType\":\"ACTIVITY_TAG\",\"hot\":90}");
        put("healthTask", "901", "{\"taskId\":901,\"tagId\":82,\"groupId\":301,\"name\":\"喝八杯水\",\"description\":\"分次饮用\"}");

        GoodHabitsActivity habits = Robolectric.buildActivity(GoodHabitsActivity.class).setup().get();
        View list = habits.findViewById(R.id.tasks_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        waitUntil(() -> texts(list).contains("早睡早起"));
        list.layout(0, 0, 1080, 1920);
        assertEquals("多喝水|1|早睡早起|0|", texts(list));

        Intent open = new Intent(app, TaskDetailWebActivity.class)
                .putExtra(TaskDetailWebActivity.EXTRA_TASK_ID, 901L).putExtra(TaskDetailWebActivity.EXTRA_GROUP_ID, 301L);
        Activity detail = Robolectric.buildActivity(TaskDetailWebActivity.class, open).setup().get();
        TextView description = (TextView) detail.findViewById(R.id.tv_hd_detail_description);
        waitUntil(() -> description.getText().length() > 0);
        assertEquals("分次饮用", description.getText().toString());
        assertEquals("喝八杯水", ((TextView) detail.findViewById(R.id.tv_hd_detail_title)).getText().toString());
    }

    @Test
    public void messageSettingsShowTheSwitchesAndASwitchTurnedOnIsKept() throws Exception {
        put("pushSwitchGroup", "HEALTH", "{\"groupCode\":\"HEALTH\",\"groupName\":\"健康提醒\",\"sort\":1,"
                + "\"switchItems\":[{\"code\":\"PLAN_REMIND\",\"name\":\"计划提醒\",\"sort\":1,\"status\":0}]}");

        MessageSettingsActivity settings = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        RecyclerView list = findRecycler(settings.getWindow().getDecorView());
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String shown = texts(list);
        assertTrue(shown, shown.indexOf("健康提醒") >= 0 && shown.indexOf("计划提醒") > shown.indexOf("健康提醒"));
        CheckBox planSwitch = (CheckBox) list.getChildAt(1).findViewById(R.id.itemSwitch);
        assertEquals(false, planSwitch.isChecked());

        planSwitch.performClick();
        waitUntil(() -> server.store().get("pushSwitch", uid + ":PLAN_REMIND") != null);
        assertEquals(1, server.store().get("pushSwitch", uid + ":PLAN_REMIND").get("status").getAsInt());
        assertEquals("PLAN_REMIND", server.store().calls("archery.setPushConfig").get(0).get("switchIds"));
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
