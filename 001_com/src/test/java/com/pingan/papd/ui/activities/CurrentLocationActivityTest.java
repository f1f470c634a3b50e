package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.entity.SnsPoi;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreMiscHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The current-location picker: for a position it lists "no location", the city and the places
 * around it that the gateway answers, the previous choice checked in place of its match; a place
 * goes back as "city·place".
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentLocationActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void placesAroundAreListedAndAPlaceGoesBack() throws Exception {
        PapdCoreMiscHandlers.putPlace(server.store(), "人民公园", "上海市", 31.232, 121.475);
        PapdCoreMiscHandlers.putPlace(server.store(), "南京东路", "上海市", 31.236, 121.476);
        PapdCoreMiscHandlers.putPlace(server.store(), "西湖", "杭州市", 30.25, 120.15);
        SnsPoi last = new SnsPoi();
        last.name = "南京东路";

        Intent intent = CurrentLocationActivity.createIntent(RuntimeEnvironment.getApplication(), 31.23, 121.47, last);
        CurrentLocationActivity screen = Robolectric.buildActivity(CurrentLocationActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_locations);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(4, list.getAdapter().getCount());
        assertEquals("不显示位置", ((SnsPoi) list.getItemAtPosition(0)).name);
        assertEquals("上海市", ((SnsPoi) list.getItemAtPosition(1)).name);
        SnsPoi checked = (SnsPoi) list.getItemAtPosition(2);
        assertEquals("南京东路", checked.name);
        assertTrue(checked.isChecked);
        assertEquals("人民公园", ((SnsPoi) list.getItemAtPosition(3)).name);

        list.performItemClick(null, 3, 3);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("上海市" + screen.getString(R.string.health_point) + "人民公园",
                shadow.getResultIntent().getStringExtra("loc_string_extras"));
        assertTrue(screen.isFinishing());
    }
}
