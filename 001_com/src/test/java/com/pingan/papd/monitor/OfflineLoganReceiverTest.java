package com.pingan.papd.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrovo.android.base.monitor.ApmAgent;
import com.ixrovo.android.base.monitor.ApmConfig;
import com.ixrovo.android.base.monitor.ApmLog;
import com.pingan.gateway.stub.GatewayServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A log pick-up command (broadcast action 991100 with the days to send) makes the APM agent read
 * those days' Logan files and upload their records to the log server; a command that is not
 * forced waits off Wi-Fi until a start on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineLoganReceiverTest {
    /**
     * The agent is set up once for the process and keeps the address and folder it was given, so
     * the log server and the log folder are made once for all tests here.
     */
    private static GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new GatewayServer();
            int port = server.start(0);
            File logFolder = Files.createTempDirectory("apmlog").toFile();
            ApmConfig config = new ApmConfig.Builder()
                    .setEnableTracer(false)
                    .setPathPath(logFolder.getAbsolutePath())
                    .setUrl("http://127.0.0.1:" + port + "/applogs/a.gif")
                    .build();
            ApmAgent.getApmAgent().enable(true);
            ApmAgent.getApmAgent().init(app, config);
        }
    }

    private List<Map<String, String>> awaitUploads(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && server.store().calls("applogs").size() < count) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return server.store().calls("applogs");
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String day(String yyyyMMdd) {
        return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6);
    }

    @Test
    public void pickupCommandUploadsTheDaysLogs() throws Exception {
        ApmLog.i("consult", "doctor answered\tin time");

        String today = today();
        Intent intent = new Intent(app, OfflineLoganReceiver.class);
        intent.putExtra("action", 991100);
        intent.putExtra("data", "{\"date\":[\"" + today + "\"],\"force\":true,\"version\":1}");
        int before = server.store().calls("applogs").size();
        app.sendBroadcast(intent);

        List<Map<String, String>> uploads = awaitUploads(before + 1);
        assertEquals(before + 1, uploads.size());

        byte[] zipped = Base64.decode(URLDecoder.decode(uploads.get(before).get("body"), "utf-8"), Base64.NO_WRAP);
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        JSONObject report = JSON.parseObject(new String(out.toByteArray(), "UTF-8"));
        assertEquals("apmlog", report.getString("proj"));
        JSONArray records = report.getJSONArray("d");
        JSONObject record = records.getJSONObject(records.size() - 1);
        assertEquals("off", record.getString("t"));
        assertEquals("doctor answeredin time", record.getJSONObject("c").getString("c"));
        assertEquals("consult", record.getJSONObject("c").getString("t"));
        assertEquals(1, app.getSharedPreferences("log_status", 0).getInt(day(today), 0));
    }

    @Test
    public void commandOffWifiWaitsForWifiAtTheNextStart() throws Exception {
        ApmLog.w("net", "weak network");
        String today = today();
        Intent intent = new Intent(app, OfflineLoganReceiver.class);
        intent.putExtra("action", 991100);
        intent.putExtra("data", "{\"date\":[\"" + today + "\"],\"version\":1}");
        int before = server.store().calls("applogs").size();
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);

        assertEquals(before, server.store().calls("applogs").size());
        assertEquals(0, app.getSharedPreferences("log_status", 0).getInt(day(today), 0));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        OfflineLoganReceiver.uploadHistoryLogs(app);

        assertEquals(before + 1, awaitUploads(before + 1).size());
        assertEquals(1, app.getSharedPreferences("log_status", 0).getInt(day(today), 0));
        assertEquals("", app.getSharedPreferences("log_status", 0).getString("logan_history", ""));
    }
}
