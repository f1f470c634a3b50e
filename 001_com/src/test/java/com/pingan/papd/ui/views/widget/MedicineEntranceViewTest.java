package com.pingan.papd.ui.views.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreHomeHandlers;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.ui.activities.DoctorHallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The jigsaw home's medicine sale widgets: the module the gateway gives (its countdown cycle and
 * its products) shows as the product list with prices and as the time left in the cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineEntranceViewTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !text.equals(view.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheSaleModulesProductsAndTimeLeft() throws Exception {
        // a one-hour cycle that started 30 minutes ago
        JsonObject config = new JsonObject();
        config.addProperty("startTime", String.valueOf(System.currentTimeMillis() - 30 * 60 * 1000 - 500));
        config.addProperty("cycle", "3600");
        JsonObject inner = new JsonObject();
        inner.addProperty("doc", "限时特价");
        inner.addProperty("tag", "5折");
        JsonObject product = new JsonObject();
        product.addProperty("title", "感冒灵颗粒");
        product.addProperty("id", 11);
        product.addProperty("price", 1205);
        product.addProperty("origPrice", 1500);
        product.addProperty("content", inner.toString());
        JsonObject section = new JsonObject();
        section.addProperty("content", product.toString());
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject module = new JsonObject();
        module.addProperty("id", 7);
        module.addProperty("content", config.toString());
        module.add("sections", sections);
        PapdCoreHomeHandlers.putModule(server.store(), "CHOP_HAND", module);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MedicineEntranceView view = new MedicineEntranceView(activity);
        activity.setContentView(view);
        view.startLoading(activity);
        TextView minute = (TextView) view.findViewById(R.id.tv_minute);
        for (int i = 0; i < 500 && minute == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            minute = (TextView) view.findViewById(R.id.tv_minute);
        }
        waitFor(minute, "29");
        assertEquals("00", ((TextView) view.findViewById(R.id.tv_hour)).getText().toString());
        assertEquals("29", minute.getText().toString());

        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_medicine_list);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals("限时特价", ((TextView) holder.itemView.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("12.05", ((TextView) holder.itemView.findViewById(R.id.tv_price_now)).getText().toString());
        assertEquals("\u00A515.00", ((TextView) holder.itemView.findViewById(R.id.tv_price_original)).getText().toString());
        assertEquals("5", ((TextView) holder.itemView.findViewById(R.id.tv_tag_a)).getText().toString());

        // the sale entrance counts down the same cycle
        MedicineCutEntranceView cut = new MedicineCutEntranceView(activity, new ArrayList<String>());
        cut.startLoading(activity);
        TextView cutMinute = (TextView) cut.findViewById(R.id.tv_minute);
        waitFor(cutMinute, "29");
        assertEquals("29", cutMinute.getText().toString());
        assertTrue(server.store().calls("hm.getModuleByChannelAndPageTypeAndModuleType").size() >= 2);
    }

    @Test
    public void aMallBoothWithOnlyTwoShowcasesStillOpensItsEntries() throws Exception {
        JsonArray showcases = new JsonArray();
        JsonObject left = new JsonObject();
        left.addProperty("title", "问诊");
        left.addProperty("imgUrl", "img/left.png");
        left.addProperty("operation", "DEPARTMENT_LIST");
        showcases.add(left);
        JsonObject middle = new JsonObject();
        middle.addProperty("title", "药品");
        middle.addProperty("imgUrl", "img/middle.png");
        showcases.add(middle);
        JsonObject booth = new JsonObject();
        booth.addProperty("code", "HEALTH_MALL");
        booth.add("showcases", showcases);
        PapdCoreHandlers.putBooth(server.store(), booth);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MedicineCutEntranceView cut = new MedicineCutEntranceView(activity, new ArrayList<String>());
        activity.setContentView(cut);
        JigSawController controller = new JigSawController(activity, new Handler(Looper.getMainLooper()));
        controller.addWidget(cut);
        controller.refresh(activity);
        View leftEntry = cut.findViewById(R.id.ll_left);
        for (int i = 0; i < 500 && !leftEntry.hasOnClickListeners(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cut.findViewById(R.id.ll_middle_top).hasOnClickListeners());
        leftEntry.performClick();
        assertEquals(DoctorHallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
