package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.util.SharedPreferenceUtil;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a consult IM page: a doctor's message that the consult IM client receives
 * is stored in the user's database, and the page's history query (the consult kit's
 * JKNQueryDoctorChatHistoryMessage, bound by the app's start) answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class JKNQueryDoctorChatHistoryMessageTest {
    private static final String PLUGIN = "RN_Common_Medical_ConsultIM";

    @Test
    public void receivedDoctorMessageIsInThePagesHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 1001L;
        login.token = "token-1001";
        MobileApiConfig.GetInstant().saveLoginModel(login);

        // what the XMPP connection hands to the consult IM client
        Message reply = new Message("1001@localhost/android", Message.Type.chat);
        reply.setFrom("2002@localhost/doctor");
        reply.setBody("{\"action\":1,\"data\":{\"id\":5001,\"fromId\":2002,\"toId\":1001,"
                + "\"type\":2,\"subType\":1,\"content\":\"drink water and rest\","
                + "\"feature\":\"{\\\"entranceDoctorId\\\":\\\"2002\\\"}\",\"gmtCreate\":"
                + System.currentTimeMillis() + "}}");
        ConsultImClient.get().getMessageReceiver().onReceivePacket(reply);

        // the consult IM page of the installed plugin
        File dir = new File(app.getFilesDir(), "plugin/" + PLUGIN + "/1/");
        assertTrue(dir.mkdirs());
        FileWriter bundle = new FileWriter(new File(dir, "ConsultIM.jsbundle"));
        bundle.write("__d(function(){});");
        bundle.close();
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_file_path", dir.getAbsolutePath() + "/");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_version", "1");
        SharedPreferenceUtil.putString(app, PLUGIN, "local_biz_version", "1");
        SharedPreferenceUtil.putString(app, PLUGIN, "biz_plugin_unpacking", "0");
        RnSchemeModel model = RnSchemeModel.deserialize("{\"pluginid\":\"" + PLUGIN
                + "\",\"moduleid\":\"ConsultIM\",\"componentname\":\"ConsultIM\",\"type\":\"1\"}");
        Intent intent = ReactUtils.buildSchemeIntent(app, model);
        RnStandardActivity page = Robolectric.buildActivity(RnStandardActivity.class, intent).setup().get();
        ReactRootView rootView = findRootView(page.getWindow().getDecorView());
        assertNotNull(rootView);
        CatalystInstanceImpl instance = (CatalystInstanceImpl) rootView.getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();

        final List<Object> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args[0]);
            }
        };
        long deadline = System.currentTimeMillis() + 15000;
        ReadableArray history = null;
        while (System.currentTimeMillis() < deadline) {
            WritableNativeMap query = new WritableNativeMap();
            query.putDouble("doctorId", 2002);
            query.putDouble("pageSize", 20);
            answers.clear();
            instance.callNativeMethod(JKNQueryDoctorChatHistoryMessage.RN_NAME, "queryHistoryMessages",
                    query, new PromiseImpl(callback, callback));
            while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(answers.get(0) instanceof ReadableArray);
            history = (ReadableArray) answers.get(0);
            if (history.size() > 0) {
                break;
            }
            Thread.sleep(100);
        }
        assertNotNull(history);
        assertEquals(1, history.size());
        ReadableMap message = history.getMap(0);
        assertEquals("drink water and rest", message.getString("messageContent"));
        assertEquals("5001", message.getString("messageId"));
        assertEquals(2002, (long) message.getDouble("messageFrom"));
    }

    private static ReactRootView findRootView(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ReactRootView found = findRootView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
