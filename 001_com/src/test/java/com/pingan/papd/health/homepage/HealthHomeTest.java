package com.pingan.papd.health.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.ixrovo.mensesrecord.common.MensesCallBackManager;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.period.MenstruationRecordView;
import com.pingan.papd.mine.NewMineTabFragment;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The health home tab of MainActivityHealth: its floors are the page modules that the gateway
 * answers for APP_MAINPAGE_MODULE (resourcecenter.getMainPageModule), in the server's order; the
 * period floor reads the period database that MainActivityHealth sets up; the mine tab shows the
 * signed-in user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthHomeTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        uid = login.uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // the headline tab's page, as the app's config gives it
        ConfigEntity headline = new ConfigEntity();
        headline.configKey = "HealthHeadLineHomeURL";
        headline.content = "http://127.0.0.1:" + server.port() + "/files/headline.html";
        EnvWrapper.putConfig(headline);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private MainActivityHealth startWithFloors(String modulesJson) throws Exception {
        JsonArray modules = new JsonParser().parse(modulesJson).getAsJsonArray();
        PapdHealthHandlers.putPageModules(server.store(), "APP_MAINPAGE_MODULE", modules);
        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        idleFor(3000);
        return activity;
    }

    private static HealthHomeFragment homeTab(MainActivityHealth activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthHomeFragment) {
                return (HealthHomeFragment) f;
            }
        }
        return null;
    }

    @Test
    public void theHealthTabShowsTheFloorsThatTheGatewayAnswersInItsOrder() throws Exception {
        PapdHealthHandlers.putHotEvaluations(server.store(), "pajk", new JsonParser().parse("["
                + "{\"id\":1,\"name\":\"睡眠测评\"},{\"id\":2,\"name\":\"压力测评\"}]").getAsJsonArray());
        MainActivityHealth activity = startWithFloors("["
                + "{\"serialNo\":1,\"code\":\"APP_MENSTRUATION\",\"title\":\"经期\"},"
                + "{\"serialNo\":2,\"code\":\"NO_SUCH_FLOOR\"},"
                + "{\"serialNo\":3,\"code\":\"EVALUATION\",\"title\":\"测评\"}]");

        HealthHomeFragment home = homeTab(activity);
        assertNotNull(home);
        assertEquals("APP_MAINPAGE_MODULE",
                server.store().calls("resourcecenter.getMainPageModule").get(0).get("boothCode"));
        RecyclerView list = findRecycler(home.getView());
        assertNotNull(list);
        // a floor the app does not know is left out; the others keep the server's order
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(BoothKeyType.KEY_APP_MENSTRUATION.getTypeId(), list.getAdapter().getItemViewType(0));
        assertEquals(BoothKeyType.KEY_EVALUATION.getTypeId(), list.getAdapter().getItemViewType(1));
        assertTrue(list.getChildAt(0) instanceof MenstruationRecordView);
        // the evaluations floor shows what evaluate.getHotEvaluations answers
        List<String> texts = new ArrayList<>();
        collectTexts(list.getChildAt(1), texts);
        assertTrue(texts.toString(), texts.contains("睡眠测评"));
        assertTrue(texts.toString(), texts.contains("压力测评"));
        // the loaded page lays out its header again and is not asked for anew
        int pageLoads = 0;
        for (java.util.Map<String, String> call : server.store().calls("resourcecenter.getMainPageModule")) {
            if ("APP_MAINPAGE_MODULE".equals(call.get("boothCode"))) {
                pageLoads++;
            }
        }
        assertEquals(1, pageLoads);
    }

    @Test
    public void thePeriodFloorShowsTodaysPhaseOnceAPeriodIsSavedInThePeriodDatabase() throws Exception {
        MainActivityHealth activity = startWithFloors("[{\"serialNo\":1,\"code\":\"APP_MENSTRUATION\"}]");
        RecyclerView list = findRecycler(homeTab(activity).getView());
        MenstruationRecordView card = (MenstruationRecordView) list.getChildAt(0);
        // no period data yet: the "begin use" panel
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_female_empty).getVisibility());

        // what the period entry page saves (PeriodInitActivity), in the database that
        // MainActivityHealth set up: a period that began today
        GregorianCalendar today = new GregorianCalendar();
        GregorianCalendar day = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        PeriodBaseInfo base = new PeriodBaseInfo();
        base.userId = uid;
        base.personId = 0;
        base.lastStartDay = day.getTimeInMillis();
        base.periodLen = 5;
        base.periodCycle = 28;
        PeriodCalendarManager manager = PeriodCalendarManager.getInstance(activity);
        assertTrue(manager.saveBaseInfo(base));
        PeriodRecordEntity record = new PeriodRecordEntity();
        record.setRecordDate(base.lastStartDay);
        record.setUserId(uid);
        record.setPersonId(0);
        record.setPeriodLen(5);
        record.setMenStart(1L);
        assertTrue(manager.saveRecord(record));
        MensesCallBackManager.notifyUpdate();
        idleFor(2000);

        assertEquals(View.GONE, card.findViewById(R.id.layout_female_empty).getVisibility());
        TextView phase = (TextView) card.findViewById(R.id.tv_period);
        assertEquals(activity.getString(R.string.health_menses_record_menstrual_period), phase.getText().toString());
    }

    @Test
    public void theMineTabShowsTheSignedInUserFromTheGateway() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("nick", "小明");
        PapdHealthHandlers.putProfile(server.store(), uid, profile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityHealth.class)
                .putExtra("extra_tab_index", "3");
        MainActivityHealth activity = Robolectric.buildActivity(MainActivityHealth.class, intent).setup().get();
        idleFor(3000);

        NewMineTabFragment mine = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineTabFragment) {
                mine = (NewMineTabFragment) f;
            }
        }
        assertNotNull(mine);
        assertEquals("小明", ((TextView) mine.getView().findViewById(R.id.user_name)).getText().toString());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
