package com.pingan.papd.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A log pick-up command (broadcast action 991100 with the days to send) makes the APM agent read
 * those days' Logan files and upload their records to the log server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineLoganReceiverTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        ApmConfig config = new ApmConfig.Builder()
                .setEnableTracer(false)
                .setPathPath(app.getExternalFilesDir(null).getAbsolutePath())
                .setUrl("http://127.0.0.1:" + port + "/applogs/a.gif")
                .build();
        ApmAgent.getApmAgent().enable(true);
        ApmAgent.getApmAgent().init(app, config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickupCommandUploadsTheDaysLogs() throws Exception {
        ApmLog.i("consult", "doctor answered\tin time");

        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Intent intent = new Intent(app, OfflineLoganReceiver.class);
        intent.putExtra("action", 991100);
        intent.putExtra("data", "{\"date\":[\"" + today + "\"],\"force\":true,\"version\":1}");
        app.sendBroadcast(intent);

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && server.store().calls("applogs").isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<Map<String, String>> uploads = server.store().calls("applogs");
        assertEquals(1, uploads.size());

        byte[] zipped = Base64.decode(URLDecoder.decode(uploads.get(0).get("body"), "utf-8"), Base64.NO_WRAP);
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
        assertEquals(1, records.size());
        JSONObject record = records.getJSONObject(0);
        assertEquals("off", record.getString("t"));
        assertEquals("doctor answeredin time", record.getJSONObject("c").getString("c"));
        assertEquals("consult", record.getJSONObject("c").getString("t"));
        String day = today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6);
        assertEquals(1, app.getSharedPreferences("log_status", 0).getInt(day, 0));
    }
}
