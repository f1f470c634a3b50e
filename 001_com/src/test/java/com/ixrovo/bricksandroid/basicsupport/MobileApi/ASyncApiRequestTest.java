package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.Login.JKLogin;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.views.compat.doctor.repository.upload.UploadServiceWrapper;

import io.reactivex.functions.Consumer;
import com.ixrovo.speech.VPR.IVprIsVoiceLoginOpenListener;
import com.ixrovo.speech.VPR.IVprSaveVoiceLoginStatusListener;
import com.ixrovo.speech.VPR.TTpapaver_isVoiceLoginOpen;
import com.ixrovo.speech.VPR.TTpapaver_saveVoiceLoginStatus;
import com.ixrovo.speech.VPR.VoiceLoginStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ASyncApiRequestTest {
    private GatewayServer server;

    /** What a callback got. */
    static class Result<T> {
        volatile boolean done;
        int code;
        T data;
        JkResponse raw;
    }

    static class Recorder<T> implements JkCallback<T> {
        final Result<T> result = new Result<T>();

        @Override
        public void onComplete(int errorCode, T data) {
            result.code = errorCode;
            result.data = data;
            result.done = true;
        }

        @Override
        public boolean onRawResponse(JkResponse response) {
            result.raw = response;
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Result<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done);
    }

    /** What a voice-login listener got. */
    static class VoiceResult implements IVprSaveVoiceLoginStatusListener, IVprIsVoiceLoginOpenListener {
        final Result<Boolean> result = new Result<Boolean>();

        @Override
        public void OnResponse(boolean value, int errCode) {
            result.code = errCode;
            result.data = value;
            result.done = true;
        }
    }

    @Test
    public void voiceLoginStatusSavedIsAnsweredByMobileNumber() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);

        VoiceResult saved = new VoiceResult();
        TTpapaver_saveVoiceLoginStatus.DoWork(VoiceLoginStatus.BindOpened, saved);
        await(saved.result);
        assertEquals(0, saved.result.code);
        assertTrue(saved.result.data);
        Map<String, String> posted = server.store().calls("papaver.saveVoiceLoginStatus").get(0);
        assertEquals("2", posted.get("status"));
        assertEquals(login.token, posted.get("_tk"));

        VoiceResult open = new VoiceResult();
        TTpapaver_isVoiceLoginOpen.DoWork("13800000000", open);
        await(open.result);
        assertEquals(0, open.result.code);
        assertTrue(open.result.data);
        // asked before sign-in: sent without the user's token
        assertNull(server.store().calls("papaver.isVoiceLoginOpen").get(0).get("_tk"));
    }

    @Test
    public void uploadedFileIsStoredUnderTheNameTheCallerGets() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("blood pressure 120/80".getBytes("UTF-8"));
        out.close();

        final Result<String> result = new Result<String>();
        UploadServiceWrapper.uploadFile2Public(file).subscribe(new Consumer<String>() {
            @Override
            public void accept(String remoteName) {
                result.data = remoteName;
                result.done = true;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                result.code = -1;
                result.done = true;
            }
        });
        await(result);

        assertEquals(0, result.code);
        assertNotNull(result.data);
        assertEquals("blood pressure 120/80", new String(server.store().file(result.data), "UTF-8"));
    }

    @Test
    public void unknownMethodGivesTheGatewayCodeAndNoContent() throws Exception {
        Recorder<Object> callback = new Recorder<Object>();
        ASyncApiRequest.sendRequest(new JkRequest.Builder().setApiName("nosuch.method").build(), callback);
        await(callback.result);

        assertEquals(GatewayServer.UNKNOWN_METHOD, callback.result.code);
        assertNull(callback.result.data);
        assertEquals("nosuch.method", callback.result.raw.getRequest().getMethodName());
    }

    @Test
    public void wrongSmsCodeGivesTheMethodsCodeAndNoUser() throws Exception {
        BaseHandlers.putSmsCode(server.store(), "13800000000", "123456");
        Recorder<Api_USER_LoginResp> callback = new Recorder<Api_USER_LoginResp>();
        JKLogin.loginByDynamicCode("13800000000", "654321", "", callback);
        await(callback.result);

        assertEquals(BaseHandlers.SMS_PASSWORD_ERROR, callback.result.code);
        assertNull(callback.result.data);
        assertTrue(MobileApiConfig.GetInstant().needLogin());
    }

    @Test
    public void unreachableGatewayGivesTheNetworkCode() throws Exception {
        server.stop();
        Recorder<Object> callback = new Recorder<Object>();
        ASyncApiRequest.sendRequest(new JkRequest.Builder().setApiName("papaver.getVoiceLoginStatus").build(), callback);
        await(callback.result);

        assertEquals(-1, callback.result.code);
        assertFalse(callback.result.raw.getErrorCode() == 0);
    }
}
