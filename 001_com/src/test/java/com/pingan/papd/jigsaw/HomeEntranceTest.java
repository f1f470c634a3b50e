package com.pingan.papd.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.DoctorHallActivity;
import com.pingan.papd.ui.activities.fda.FamousDoctorListActivity;
import com.pingan.papd.ui.views.SYBannerViewNew;
import com.pingan.papd.ui.views.widget.FuncEntranceView;
import com.pingan.papd.ui.views.widget.MultiFuncEntranceView;
import com.pingan.papd.ui.views.widget.NewAdEntranceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The entrance widgets of the old home page: they register with the page's JigSawController,
 * which loads their booths from the gateway and hands each of them the list; the ad entrance
 * loads its banner and notice booths through its own controller.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntranceTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void putBooth(String code, String... titles) {
        JsonObject booth = new JsonObject();
        booth.addProperty("code", code);
        JsonArray showcases = new JsonArray();
        for (String title : titles) {
            JsonObject showcase = new JsonObject();
            showcase.addProperty("title", title);
            showcase.addProperty("summary", title + " summary");
            showcase.addProperty("imgUrl", "img/" + title + ".png");
            showcase.addProperty("operation", "DEPARTMENT_LIST");
            showcases.add(showcase);
        }
        booth.add("showcases", showcases);
        PapdCoreHandlers.putBooth(server.store(), booth);
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.func_big_title)).getText().toString();
    }

    @Test
    public void functionEntrancesShowTheGatewaysEntranceBooth() throws Exception {
        putBooth("APP_MAINPAGE_ENTRANCE", "问医生", "买药", "体检", "挂号");
        JigSawController controller = new JigSawController(app, new Handler(Looper.getMainLooper()));
        FuncEntranceView func = new FuncEntranceView(app);
        MultiFuncEntranceView multi = new MultiFuncEntranceView(app);
        func.setJigSawController(controller);
        multi.setJigSawController(controller);

        controller.refresh(app);
        waitUntil(() -> "问医生".equals(title(func.findViewById(R.id.func_entrance_item1))));

        assertEquals("问医生", title(func.findViewById(R.id.func_entrance_item1)));
        assertEquals("买药", title(func.findViewById(R.id.func_entrance_item2)));
        assertEquals("体检", title(func.findViewById(R.id.func_entrance_item3)));
        assertEquals(View.VISIBLE, func.findViewById(R.id.func_entrance_item3).getVisibility());
        // the multi entrance shows the first in its own slot and the other three below it
        assertEquals("问医生", title(multi.findViewById(R.id.func_entrance_item1)));
        android.view.ViewGroup more = (android.view.ViewGroup) multi.findViewById(R.id.ll_container);
        assertEquals(3, more.getChildCount());
        assertEquals("挂号", title(more.getChildAt(2)));
        assertEquals(1, server.store().calls("hm.getMultiBooths").size());
    }

    @Test
    public void noEntranceBoothShowsTheBuiltInEntrances() throws Exception {
        JigSawController controller = new JigSawController(app, new Handler(Looper.getMainLooper()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FuncEntranceView func = new FuncEntranceView(activity);
        func.setJigSawController(controller);

        controller.refresh(app);
        waitUntil(() -> server.store().calls("hm.getMultiBooths").size() == 1
                && "免费问诊".equals(title(func.findViewById(R.id.func_entrance_item1))));

        assertEquals("免费问诊", title(func.findViewById(R.id.func_entrance_item1)));
        assertEquals("健康商城", title(func.findViewById(R.id.func_entrance_item3)));
        // the built-in free consult and famous doctor entrances open the doctor hall and the famous doctors
        func.findViewById(R.id.func_entrance_item1).performClick();
        assertEquals(DoctorHallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        func.findViewById(R.id.func_entrance_item2).performClick();
        assertEquals(FamousDoctorListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adEntranceShowsTheTopBannerOfTheGateway() throws Exception {
        putBooth("APP_HOME_TOP", "a", "b", "c");
        putBooth("APP_HOME_NOTICE", "notice 1", "notice 2");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewAdEntranceView ad = new NewAdEntranceView(activity);
        ad.setActivity(activity);
        ad.setJigSawController(new JigSawController(activity, new Handler(Looper.getMainLooper())));

        ad.updateData(activity);
        waitUntil(() -> ad.findViewById(R.id.banner_sy_view) != null);

        SYBannerViewNew banner = (SYBannerViewNew) ad.findViewById(R.id.banner_sy_view);
        AKCirclePageAdapter pages = (AKCirclePageAdapter) ((ViewPager) banner.findViewById(R.id.banner_view_pager)).getAdapter();
        assertEquals(3, pages.getData().size());
        assertEquals("b", ((RCShowcase) pages.getData().get(1)).title);
        assertEquals(1, server.store().calls("hm.getMultiBooths").size());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.marqueen_notice).getVisibility());
        ad.onDestroyView();
    }
}
