package com.pingan.papd.mpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.advertmodule.util.cache.JSonFileCache;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdHealthHandlers;
import com.pingan.papd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal doctor main page: hosted in an activity, it loads the signed-in user's page
 * (consultAssist.queryHomePageInfo) and the page's dynamic modules from the gateway and lists
 * their cards: the members card, the head modules, the doctor chats, the dynamic modules, the tail
 * modules, then the bottom row, with the float ball over them; the health news of the message boxes joins the list when it is
 * stored; a page that fails to load shows the error view, whose button loads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PDMainPageFragmentTest {
    private GatewayServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000077");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        uid = user.get("uid").getAsLong();
        login.uid = uid;
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // the page's file cache lies in this test's cache folder
        JSonFileCache.cacheDir = null;
    }

    @After
    public void tearDown() {
        server.stop();
        MessageDatabase.destroyInstance();
    }

    private PDMainPageFragment startPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PDMainPageFragment page = new PDMainPageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idleFor(3000);
        return page;
    }

    private static String rowTypes(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        return java.util.Arrays.toString(types);
    }

    private static List<String> shownTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        return shown;
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void thePageListsTheCardsOfTheGatewaysMainPage() throws Exception {
        PapdHealthHandlers.putPdHomePage(server.store(), uid, new JsonParser().parse("{"
                + "\"personListModule\":{\"title\":\"家庭成员\",\"personList\":[{\"personId\":7,\"nickName\":\"妈妈\"}]},"
                + "\"dialogListModule\":{"
                + "\"headModules\":[{\"title\":\"签约医生\",\"jumpUrl\":\"pajk://sign\"}],"
                + "\"dialogList\":[{\"entranceDoctorId\":11,\"personId\":7,\"doctorName\":\"王医生\",\"lastMessageContent\":\"记得复查\"}],"
                + "\"tailModules\":[{\"title\":\"在线客服\",\"jumpUrl\":\"pajk://service\"}],"
                + "\"floatModules\":[{\"avatar\":\"kf.png\",\"jumpUrl\":\"pajk://kf\"}]}}").getAsJsonObject());
        PapdHealthHandlers.putPdDynamicModules(server.store(), "privateDoctor_homepage",
                new JsonParser().parse("[{\"title\":\"体检报告解读\",\"jumpUrl\":\"pajk://report\"}]").getAsJsonArray());

        PDMainPageFragment page = startPage();

        assertEquals("privateDoctor_homepage",
                server.store().calls("consultAssist.queryHomePageInfo").get(0).get("serveFrom"));
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.main_recycler);
        // members card 2, head module 5, chat 1, dynamic module 8, tail module 7, bottom row 6
        assertEquals("[2, 5, 1, 8, 7, 6]", rowTypes(list));
        List<String> shown = shownTexts(list);
        for (String text : new String[]{"家庭成员", "签约医生", "王医生", "记得复查", "体检报告解读", "在线客服"}) {
            assertTrue(shown.toString(), shown.contains(text));
        }
        // the first float module is the float ball over the list
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.float_client).getVisibility());

        // a health news message box stored later joins the list before the bottom row
        MessageBoxItem news = new MessageBoxItem();
        news.msg_box_code = "HealthNews";
        news.msg_box_name = "健康快讯";
        news.msg_summary = "今日饮水提醒";
        news.msg_box_planes = 1;
        news.msg_time = System.currentTimeMillis();
        MessageDatabase.getInstance().messageBoxItemDao().insert(news);
        idleFor(3000);
        assertEquals("[2, 5, 1, 8, 7, 3, 6]", rowTypes(list));
        shown = shownTexts(list);
        assertTrue(shown.toString(), shown.contains("健康快讯"));
        assertTrue(shown.toString(), shown.contains("今日饮水提醒"));
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorViewWhoseButtonLoadsItAgain() throws Exception {
        // no page for this user yet: the gateway answers a page without modules
        PDMainPageFragment page = startPage();
        View refresh = page.getView().findViewById(R.id.btn_error_refresh);
        assertTrue(refresh != null && refresh.isShown());

        PapdHealthHandlers.putPdHomePage(server.store(), uid, new JsonParser().parse("{"
                + "\"dialogListModule\":{\"dialogList\":[{\"entranceDoctorId\":12,\"personId\":8,\"doctorName\":\"赵医生\"}]}}")
                .getAsJsonObject());
        refresh.performClick();
        idleFor(3000);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.main_recycler);
        assertEquals("[1, 6]", rowTypes(list));
        assertTrue(shownTexts(list).contains("赵医生"));
        assertTrue(!refresh.isShown());
    }
}
