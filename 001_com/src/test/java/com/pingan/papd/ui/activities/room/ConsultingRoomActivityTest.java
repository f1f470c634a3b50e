package com.pingan.papd.ui.activities.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.HmSdkHandlers;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageDd;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The consulting room opened by its intent: the room's public messages stored on the phone show
 * in its public list, oldest first; the doctor's details from the gateway name the room in its
 * title and show the badge of his status.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultingRoomActivityTest {

    private static MessageDd roomMessage(long msgId, long roomId, String text) {
        MessageDd message = new MessageDd();
        message.msgId = msgId;
        message.chatId = roomId;
        message.fromId = 3003L;
        message.nickName = "病友";
        message.type = 1;
        message.msgType = 1;
        message.status = 3;
        message.msgText = text;
        message.msgSendDate = System.currentTimeMillis();
        return message;
    }

    @Test
    public void roomShowsItsStoredPublicMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start sets up the image loader
        ImageLoaderUtil.getImageLoader(app);
        ImDataManager data = ImDataManager.getInstance(app);
        data.addMessageDd(roomMessage(7001L, 77L, "医生什么时候上线"));
        data.addMessageDd(roomMessage(7002L, 77L, "大约十点"));

        ConsultingRoomActivity activity = Robolectric.buildActivity(ConsultingRoomActivity.class,
                new Intent(app, ConsultingRoomActivity.class)).setup().get();
        new RoomHistoryTask(activity, 77L).fireOnParallel();
        for (int i = 0; i < 100 && activity.publicListView.getAdapter() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, activity.publicListView.getVisibility());
        assertEquals(2, activity.publicListView.getAdapter().getCount());
        assertTrue(texts(activity.publicListView.getAdapter().getView(0, null, activity.publicListView))
                .contains("医生什么时候上线"));
        assertTrue(texts(activity.publicListView.getAdapter().getView(1, null, activity.publicListView))
                .contains("大约十点"));
    }

    @Test
    public void roomTitleNamesTheDoctorAndItsBadgeShowsHisStatus() throws Exception {
        GatewayServer server = GatewayServer.startForApp();
        try {
            JsonObject doctor = new JsonObject();
            doctor.addProperty("doctorId", 2002L);
            doctor.addProperty("name", "张医生");
            doctor.addProperty("userOnlineStatusEnums", "ONLINE");
            HmSdkHandlers.putDoctor(server.store(), doctor);
            Application app = RuntimeEnvironment.getApplication();
            ImageLoaderUtil.getImageLoader(app);

            ConsultingRoomActivity activity = Robolectric.buildActivity(ConsultingRoomActivity.class,
                    ConsultIntentFactory.createRoomIntent(app, 2002L)).setup().get();
            long end = System.currentTimeMillis() + 30000;
            while (activity.doctorProfile == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(app.getString(R.string.consulting_room_title, "张医生"),
                    ((TextView) activity.findViewById(R.id.title_bar_name)).getText().toString());
            assertEquals(View.VISIBLE, activity.statusView.getVisibility());
            // the online badge's colour, not the offline one's
            int shown = ((BitmapDrawable) activity.statusView.getBackground()).getBitmap().getPixel(0, 0);
            assertEquals(((BitmapDrawable) app.getDrawable(R.drawable.doctor_status_online)).getBitmap().getPixel(0, 0), shown);
            assertTrue(shown != ((BitmapDrawable) app.getDrawable(R.drawable.doctor_status_offline)).getBitmap().getPixel(0, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void tappingGroupChatShowsTheBottomBarOnTheScreen() throws Exception {
        GatewayServer server = GatewayServer.startForApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Field instance = NetManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // joining the room's group needs a signed-in user
            String token = server.store().newToken(1001L);
            Api_USER_LoginResp login = new Api_USER_LoginResp();
            login.uid = 1001L;
            login.token = token;
            MobileApiConfig.GetInstant().saveLoginModel(login);
            SharedPreferenceUtil.setUid(app, 1001L);
            SharedPreferenceUtil.setUserTokenAndExpireTime(app, token, System.currentTimeMillis() + 3600000L);
            JsonObject doctor = new JsonObject();
            doctor.addProperty("doctorId", 2002L);
            doctor.addProperty("name", "张医生");
            doctor.addProperty("userOnlineStatusEnums", "ONLINE");
            doctor.addProperty("roomId", 6002L);
            HmSdkHandlers.putDoctor(server.store(), doctor);
            HmSdkHandlers.putGroup(server.store(), 6002L, "张医生的诊室");
            ImageLoaderUtil.getImageLoader(app);

            ConsultingRoomActivity activity = Robolectric.buildActivity(ConsultingRoomActivity.class,
                    ConsultIntentFactory.createRoomIntent(app, 2002L)).setup().get();
            long end = System.currentTimeMillis() + 30000;
            // the chat mode buttons are enabled once the room's group is joined
            while (!activity.groupRadio.isEnabled() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.groupRadio.isEnabled());
            assertEquals(View.GONE, activity.bottomLayout.getVisibility());

            activity.groupRadio.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            assertEquals(R.id.radio_group, activity.chatModeGroup.getCheckedRadioButtonId());
            assertEquals(ChatMode.GROUP_CHAT, activity.chatMode);
            assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
            // the bar with its input and send lies on the screen, below both lists
            Rect bar = new Rect();
            assertTrue(activity.bottomLayout.getGlobalVisibleRect(bar));
            Rect screen = new Rect();
            activity.getWindow().getDecorView().getGlobalVisibleRect(screen);
            assertTrue(bar.height() > 0 && bar.bottom <= screen.bottom);
            Rect input = new Rect();
            assertTrue(activity.messageInput.getGlobalVisibleRect(input));
            Rect list = new Rect();
            activity.publicListView.getGlobalVisibleRect(list);
            assertTrue(list.bottom <= bar.top);
        } finally {
            server.stop();
        }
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
