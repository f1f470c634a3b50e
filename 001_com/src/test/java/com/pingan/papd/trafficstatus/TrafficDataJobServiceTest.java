package com.pingan.papd.trafficstatus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pingan.papd.trafficstatus.dao.ITrafficData;
import com.pingan.papd.trafficstatus.db.PajkAppTrafficDb;
import com.pingan.papd.trafficstatus.entity.TrafficData;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * The traffic statistics job of the start (StartupManager.initBackgroundTasks starts types 2 and
 * 1): the daily traffic rows of the Room database that are a day old or more are reported and
 * removed; today's row stays for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficDataJobServiceTest {

    private static TrafficData row(String date, long rx) {
        TrafficData data = new TrafficData();
        data.date = date;
        data.rxTotal = rx;
        data.txTotal = rx / 2;
        data.networkType = "wifi";
        return data;
    }

    @Test
    public void oldTrafficRowsAreReportedAndRemoved() throws Exception {
        PajkAppTrafficDb.setContext(RuntimeEnvironment.getApplication());
        ITrafficData dao = PajkAppTrafficDb.getInstance().getTrafficData();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(System.currentTimeMillis());
        String threeDaysAgo = day.format(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        dao.insert(row(threeDaysAgo, 4096), row(today, 1024));

        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // the services the app started when it was created (step counting) are not the task's
        app.clearStartedServices();
        TrafficDataTaskUtil.startTasks(RuntimeEnvironment.getApplication(), Arrays.asList(2, 1));
        Intent started = app.getNextStartedService();
        assertEquals(TrafficDataJobService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("TrafficData", -1));

        Robolectric.buildService(TrafficDataJobService.class, started).create().startCommand(0, 1);
        List<TrafficData> left = dao.getAll();
        long end = System.currentTimeMillis() + 10000;
        while (left.size() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            left = dao.getAll();
        }
        assertEquals(1, left.size());
        assertEquals(today, left.get(0).date);
        assertEquals(1024, left.get(0).rxTotal);
    }
}
