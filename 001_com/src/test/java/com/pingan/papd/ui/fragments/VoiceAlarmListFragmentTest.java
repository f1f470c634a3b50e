package com.pingan.papd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreDiscoverHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.TaskDetailActivity;
import com.pingan.papd.utils.DbHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The habit alarm list (VoiceAlarmListFragment) shows the habits stored on the phone: a row per
 * reminder time of a habit whose reminder is on, earliest first, then one "off" row per other
 * habit. A row opens the habit's detail (TaskDetailActivity), which shows the habit the gateway
 * stand-in holds (hm.getTaskDetailById).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAlarmListFragmentTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        DbHelper.getDb(RuntimeEnvironment.getApplication()).deleteAll(TaskInfo.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TaskInfo habit(long id, String name, String alertTime) {
        TaskInfo info = new TaskInfo();
        info.id = id;
        info.name = name;
        info.alertTime = alertTime;
        return info;
    }

    private static List<String> rows(ListView list) {
        List<String> shown = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.tv_alarm_time)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_alarm_task)).getText());
        }
        return shown;
    }

    private ListView showList(FragmentActivity host) {
        VoiceAlarmListFragment fragment = new VoiceAlarmListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) fragment.getView().findViewById(R.id.alarmListView);
    }

    @Test
    public void theListShowsTheStoredHabitsAlarms() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        DbHelper.getDb(app).saveOrUpdate(habit(11, "早起喝水", "{\"week\":[\"mon\"],\"alertTime\":[\"21:30\",\"07:15\"],\"alert\":true}"));
        DbHelper.getDb(app).saveOrUpdate(habit(12, "晚上散步", "{\"week\":[\"sun\"],\"alertTime\":[\"19:00\"],\"alert\":true}"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("11_habits_alerts", true).commit();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = showList(host);

        assertEquals("[07:15 早起喝水, 21:30 早起喝水, 未开启 晚上散步]", rows(list).toString());
    }

    @Test
    public void aRowOpensTheHabitsDetailFromTheGateway() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        DbHelper.getDb(app).saveOrUpdate(habit(21, "每天八杯水", null));
        JsonObject task = new JsonObject();
        task.addProperty("id", 21);
        task.addProperty("name", "每天八杯水");
        task.addProperty("description", "少量多次地喝水");
        task.addProperty("persons", 40);
        server.store().put("habitTask", "21", task);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = showList(host);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TaskDetailActivity.class.getName(), started.getComponent().getClassName());

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, started).setup().get();
        View page = detail.findViewById(R.id.ll_task_detail_page);
        long end = System.currentTimeMillis() + 10000;
        while (page.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("每天八杯水", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("少量多次地喝水", ((TextView) detail.findViewById(R.id.tv_task_desc)).getText().toString());
        assertEquals("21", server.store().calls("hm.getTaskDetailById").get(0).get("ids"));
    }

    @Test
    public void withoutStoredHabitsTheEmptyViewShowsInPlaceOfTheList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = showList(host);
        View page = (View) list.getParent();

        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
