package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreMiscHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.mine.BindHealthCardActiity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page after registering: it shows how many gifts the new user got and the user's nick name,
 * both from the gateway; its second button opens the health card binding.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterResultActivityTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        uid = login.uid;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheGiftsAndTheNewUserAndOpensTheCardBinding() throws Exception {
        PapdCoreMiscHandlers.putRegisterGift(server.store(), "体检券");
        PapdCoreMiscHandlers.putRegisterGift(server.store(), "问诊券");
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", uid);
        profile.addProperty("nick", "小明");
        server.store().put("userProfile", String.valueOf(uid), profile);

        RegisterResultActivity screen = Robolectric.buildActivity(RegisterResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterResultActivity.class)).setup().get();
        TextView gifts = (TextView) screen.findViewById(R.id.register_gifts);
        TextView user = (TextView) screen.findViewById(R.id.register_profile);
        long end = System.currentTimeMillis() + 10000;
        while ((gifts.getText().length() == 0 || user.getText().length() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2", gifts.getText().toString());
        assertEquals("小明", user.getText().toString());

        screen.findViewById(R.id.bind_healthcard).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindHealthCardActiity.class.getName(), next.getComponent().getClassName());
    }
}
