package com.pingan.papd.ui.views.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHomeHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The jigsaw home's paid-service widget: it lists the purchased services that the gateway gives
 * the user, and a service's link opens in the web page screen, also after a tap on a service
 * this version does not support.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidServiceViewTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        uid = login.uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject service(String type, String title, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("serviceItemType", type);
        item.addProperty("title", title);
        item.addProperty("url", url);
        item.addProperty("isAvailable", true);
        return item;
    }

    @Test
    public void listsPurchasedServicesAndOpensALink() throws Exception {
        JsonArray services = new JsonArray();
        services.add(service("LINK_URL", "血压管理", "http://127.0.0.1/h5/bp"));
        services.add(service("SERVICE_EXAMINATION", "体检套餐", null));
        PapdCoreHomeHandlers.putPurchasedServices(server.store(), uid, services);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaidServiceView view = new PaidServiceView(activity);
        activity.setContentView(view);
        view.startLoading(activity);
        GridView grid = null;
        for (int i = 0; i < 500 && (grid == null || grid.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            grid = (GridView) view.findViewById(R.id.my_service_list_grid_view);
        }
        assertNotNull(grid.getAdapter());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());
        TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.service_name);
        assertEquals("血压管理", name.getText().toString());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/bp", web.getStringExtra("web_url"));
    }

    @Test
    public void afterAnUnsupportedServiceTheNextServiceStillOpens() throws Exception {
        JsonArray services = new JsonArray();
        services.add(service("SERVICE_UNKNOWN_KIND", "新服务", null));
        services.add(service("LINK_URL", "血压管理", "http://127.0.0.1/h5/bp"));
        PapdCoreHomeHandlers.putPurchasedServices(server.store(), uid, services);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaidServiceView view = new PaidServiceView(activity);
        activity.setContentView(view);
        view.startLoading(activity);
        GridView grid = null;
        for (int i = 0; i < 500 && (grid == null || grid.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            grid = (GridView) view.findViewById(R.id.my_service_list_grid_view);
        }

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(activity.getString(R.string.toast_function_not_supported), ShadowToast.getTextOfLatestToast());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("http://127.0.0.1/h5/bp", web.getStringExtra("web_url"));
    }
}
