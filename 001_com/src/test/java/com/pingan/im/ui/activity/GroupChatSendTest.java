package com.pingan.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.lidroid.xutils.DbUtils;
import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImService;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.R;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.ui.activities.MessageActivity;
import com.pingan.papd.ui.fragments.MessageFragment;
import com.pingan.papd.utils.DbHelper;

import java.util.ArrayList;
import java.util.List;

import localserver.xmpp.LocalXmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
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
 * The group dialogue the message list opens (MessageActivity, form type 2): it gets the chat's id
 * and name, the texts typed there go to the group over XMPP, and a member's reply shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupChatSendTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private ServiceController<ImService> serviceController;

    @After
    public void tearDown() {
        if (serviceController != null) {
            serviceController.destroy();
        }
    }

    @Test
    public void textsTypedInTheGroupOpenedFromTheMessageListReachTheGroupAndAReplyShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImCore.init(app, new BasicGlobalProcessListener() {
            @Override
            public long getUserId() {
                return 1001L;
            }

            @Override
            public String getUserToken() {
                return "token-1001";
            }
        });
        Intent connect = new Intent(app, ImService.class).setAction(ImService.INTENT_ACTION_CONNECT_AGAIN);
        serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        idleUntil(service::isLogined);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));

        DbUtils db = DbHelper.getDbUtils(app);
        MessageQueueItem row = new MessageQueueItem();
        row.setMessage_type(3);
        row.setMessage_id(2002L);
        db.save(row);
        DoctorProfile doctor = new DoctorProfile();
        doctor.doctorId = 2002L;
        doctor.name = "王医生";
        db.save(doctor);
        MessageIm last = new MessageIm();
        last.msgId = 9001L;
        last.chatId = 2002L;
        last.fromId = 2002L;
        last.toId = 1001L;
        last.type = 1;
        last.msgText = "大家好";
        last.msgSendDate = System.currentTimeMillis();
        ImDataManager.getInstance(app).addMessageIm(last);

        MessageActivity list = Robolectric.buildActivity(MessageActivity.class,
                new Intent(app, MessageActivity.class).putExtra(MessageFragment.EXTRA_FORM_TYPE, 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), open.getComponent().getClassName());

        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, open).setup().get();
        assertEquals(2002L, chat.getChatId());
        assertEquals("王医生", chat.getChatName());
        final ListView messages = (ListView) chat.findViewById(R.id.lv_list);
        idleUntil(() -> chat.getUiManager().getImService() != null);
        EditText input = (EditText) chat.findViewById(R.id.im_bottom_input);
        input.setText("今天量了血压");
        chat.findViewById(R.id.im_bottom_send).performClick();
        input.setText("一百二");
        chat.findViewById(R.id.im_bottom_send).performClick();
        assertEquals("", input.getText().toString());

        idleUntil(() -> groupMessages().size() == 2);
        assertTrue(groupMessages().get(0).contains("今天量了血压"));
        assertTrue(groupMessages().get(1).contains("一百二"));

        XMPPTCPConnection member = xmpp.connectUser("2002", "token-2002");
        Message reply = new Message("1001@localhost/android", Message.Type.groupchat);
        reply.setBody("{\"action\":2,\"data\":{\"fromId\":2002,\"groupId\":2002,\"type\":3,"
                + "\"subType\":1,\"content\":\"血压正常\",\"feature\":\"{\\\"c1\\\":\\\"王医生\\\"}\"}}");
        JivePropertiesManager.addProperty(reply, "messageId", "7001");
        JivePropertiesManager.addProperty(reply, "gmtCreate", String.valueOf(System.currentTimeMillis()));
        member.sendStanza(reply);
        idleUntil(() -> rows(messages) == 3);
        assertEquals("血压正常", rowText(messages, 2));
        member.disconnect();
    }

    /** The group messages the XMPP stand-in routed to group 2002. */
    private List<String> groupMessages() {
        List<String> found = new ArrayList<>();
        for (String stanza : xmpp.server.getReceivedMessages()) {
            if (stanza.contains("groupchat") && stanza.matches("(?s)<message[^>]*\\sto=[\"']2002@.*")) {
                found.add(stanza);
            }
        }
        return found;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String rowText(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_msg)).getText().toString();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LocalXmppServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        }, 20000);
    }
}
