package com.ixrovo.mensesrecord.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.activity.PeriodMainActivity;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.data.PeriodDBProvider;
import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The day record under the period calendar: the user marks today as the start of a period and
 * ticks its flow and her mood; the day is stored with them and the record shows them when the
 * calendar opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class MensesDayRecordViewTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000033");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // the cycle as the first open keeps it (PeriodInitActivity): the last period began 40 days ago
        Calendar lastStart = Calendar.getInstance();
        lastStart.add(Calendar.DAY_OF_MONTH, -40);
        PeriodBaseInfo info = new PeriodBaseInfo();
        info.userId = uid;
        info.lastStartDay = lastStart.getTimeInMillis();
        info.periodLen = 5;
        info.periodCycle = 28;
        PeriodCalendarManager.getInstance(app).setPeriodKey(0);
        assertTrue(PeriodCalendarManager.getInstance(app).saveBaseInfo(info));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The phone shows the calendar until the day record holds the day: the month view hands the
     * selected day (today, when the calendar opens) to the record as it draws it, once the month's
     * days are loaded.
     */
    private static void showUntil(PeriodMainActivity calendar, int checkedId) throws InterruptedException {
        View screen = calendar.getWindow().getDecorView();
        for (int i = 0; i < 100 && !checked(calendar, checkedId); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap frame = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(frame));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(PeriodMainActivity calendar, int id) {
        return ((RadioButton) calendar.findViewById(id)).isChecked();
    }

    @Test
    public void todayMarkedAsStartWithFlowAndMoodIsShownWhenTheCalendarOpensAgain() throws Exception {
        Intent open = new Intent(app, PeriodMainActivity.class);
        ActivityController<PeriodMainActivity> first = Robolectric.buildActivity(PeriodMainActivity.class, open).setup();
        PeriodMainActivity calendar = first.get();
        // today is shown: no period around it, so the record asks whether one starts today
        showUntil(calendar, R.id.rb_begin_status_end);
        assertTrue(checked(calendar, R.id.rb_begin_status_end));

        calendar.findViewById(R.id.rb_begin_status_start).performClick();
        idle();
        calendar.findViewById(R.id.rb_flow_normal).performClick();
        calendar.findViewById(R.id.rb_mood_happy).performClick();
        first.pause().stop().destroy();
        idle();

        Calendar now = Calendar.getInstance();
        long today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
        PeriodRecordEntity stored = PeriodDBProvider.getInstance(app).getRecordByDate(uid, 0, today);
        assertNotNull(stored);
        assertEquals(1L, stored.getMenStart());
        assertTrue(stored.getJsonContent(), stored.getJsonContent().contains(app.getString(R.string.menses_record_menses_flow_normal)));
        assertTrue(stored.getJsonContent(), stored.getJsonContent().contains(app.getString(R.string.menses_mood_happy)));

        PeriodMainActivity again = Robolectric.buildActivity(PeriodMainActivity.class, open).setup().get();
        showUntil(again, R.id.rb_begin_status_start);
        assertTrue(checked(again, R.id.rb_begin_status_start));
        assertTrue(checked(again, R.id.rb_flow_normal));
        assertTrue(checked(again, R.id.rb_mood_happy));
    }

    @Test
    public void recordOnTheLastDayOfAMonthShowsInThatMonth() throws Exception {
        // a weight noted on March 31 shows when the calendar loads March
        MensesRecordEntity weight = new MensesRecordEntity();
        weight.weight = 50.5;
        long lastDay = new GregorianCalendar(2026, Calendar.MARCH, 31).getTimeInMillis();
        PeriodRecordEntity record = new PeriodRecordEntity();
        record.setUserId(uid);
        record.setRecordDate(lastDay);
        record.setJsonContent(weight.serialize().toString());
        assertTrue(PeriodDBProvider.getInstance(app).savePeriodRecord(record));

        List<PeriodRecordEntity> march = PeriodDBProvider.getInstance(app)
                .getMonthRecords(new GregorianCalendar(2026, Calendar.MARCH, 1), uid, 0);
        assertEquals(1, march.size());
        assertEquals(lastDay, (long) march.get(0).getRecordDate());
    }
}
