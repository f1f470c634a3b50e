package com.pingan.papd.ui.views.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SimpleUserInfo;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.activity.ImageViewActivity;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.msg.AudioView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The consulting room's two lists as the room fills them: the record list (MessageAdapter) shows
 * the doctor's and the user's messages (text, picture, voice) and the consult request the user sent; the public list
 * (PublicAdapter) marks a message that failed and hands its resend to the room; the spectator
 * grid (SpectatorAdapter) names the room's members.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageListTest {

    private static MessageDd message(int msgType, long fromId, String text, int status) {
        MessageDd m = new MessageDd();
        m.msgType = msgType;
        m.fromId = fromId;
        m.msgText = text;
        m.status = status;
        return m;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void recordListShowsTheMessagesAndTheSentConsultRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        ArrayList<BaseMessageView> views = new ArrayList<BaseMessageView>();
        views.add(new ReceivedMsgView(message(1, 9, "请描述症状", 0)));
        views.add(new SendMsgView(message(1, 25, "头痛三天", -1)));
        views.add(new PutConsultingMessageDdSendedView(message(10020, 25,
                "{\"age\":30,\"description\":\"头痛\",\"gender\":\"MALE\"}", 0)));
        MessageDd picture = message(3, 25, null, 0);
        picture.msgImgUrl = "/sdcard/room/p1.jpg";
        views.add(new ImageSendMsgDdView(picture));
        MessageDd voice = message(2, 9, null, 0);
        voice.audioLength = 15;
        voice.msgAudioUrl = "/sdcard/room/v1.amr";
        views.add(new AudioReceivedMsgDdView(voice));
        list.setAdapter(new MessageAdapter(activity, views));

        assertEquals("请描述症状", ((TextView) row(list, 0).findViewById(R.id.tv_msg)).getText().toString());
        View sent = row(list, 1);
        assertEquals("头痛三天", ((TextView) sent.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.iv_failed).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.iv_loading).getVisibility());
        // sender 25 has the header of slot 25 % 12 = 1
        assertEquals(R.drawable.room_user_header_1, shadowOf(((android.widget.ImageView)
                sent.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
        // the request's age of 30 months shows as 2 years
        assertEquals("头痛(男,2)", ((TextView) row(list, 2).findViewById(R.id.awl_content)).getText().toString());

        // a sent picture opens the image viewer with its url; a voice message shows its length
        row(list, 3).findViewById(R.id.msg_image).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("/sdcard/room/p1.jpg", viewer.getStringExtra("imageUrls"));
        AudioView audio = (AudioView) row(list, 4).findViewById(R.id.audio_holder_view);
        assertEquals("15''", audio.getTimeLengthTextView().getText().toString());

        // a long press on the sent text offers copy; the first item puts the text on the clipboard
        sent.findViewById(R.id.tv_msg).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("头痛三天", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aSentConsultRequestWithoutAnAgeShowsAgeZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        ArrayList<BaseMessageView> views = new ArrayList<BaseMessageView>();
        views.add(new PutConsultingMessageDdSendedView(message(10020, 25,
                "{\"description\":\"头痛\",\"gender\":\"MALE\"}", 0)));
        list.setAdapter(new MessageAdapter(activity, views));

        assertEquals("头痛(男,0)", ((TextView) row(list, 0).findViewById(R.id.awl_content)).getText().toString());
    }

    @Test
    public void aFailedPublicMessageIsResentThroughTheRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        final BaseMessageView[] resent = new BaseMessageView[1];
        PublicMsgView failed = new PublicMsgView(message(1, 77, "医生您好", -1), new PublicMsgView.IResendLisenter() {
            @Override
            public void onCancel(BaseMessageView view) {
            }

            @Override
            public void onConfirm(BaseMessageView view) {
                resent[0] = view;
            }
        });
        ArrayList<BaseMessageView> views = new ArrayList<BaseMessageView>();
        views.add(failed);
        list.setAdapter(new PublicAdapter(activity, views));

        View row = row(list, 0);
        assertEquals("医生您好", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
        View status = row.findViewById(R.id.iv_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        status.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(failed, resent[0]);
    }

    @Test
    public void spectatorGridShowsTheNamesOfTheRoomsMembers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<SimpleUserInfo> users = new ArrayList<SimpleUserInfo>();
        SimpleUserInfo named = new SimpleUserInfo();
        named.nick = "李四";
        named.imgUrl = "tfs://u/1.jpg";
        users.add(named);
        users.add(new SimpleUserInfo());
        android.widget.GridView grid = new android.widget.GridView(activity);
        grid.setAdapter(new SpectatorAdapter(activity, users));

        assertEquals("李四", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_user)).getText().toString());
        assertEquals("", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_user)).getText().toString());
    }
}
