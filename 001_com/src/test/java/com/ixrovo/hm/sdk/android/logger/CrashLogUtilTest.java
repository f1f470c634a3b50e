package com.ixrovo.hm.sdk.android.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.gateway.stub.GatewayServer;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The crash logs that the app keeps are uploaded when it starts (LaunchHomeInit calls
 * processLogFiles), over WiFi only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashLogUtilTest {
    private GatewayServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        context = RuntimeEnvironment.getApplication();
        JkConfigManager.init(context, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        // the crash folder is the same for every test of this process
        File[] left = new File(CrashLogUtil.LOG_CRASH_FILE_DIR).listFiles();
        if (left != null) {
            for (File file : left) {
                file.delete();
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void crashLogKeptIsUploadedAtStartAndThenRemoved() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        String json = CrashLogUtil.makeCrashLogJsonFormat(context, CrashLogUtil.TYPE_CRASH_LOG,
                "java.lang.IllegalStateException: boom", "md5");
        final File saved = new File(CrashLogUtil.saveCrashRequest(json));
        assertTrue(saved.isFile());

        CrashLogUtil.processLogFiles(context);
        waitUntil(() -> !saved.exists());
        List<Map<String, String>> calls = server.store().calls("sims.uploadCrashLog");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).get("crashLogParamJson").contains("IllegalStateException: boom"));
    }

    @Test
    public void withoutWifiTheCrashLogWaits() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        String json = CrashLogUtil.makeCrashLogJsonFormat(context, CrashLogUtil.TYPE_CRASH_LOG, "boom", "md5");
        File saved = new File(CrashLogUtil.saveCrashRequest(json));

        CrashLogUtil.processLogFiles(context);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.exists());
        assertTrue(server.store().calls("sims.uploadCrashLog").isEmpty());
        assertFalse(saved.length() == 0);
    }
}
