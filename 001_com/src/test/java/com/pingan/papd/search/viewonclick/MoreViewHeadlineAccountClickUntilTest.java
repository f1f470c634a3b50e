package com.pingan.papd.search.viewonclick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.search.R;
import com.pingan.papd.search.Search2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "more" entry of the headline accounts switches the search screen to the tab it names.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreViewHeadlineAccountClickUntilTest {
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
    public void moreSwitchesToTheNamedTab() throws Exception {
        PapdMedicalHandlers.putDoctor(server.store(), 201, "王医生", "呼吸内科", "市一医院");
        PapdMedicalHandlers.putHeadline(server.store(), "401", "秋季防感冒");
        Search2Activity search = Robolectric.buildActivity(Search2Activity.class).setup().get();
        ViewPager pager = (ViewPager) search.findViewById(R.id.pager);
        long end = System.currentTimeMillis() + 10000;
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        new MoreViewHeadlineAccountClickUntil("" + PapdMedicalHandlers.TAB_HEADLINE, search).onMoreClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
