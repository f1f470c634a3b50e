package com.pingan.papd.medical.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityMedical;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The medical home's cards that the landing page's booths ask for (MainActivityMedical, tab 0): the
 * signed-in user's revisit, the page's gift cards and the purchased services (consultAssist.consultRevisit,
 * consultAssist.getDynamicBoothsInfo, octopus.queryIcons), and the news card's follow tab
 * (consultAssist.getMyFavoriteDoctorHeadLineAccounts, headline.searchInfoList).
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalHomeBoothsTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> shownTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    private static JsonObject card(String kind, String title) {
        return json("{\"widgetClassType\":\"widgetclass-" + kind + "\",\"contentClassType\":\"contentclass-" + kind
                + "\",\"showTitle\":true,\"widgetTitle\":{\"title\":\"" + title + "\"},\"widgetContent\":{}}");
    }

    @Test
    public void theBoothsCardsShowTheUsersRevisitTheGiftsAndTheServices() throws Exception {
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-revisit", card("revisitreminder", "复诊提醒"));
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-gift", card("drawguarantee", "健康礼包"));
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-service", card("purchasedservice", "我的服务"));
        server.store().put("revisit", String.valueOf(uid), json("{\"detailList\":[{\"deptName\":\"妇科\",\"revisitTimeText\":\"下周一\"}]}"));
        server.store().put("dynamicBooths", "privateDoctor_homepage", json("{\"value\":[{\"type\":1,\"title\":\"问诊礼包\",\"subTitle\":\"免费一次\"}]}"));
        server.store().put("octopusIcons", "MP01", json("{\"value\":[{\"title\":\"我的处方\",\"icon\":\"a.png\",\"jumpUrl\":\"pajk://x\"}]}"));

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        waitUntil(() -> shownTexts(list).containsAll(java.util.Arrays.asList("科室：妇科", "问诊礼包", "我的处方")));

        List<String> texts = shownTexts(list);
        assertTrue(texts.toString(), texts.contains("科室：妇科"));
        assertTrue(texts.toString(), texts.contains("问诊礼包"));
        assertTrue(texts.toString(), texts.contains("我的处方"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theGiftBannerLeavesTheCardsMarginOnEachSide() throws Exception {
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-gift", card("drawguarantee", "健康礼包"));
        server.store().put("dynamicBooths", "privateDoctor_homepage", json("{\"value\":[{\"type\":1,\"title\":\"问诊礼包\",\"subTitle\":\"免费一次\"}]}"));

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        waitUntil(() -> shownTexts(list).contains("问诊礼包"));

        // 12dp on each side at density 2: (width - 48px) / 3
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((width - 48) / 3, activity.findViewById(R.id.bg_banner).getLayoutParams().height);
    }

    @Test
    public void theNewsCardsFollowTabListsTheFollowedDoctorsHeadlines() throws Exception {
        PapdMedicalHandlers.putLandingBooth(server.store(), "phys-consult-normal", "booth-news", json(
                "{\"widgetClassType\":\"widgetclass-doctorheadline\",\"contentClassType\":\"contentclass-doctorheadline\","
                        + "\"widgetContent\":{\"title\":\"医生头条\",\"tabText1\":\"推荐\",\"tabText2\":\"关注\"}}"));
        PapdMedicalHandlers.putRecommendHeadline(server.store(), "Dr_HLHome_ContentFeed", 1, "推荐的头条", "http://127.0.0.1/files/h.png");
        server.store().put("favoriteHeadLineAccounts", String.valueOf(uid), json("{\"value\":[3002]}"));
        server.store().put("accountHeadline", "9101", json("{\"id\":9101,\"publisherId\":3002,\"type\":1,\"title\":\"关注的医生的头条\","
                + "\"images\":[\"http://127.0.0.1/files/h.png\"],\"showType\":\"ONE_IMAGE\",\"headlineType\":\"ARTICLE\",\"gmtPublished\":5}"));
        server.store().put("accountHeadline", "9102", json("{\"id\":9102,\"publisherId\":4004,\"type\":1,\"title\":\"别的账号的头条\","
                + "\"images\":[\"http://127.0.0.1/files/h.png\"],\"showType\":\"ONE_IMAGE\",\"headlineType\":\"ARTICLE\",\"gmtPublished\":6}"));

        MainActivityMedical activity = Robolectric.buildActivity(MainActivityMedical.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recycler);
        waitUntil(() -> shownTexts(list).contains("推荐的头条"));
        View card = activity.findViewById(R.id.mmp_dn_layout);
        View follow = card.findViewById(R.id.layoutTab2);
        follow.performClick();
        waitUntil(() -> shownTexts(list).contains("关注的医生的头条"));

        List<String> texts = shownTexts(list);
        assertTrue(texts.toString(), texts.contains("关注的医生的头条"));
        assertTrue(texts.toString(), !texts.contains("别的账号的头条"));
    }
}
