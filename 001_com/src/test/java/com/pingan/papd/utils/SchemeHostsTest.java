package com.pingan.papd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixrovo.modulemessage.message.MessageDBUtil;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.video.launcher.activity.VideoDetailProxyActivity;
import com.ryg.dynamicload.internal.DLConstants;
import com.ixrovo.treasure.moduletreasure.TreasureDialogActivity;
import com.ixrovo.treasure.moduletreasure.c.IntentKeys;
import com.ixrovo.treasure.moduletreasure.model.TreasureBusinessInfo;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.pingan.schemerouter.activity.JkBaseWebViewPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Hosts the app builds and the route table now takes: the search and the treasure box get the
 * scheme's content, the medical page's short video opens its video screen, a doctor link opens the
 * doctor's page, a consult link the chat with that doctor, the clean-unread host marks the
 * doctor's message box read, and the router's web view module opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeHostsTest {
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

    /** as the scheme trampoline (SchemeActivity) runs a scheme */
    private Intent route(String url) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(url, SchemeUtil.executeScheme(null, page, url));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        return started != null ? started : shadowOf(app).getNextStartedActivity();
    }

    private static String scheme(String host, String content) {
        return "pajk://" + host + "?content=" + Uri.encode(content);
    }

    @Test
    public void searchAndTreasureBoxGetTheContent() {
        Intent search = route(scheme("search_view_show", "{\"key\":\"cold\",\"placeholder\":\"find a doctor\"}"));
        assertEquals(Search2Activity.class.getName(), search.getComponent().getClassName());
        assertEquals("cold", search.getStringExtra("search_key"));
        assertEquals("find a doctor", search.getStringExtra("search_tip"));

        Intent box = route(scheme("global_h5_treasurebox",
                "{\"pageId\":\"walk\",\"boxInfo\":{\"boxId\":77,\"boxType\":\"GOLD\"}}"));
        assertEquals(TreasureDialogActivity.class.getName(), box.getComponent().getClassName());
        TreasureBusinessInfo info = (TreasureBusinessInfo) box.getSerializableExtra(IntentKeys.extraBoxInfo);
        assertEquals(77, info.boxInfo.boxId);
        assertEquals("walk", info.pageId);
    }

    @Test
    public void videoDoctorAndConsultHostsOpenTheirScreens() {
        // what DNVideosAdapter fires for a video of the list
        Intent video = route("pajk://headline/shortVideo?content={\"postId\":9001,\"inType\":3,\"ids\":[9001,9002]}");
        assertEquals(VideoDetailProxyActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("com.ixrovo.videoshort.vod.shortvideo.VideoDetailActivity", video.getStringExtra(DLConstants.EXTRA_CLASS));
        assertEquals("9001", String.valueOf(video.getExtras().get("postId")));

        // the form the server sends in a doctor card
        Intent doctor = route("pajk://consult_doctordetail_jump?doctorId=3301");
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(3301L, doctor.getLongExtra("doctor_id", 0));

        // what the call screen fires when the user takes the doctor's call
        Intent chat = route(scheme("consult_consultchat_jump", "{\"chooseKey\":\"2002\",\"scene\":\"4\"}"));
        assertEquals(ImConsultChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2002L, chat.getLongExtra("chat_id", 0));
    }

    @Test
    public void cleanUnreadHostRemovesTheDoctorsMessageBox() throws Exception {
        MessageDatabase.setContext(app);
        MessageBoxItem box = new MessageBoxItem();
        box.msg_box_code = "2002";
        box.msg_count = 3;
        MessageDatabase.getInstance().messageBoxItemDao().insert(box);

        // what a doctor's IM page fires when it opens (UnReadConsultMsgUtils)
        assertTrue(SchemeUtil.executeScheme(null, app, scheme("consult_clean_unreadNumber", "{\"action\":1,\"entranceID\":\"2002\"}")));
        long end = System.currentTimeMillis() + 5000;
        while (MessageDBUtil.getMessageBox("2002") != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull(MessageDBUtil.getMessageBox("2002"));
        MessageDatabase.destroyInstance();
    }

    @Test
    public void webViewModuleOfTheRouterOpensItsLink() {
        Intent page = route(scheme("webview/link", "{\"url\":\"http://127.0.0.1/doc.html\"}"));
        assertEquals(JkBaseWebViewPage.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/doc.html", page.getStringExtra("base_openurl"));
    }
}
