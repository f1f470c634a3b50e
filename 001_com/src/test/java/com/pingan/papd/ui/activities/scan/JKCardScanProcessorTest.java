package com.pingan.papd.ui.activities.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers;
import com.pingan.papd.R;
import com.pingan.papd.start.PhoneCamera;
import com.pingan.papd.start.StartProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * A health card QR code on the scan screen: the card code of an invite (inc PAJK, type
 * INVITE_CODE, action BIND) goes through the card processor to the scan screen's invite code
 * submission at the gateway; the redeemed code is told in a toast and the scanner closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhoneCamera.class, PhoneCamera.Surface.class})
public class JKCardScanProcessorTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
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
    public void scannedInviteCardIsRedeemed() throws Exception {
        PapdCoreRoutedHandlers.putInviteCode(server.store(), "CARD77");
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        PhoneCamera.install();
        String card = "{\"inc\":\"PAJK\",\"type\":\"INVITE_CODE\",\"action\":\"BIND\",\"content\":\"CARD77\"}";
        PhoneCamera.sees(StartProgram.codePicture(card));
        MipcaActivity scan = Robolectric.buildActivity(MipcaActivity.class).setup().get();

        long end = System.currentTimeMillis() + 10000;
        while (!scan.isFinishing() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(scan.isFinishing());
        assertEquals(scan.getString(R.string.toast_submit_invite_code_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(uid, server.store().get("inviteCode", "CARD77").get("redeemedBy").getAsLong());
    }
}
