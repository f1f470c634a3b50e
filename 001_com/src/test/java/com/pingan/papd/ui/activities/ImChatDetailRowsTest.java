package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.im.core.ImService;
import com.pingan.papd.R;

import java.io.File;
import java.lang.reflect.Field;

import localserver.xmpp.LocalXmppServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

/**
 * The old chat with 张医生 as the seed's first user (10001) opens it: the IM service fetches the
 * messages kept while the user was offline, and the chat shows the close card of his earlier
 * consultation (its rating and comment) and the picture the doctor sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImChatDetailRowsTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(10001L, "unused");

    private GatewayServer server;
    private ServiceController<ImService> serviceController;

    @After
    public void tearDown() {
        if (serviceController != null) {
            serviceController.destroy();
        }
        server.stop();
    }

    @Test
    public void theChatShowsTheCloseCardAndTheDoctorsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start sets up the image loader
        ImageLoaderUtil.getImageLoader(app);
        server = GatewayServer.startForApp(new File("stubs/gateway-seed.json"));
        Field instance = NetManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        String token = server.store().newToken(10001L);
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 10001L;
        login.token = token;
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, 10001L);
        SharedPreferenceUtil.setUserTokenAndExpireTime(app, token, System.currentTimeMillis() + 3600000L);
        xmpp.server.addUser("10001", token);

        Intent connect = new Intent(app, ImService.class).setAction(ImService.INTENT_ACTION_CONNECT_AGAIN);
        serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));
        Intent open = new Intent(app, ImChatDetailActivity.class).putExtra("doctor_id", 2002L)
                .putExtra("doctor_name", "张医生");
        final ImChatDetailActivity chat = Robolectric.buildActivity(ImChatDetailActivity.class, open).setup().get();
        idleUntil(() -> chat.messageAdapter != null && chat.messageAdapter.getCount() == 2);

        View close = null;
        View picture = null;
        for (int i = 0; i < 2; i++) {
            View row = chat.messageAdapter.getView(i, null, chat.messageListView);
            if (texts(row).contains("回复很及时，讲得很清楚")) {
                close = row;
            } else {
                picture = row;
            }
        }
        ImageView rating = (ImageView) close.findViewById(R.id.imgAppraise);
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(colour(app.getDrawable(R.drawable.enquiry_house_evaluation_fcmy_nor)), colour(rating.getDrawable()));

        final ImageView image = (ImageView) picture.findViewById(R.id.item_chat_riv_img);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
        // each message shows once, whether the chat read it from the store or heard of the sync
        assertEquals(2, chat.messageAdapter.getCount());
    }

    private static int colour(Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
