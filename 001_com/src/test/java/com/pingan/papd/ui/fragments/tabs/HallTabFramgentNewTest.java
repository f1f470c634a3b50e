package com.pingan.papd.ui.fragments.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHallHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hall tab as the home's pager shows it: the pager tells the tab that it is shown before the
 * tab is attached to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HallTabFramgentNewTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        ImageLoaderUtil.getImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTabFirstShownBeforeItIsAttachedLoadsItsDoctorsWhenShownAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000021");
        SharedPreferenceUtil.setUid(app, user.get("uid").getAsLong());
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", 11);
        doctor.addProperty("name", "王明");
        HmSdkHandlers.putDoctor(server.store(), doctor);
        PapdCoreHallHandlers.putHallTag(server.store(), 7, "高血压", 11);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final HallTabFramgentNew hall = new HallTabFramgentNew();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? hall : new Fragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // the user turns to the other page and back to the hall
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        ListView list = hall.refreshListView.getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == list.getHeaderViewsCount() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());
    }
}
