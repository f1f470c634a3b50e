package com.ixrovo.wristband.wristband_lib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.wristband.wristband_lib.db.WristBandDBManager;
import com.ixrovo.wristband.wristband_lib.db.model.HeartRateInfo;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What an earlier band sync left in the phone (a day's steps, a heart rate) goes to the gateway
 * when the next connect fails with its sync pending (pajk://smartwatch_trigger_connect while the
 * phone's Bluetooth is off), and leaves the phone once the gateway took it.
 */
@RunWith(RobolectricTestRunner.class)
public class BandPendingUploadTest {
    private static final String MAC = "C0:11:22:33:44:77";
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000099");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFailedConnectUploadsTheRowsOfTheLastSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BandService service = Robolectric.buildService(BandService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BandService.class), service.new LocalBind());
        // the band bound earlier and the rows its last sync stored
        BandDeviceInfoStorage.saveDeviceInfo(app, MAC, "1.0", "D3");
        WristBandDBManager.getDefaultDbUtils(app);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long day = today.getTimeInMillis();
        assertTrue(WristBandDBManager.saveSportInfoDetail(new ArrayList<>(Collections.singletonList(
                new SportInfoDetail(day, MAC, "D3", 1, day, day + 3600000L, 60, 1500, 60.0, 1.2, null)))));
        HeartRateInfo rate = new HeartRateInfo();
        rate.id = MAC + day;
        rate.value = "72";
        rate.deviceNo = MAC;
        rate.recordTime = day;
        assertTrue(WristBandDBManager.saveHeartRateInfo(new ArrayList<>(Collections.singletonList(rate))));
        // that sync of steps and heart rates began and did not finish: it stays pending
        service.syncStatus.addNetType(1 | 4);

        String scheme = "pajk://smartwatch_trigger_connect?content=" + Uri.encode("{\"deviceMacAddress\":\"" + MAC + "\"}");
        assertTrue(SchemeUtil.executeScheme(null, app, scheme));
        Intent bindIntent = shadowOf(app).getNextStartedService();
        while (!BandService.class.getName().equals(bindIntent.getComponent().getClassName())) {
            bindIntent = shadowOf(app).getNextStartedService();
        }
        service.onBind(bindIntent);
        long end = System.currentTimeMillis() + 10000;
        while ((server.store().list("bandSport").isEmpty() || !WristBandDBManager.loadHeartRateInfo(app).isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1500, server.store().get("bandSport", uid + ":" + MAC + ":" + day).get("step").getAsInt());
        assertEquals("72", server.store().list("healthData").get(0).get("value").getAsString());
        assertTrue(WristBandDBManager.loadHeartRateInfo(app).isEmpty());
        assertTrue(WristBandDBManager.loadSportInfoDetail(app).isEmpty());
    }
}
