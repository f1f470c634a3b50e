package com.ixrovo.modulevip.ui.fragments.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.modulevip.R;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The VIP mine page shows the signed-in user's profile, wealth, order counts and doctor services
 * that the gateway answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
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

    @Test
    public void showsTheUsersProfileWealthOrdersAndServicesFromTheGateway() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("nick", "小明");
        PapdHealthHandlers.putProfile(server.store(), uid, profile);
        JsonObject wealth = new JsonObject();
        wealth.addProperty("cash", 12345);
        wealth.addProperty("giftCard", 0);
        wealth.addProperty("cardCoupon", 3);
        wealth.addProperty("couponNum", 7);
        wealth.addProperty("hasNewCoupon", false);
        server.store().put("wealth", String.valueOf(uid), wealth);
        JsonObject pair = new JsonObject();
        pair.addProperty("key", "WAITING_PAY");
        pair.addProperty("count", 2);
        JsonArray pairs = new JsonArray();
        pairs.add(pair);
        JsonObject orders = new JsonObject();
        orders.add("value", pairs);
        server.store().put("orderCount", String.valueOf(uid), orders);
        JsonObject showcase = new JsonObject();
        showcase.addProperty("title", "家庭医生");
        showcase.addProperty("operationContent", "pajk://setting_view_show?");
        JsonArray showcases = new JsonArray();
        showcases.add(showcase);
        JsonObject booth = new JsonObject();
        booth.addProperty("code", "PRIVATE_MINE_DOCTOR_SERVICES_BODY");
        booth.add("showcases", showcases);
        server.store().put("booth", "PRIVATE_MINE_DOCTOR_SERVICES_BODY", booth);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = MineFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("小明", ((TextView) root.findViewById(R.id.user_name)).getText().toString());
        assertEquals("123.45", ((TextView) root.findViewById(R.id.cash_number)).getText().toString());
        assertEquals("7", ((TextView) root.findViewById(R.id.coupon_number)).getText().toString());
        List<String> texts = new ArrayList<>();
        collectTexts(root.findViewById(R.id.mine_order_view), texts);
        assertTrue(texts.toString(), texts.contains("待付款 2"));
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 4000);
        texts.clear();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains("家庭医生"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
