package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.config.ConfigSync;
import com.pingan.consultation.R;
import com.pingan.consultation.justalk.VideoView;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * A video consultation in the new consult chat: when the user hangs up, the chat asks for the
 * prescription of the call's consultation (the card the incoming call left) and opens the
 * prescription the doctor wrote for it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewConsultChatPrescriptionTest {
    private GatewayServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static VideoView videoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = videoView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theEndOfTheCallOpensItsPrescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:+8613800000000");
        long uid = user.get("uid").getAsLong();
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, uid);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, login.token, System.currentTimeMillis() + 3600000L);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 2002L);
        doctor.addProperty("name", "张医生");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        JsonObject prescription = new JsonObject();
        prescription.addProperty("id", 3001L);
        prescription.addProperty("consultOrderId", 9001L);
        ImConsultHandlers.putPrescription(server.store(), uid, prescription);
        // the prescription page's address, a system config of the gateway
        JsonObject page = new JsonObject();
        page.addProperty("configKey", "PrescriptionOrder");
        page.addProperty("configValue", "{\"Type\":\"link\",\"Content\":\"http://127.0.0.1:" + server.port() + "/prescription?id=\"}");
        page.addProperty("domain", 0);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(page);
        JsonObject config = new JsonObject();
        config.add("value", items);
        server.store().put("systemConfig", "0", config);
        ConfigSync.newInstance().fetchConfig(app, 0, "nogrey", "", false);
        long loaded = System.currentTimeMillis() + 10000;
        while (EnvWrapper.getConfigContent("PrescriptionOrder") == null && System.currentTimeMillis() < loaded) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the card of the incoming call, as the call SDK leaves it
        SecurePreferencesUtil.savePrescribeCardInfo(app, "{\"doctorId\":2002,\"consultId\":9001}");

        Intent open = new Intent(app, NewConsultChatActivity.class).putExtra("chat_id", 2002L)
                .putExtra("key_video_call_id", 7);
        NewConsultChatActivity chat = Robolectric.buildActivity(NewConsultChatActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // what the chat opened before the call ended
        }
        Intent started;
        // the call connects: the call SDK gives the video view its two surfaces, with the call's menu
        VideoView video = videoView(chat.getWindow().getDecorView());
        video.addSurfaceView(new SurfaceView(app), new SurfaceView(app));
        video.findViewById(R.id.call_close).performClick();
        long end = System.currentTimeMillis() + 10000;
        while ((started = shadowOf(chat).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString(), started.getDataString().endsWith("/prescription?id=3001"));
        assertEquals("9001", server.store().calls("hm.queryPrescribeByConsultId").get(0).get("consultOrderId"));
    }
}
