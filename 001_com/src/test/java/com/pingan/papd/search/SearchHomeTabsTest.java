package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The search home as it opens: its tabs are the kinds the gateway holds something to find in
 * (skydive.searchPropertyV3), and the first tab's hot words come under a title naming the tab
 * (skydive.hotWordInfoV3's showText, which the hot word view reads).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTabsTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void tabsAreTheSearchableKindsAndHotWordsComeUnderTheirTabsTitle() throws Exception {
        PapdMedicalHandlers.putDoctor(server.store(), 201, "王医生", "呼吸内科", "市一医院");
        PapdMedicalHandlers.putHeadline(server.store(), "401", "秋季防感冒");
        PapdMedicalHandlers.putHotWord(server.store(), PapdMedicalHandlers.TAB_DOCTOR, "王医生");
        PapdMedicalHandlers.putHotWord(server.store(), PapdMedicalHandlers.TAB_DRUG, "感冒灵");

        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        List<String> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!shown.contains("医生热搜") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shown.clear();
            texts(search.getWindow().getDecorView(), shown);
        }
        assertEquals("[Search, 医生, 头条, 医生热搜, Hotword change, 王医生]", shown.toString());
    }
}
