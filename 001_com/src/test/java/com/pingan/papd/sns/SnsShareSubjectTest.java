package com.pingan.papd.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.utils.SchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A page shares a subject to the health circle (pajk://global_sns_share with a shareType-0 item):
 * the user taps the circle in the share panel, the subject is published at the gateway and the
 * panel's toast tells it was shared.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsShareSubjectTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000066");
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
    public void theCircleItemPublishesTheSubject() throws Exception {
        String share = "{\"shareList\":[{\"shareType\":0,\"appContent\":\"{\\\"textContent\\\":\\\"今天走了一万步\\\"}\"}]}";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeUtil.executeScheme(null, page, "pajk://global_sns_share?content=" + Uri.encode(share)));
        Intent panel = shadowOf(page).getNextStartedActivity();
        SnsShareActivity screen = Robolectric.buildActivity(SnsShareActivity.class, panel).setup().get();

        screen.findViewById(R.id.ll_share_dlg_item).performClick();
        String shared = screen.getString(R.string.toast_share_success);
        long end = System.currentTimeMillis() + 10000;
        while (!shared.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(shared, ShadowToast.getTextOfLatestToast());
        JsonObject subject = server.store().list("snsSubject").get(0);
        assertEquals("今天走了一万步", subject.get("textContent").getAsString());
        assertEquals(uid, subject.getAsJsonObject("userInfo").get("userId").getAsLong());
    }
}
