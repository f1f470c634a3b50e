package com.ixrovo.mensesrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.mensesrecord.data.PeriodDBProvider;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The period tracker's sync service: the base info kept on the phone and not yet synced goes to
 * the gateway (covergirl.initMensesBasicV2), which keeps it for the user, and the phone marks it
 * synced.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodSyncTest {
    private GatewayServer server;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000025");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // as the health home does when it opens
        MensesTools.setDatabase(app, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUnsyncedBaseInfoReachesTheGatewayAndIsMarkedSynced() throws Exception {
        PeriodBaseInfo info = new PeriodBaseInfo();
        info.userId = uid;
        info.lastStartDay = 1796515200000L;
        info.periodLen = 6;
        info.periodCycle = 30;
        PeriodDBProvider.getInstance(app).saveBaseInfo(info);

        Intent sync = new Intent(app, SyncMensesDataService.class).setAction(SyncMensesDataService.ACTION_SYNC_LOCAL);
        Robolectric.buildService(SyncMensesDataService.class, sync).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (PeriodDBProvider.getInstance(app).getBaseInfoList(uid).get(0).periodSync != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        JsonObject basic = server.store().get("mensesBasic", uid + ":0");
        assertEquals(1796515200000L, basic.get("lastStartDate").getAsLong());
        assertEquals(30, basic.get("cycleLength").getAsInt());
        assertEquals(6, basic.get("duration").getAsInt());
        assertEquals(1, PeriodDBProvider.getInstance(app).getBaseInfoList(uid).get(0).periodSync);
    }
}
