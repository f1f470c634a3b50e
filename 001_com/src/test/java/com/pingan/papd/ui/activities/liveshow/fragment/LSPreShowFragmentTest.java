package com.pingan.papd.ui.activities.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers;
import com.pingan.papd.R;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The live show's preview tab: it lists the upcoming shows of the gateway (hm.listPreview); the
 * row's button books a show (hm.previewAction) and the row then shows the booking and offers to
 * cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class LSPreShowFragmentTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000001");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void previewTabListsUpcomingShowsAndBooksOne() throws Exception {
        PapdCoreLiveHandlers.putPreview(server.store(), 31, 9101, "高血压用药答疑", "张医生", 1893456000000L);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSPreShowFragment fragment = LSPreShowFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.plist))
                .getRefreshableView();
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return list.getCount() - list.getHeaderViewsCount() > 0;
            }
        });
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());
        final int row = list.getHeaderViewsCount();
        android.view.View item = list.getAdapter().getView(row, null, list);
        assertEquals("高血压用药答疑", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("张医生", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        TextView button = (TextView) item.findViewById(R.id.tv_preview);
        assertEquals(host.getString(R.string.ls_preview_book), button.getText().toString());

        button.performClick();
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return server.store().get(PapdCoreLiveHandlers.KIND_PREVIEW_ORDER, "31:" + MobileApiConfig.GetInstant().getUserId()) != null
                        && !server.store().calls("hm.previewAction").isEmpty();
            }
        });
        assertEquals("1", server.store().calls("hm.previewAction").get(0).get("actionType"));
        waitFor(new Condition() {
            @Override
            public boolean met() {
                TextView b = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_preview);
                return b.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.ls_preview_cancel));
            }
        });
        item = list.getAdapter().getView(row, null, list);
        assertEquals(host.getString(R.string.ls_preview_cancel),
                ((TextView) item.findViewById(R.id.tv_preview)).getText().toString());
        assertEquals(host.getString(R.string.ls_preview_order_num, 1),
                ((TextView) item.findViewById(R.id.tv_count)).getText().toString());
        assertNotNull(fragment.getView());
    }
}
