package com.pingan.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.im.core.BasicGlobalProcessListener;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.ImService;
import com.pingan.im.ui.R;

import java.util.Arrays;
import java.util.Collections;

import localserver.xmpp.DoctorDesk;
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
 * The group chat with a doctor of the desk as a member: each text the user sends to the group is
 * answered in the group by the doctor, and the answers show under the texts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupChatDeskTest {

    @Rule
    public LocalXmppServerRule xmpp = new LocalXmppServerRule(1001L, "token-1001");

    private ServiceController<ImService> serviceController;
    private DoctorDesk desk;

    @After
    public void tearDown() {
        if (desk != null) {
            desk.stop();
        }
        if (serviceController != null) {
            serviceController.destroy();
        }
    }

    @Test
    public void theDoctorMemberAnswersEachTextInTheGroup() throws Exception {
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
        xmpp.server.setGroups(group -> "5001".equals(group) ? Arrays.asList("2002", "1001") : Collections.emptyList());
        desk = new DoctorDesk(xmpp.server, xmpp.port);
        desk.signIn(2002L, "张医生");
        desk.signIn(2003L, "李医生");
        Intent connect = new Intent(app, ImService.class).setAction(ImService.INTENT_ACTION_CONNECT_AGAIN);
        serviceController = Robolectric.buildService(ImService.class, connect).create();
        final ImService service = serviceController.get();
        idleUntil(service::isLogined);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImService.class), service.onBind(connect));

        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent(app, GroupChatActivity.class).putExtra("chat_id", 5001L).putExtra("chat_name", "家庭医生群"))
                .setup().get();
        final ListView messages = (ListView) chat.findViewById(R.id.lv_list);
        idleUntil(() -> chat.getUiManager().getImService() != null);
        EditText input = (EditText) chat.findViewById(R.id.im_bottom_input);
        input.setText("今天量了血压");
        chat.findViewById(R.id.im_bottom_send).performClick();
        idleUntil(() -> rows(messages) == 2);
        input.setText("一百二");
        chat.findViewById(R.id.im_bottom_send).performClick();
        idleUntil(() -> rows(messages) == 4);
        assertEquals("今天量了血压", rowText(messages, 0));
        assertEquals("张医生 收到：今天量了血压", rowText(messages, 1));
        assertEquals("一百二", rowText(messages, 2));
        assertEquals("张医生 收到：一百二", rowText(messages, 3));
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
