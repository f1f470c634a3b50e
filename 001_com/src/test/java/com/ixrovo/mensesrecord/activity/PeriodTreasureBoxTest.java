package com.ixrovo.mensesrecord.activity;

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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.treasure.moduletreasure.TreasureDialogActivity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.sns.SnsShareActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A period change on the calendar asks the gateway for the period tracker's treasure box
 * (promotion.fetchBox4Biz, code health_cover_girl_30); the box opens on its gift, whose share
 * button fetches the share info (trident.getWalkManShareInfo) and opens the share panel with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodTreasureBoxTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000088");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        server.store().put("treasureBox", "health_cover_girl_30", new JsonParser().parse("{\"boxId\": 3001, \"boxType\": \"COMMON\","
                + " \"shareType\": \"20\", \"boxGiftList\": [{\"giftType\": \"PIECES\", \"giftName\": \"经期护理礼包\", \"hasNumber\": 3, \"needNumber\": 8}]}").getAsJsonObject());
        server.store().put("walkManShare", "BOXOPEN", new JsonParser().parse("{\"link\": \"http://127.0.0.1/h5/treasure/share.html\","
                + " \"microBlogDesc\": \"我在健康宝箱里开到了礼物\"}").getAsJsonObject());
        Calendar lastStart = Calendar.getInstance();
        lastStart.add(Calendar.DAY_OF_MONTH, -40);
        PeriodBaseInfo info = new PeriodBaseInfo();
        info.userId = login.uid;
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

    /** The phone shows one frame of the screen. */
    private static void show(android.app.Activity screen) throws InterruptedException {
        View window = screen.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
        Thread.sleep(30);
    }

    /** The phone shows the screen, frame after frame, until an activity of the class is started. */
    private Intent showUntilStarted(android.app.Activity screen, Class<?> started) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            show(screen);
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && started.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        return null;
    }

    @Test
    public void aPeriodChangeBringsTheBoxWhoseGiftIsShared() throws Exception {
        PeriodMainActivity calendar = Robolectric.buildActivity(PeriodMainActivity.class, new Intent(app, PeriodMainActivity.class)).setup().get();
        for (int i = 0; i < 100 && !((RadioButton) calendar.findViewById(R.id.rb_begin_status_end)).isChecked(); i++) {
            show(calendar);
        }
        calendar.findViewById(R.id.rb_begin_status_start).performClick();
        calendar.findViewById(R.id.rb_flow_normal).performClick();
        Intent box = showUntilStarted(calendar, TreasureDialogActivity.class);
        assertNotNull(box);

        TreasureDialogActivity dialog = Robolectric.buildActivity(TreasureDialogActivity.class, box).setup().get();
        dialog.findViewById(com.ixrovo.treasure.moduletreasure.R.id.treasure_image_id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("经期护理礼包", ((TextView) dialog.findViewById(com.ixrovo.treasure.moduletreasure.R.id.tr_single_gift_name_id)).getText().toString());
        dialog.findViewById(com.ixrovo.treasure.moduletreasure.R.id.bt_treasurebox_share).performClick();
        dialog.findViewById(com.ixrovo.treasure.moduletreasure.R.id.iv_share_wechat).performClick();

        assertNotNull(showUntilStarted(dialog, SnsShareActivity.class));
        assertEquals(1, server.store().calls("trident.getWalkManShareInfo").size());
    }
}
