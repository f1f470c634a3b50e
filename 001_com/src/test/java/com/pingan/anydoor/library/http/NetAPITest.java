package com.pingan.anydoor.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The AnyDoor HTTP client (NetAPI, through the APM agent's retrofit hook) against the local
 * gateway stand-in: an answer comes back as the body, a refused request as its code and text.
 */
@RunWith(RobolectricTestRunner.class)
public class NetAPITest {

    private GatewayServer gateway;
    private String base;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.startForApp();
        base = "http://127.0.0.1:" + gateway.port();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static class Result<T> implements INetCallback<T> {
        T body;
        int code;
        String message;

        @Override
        public void onSuccess(T result) {
            body = result;
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            code = errorCode;
            message = errorMsg;
        }
    }

    @Test
    public void postAnswerComesBackAsTheBody() {
        Context context = RuntimeEnvironment.getApplication();
        NetAPI api = new NetAPI().init(context);
        Map<String, String> params = new HashMap<>();
        params.put("_mt", "nosuch.method");

        Result<String> result = new Result<>();
        api.sendSyncRequest(api.getApi().sendPostRequest(base + "/m.api", params), result);

        assertTrue(result.body, result.body.contains("\"code\":" + GatewayServer.UNKNOWN_METHOD));
        assertNull(result.message);
    }

    @Test
    public void refusedRequestGivesItsCodeAndText() {
        Context context = RuntimeEnvironment.getApplication();
        NetAPI api = new NetAPI().init(context);

        Result<okhttp3.ResponseBody> result = new Result<>();
        api.sendSyncRequest(api.getApi().download(base + "/files/missing.png"), result);

        assertNull(result.body);
        assertEquals(404, result.code);
        assertEquals("not found (404)", result.message);
    }
}
