package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreAskHandlers;
import com.pingan.papd.R;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The old IM chat with a doctor off duty: the bar offers a message; the message the user writes
 * on the message screen is left with the doctor and the bar tells it was left.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatDetailLeaveMessageTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        ImageLoaderUtil.getImageLoader(app);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 1001L;
        login.token = server.store().newToken(1001L);
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, 1001L);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, login.token, System.currentTimeMillis() + 3600000L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aMessageIsLeftWithTheDoctorOffDuty() throws Exception {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2005L);
        doctor.addProperty("name", "陈医生");
        doctor.addProperty("userOnlineStatusEnums", "OFFLINE");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        PapdCoreAskHandlers.putUserStatus(server.store(), 1001L, "FREE", 0L);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImChatDetailActivity.class)
                .putExtra("doctor_id", 2005L).putExtra("doctor_name", "陈医生");
        ImChatDetailActivity chat = Robolectric.buildActivity(ImChatDetailActivity.class, open).setup().get();
        idleUntil(() -> chat.bottomLayout.findViewById(R.id.im_get_line_btn) != null);
        chat.bottomLayout.findViewById(R.id.im_get_line_btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LeaveMessageActivity.class.getName(), asked.intent.getComponent().getClassName());

        LeaveMessageActivity leave = Robolectric.buildActivity(LeaveMessageActivity.class, asked.intent).setup().get();
        leave.messageEdit.setText("咳嗽两周了，晚上更厉害");
        leave.findViewById(R.id.title_bar_btn_right).performClick();
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(leave).getResultIntent());

        idleUntil(() -> chat.bottomLayout.findViewById(R.id.im_get_message) != null);
        JsonObject left = server.store().list("leaveMessage").get(0);
        assertEquals(2005L, left.get("doctorId").getAsLong());
        assertEquals("咳嗽两周了，晚上更厉害", left.get("content").getAsString());
        assertNotNull(chat.bottomLayout.findViewById(R.id.im_get_message));
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, condition.call());
    }
}
