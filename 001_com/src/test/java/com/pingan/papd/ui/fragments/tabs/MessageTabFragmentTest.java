package com.pingan.papd.ui.fragments.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.R;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.ui.activities.MainActivityNew;
import com.pingan.papd.ui.activities.SystemMessageActivity;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.pingan.papd.utils.DbHelper;
import com.pingan.papd.utils.IntentExtraKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old home's message tab (MessageTabFragment in MainActivityNew) lists the stored message
 * queue, pinned and newest first, leaving out deleted rows; a row opens the screen of its kind, and
 * a long press deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

    private GatewayServer server;

    @Before
    public void signInWithAnEmptyStore() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(RuntimeEnvironment.getApplication(), login.uid);
        DbHelper.getDbUtils(RuntimeEnvironment.getApplication()).deleteAll(MessageQueueItem.class);
    }

    @After
    public void tearDown() {
        MessageDatabase.destroyInstance();
        server.stop();
    }

    private static MessageQueueItem row(int type, long id, String content, long sortTime, int count) {
        MessageQueueItem item = new MessageQueueItem();
        item.setMessage_type(type);
        item.setMessage_id(id);
        item.setContent(content);
        item.setSort_time(sortTime);
        item.setCount(count);
        return item;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsStoredMessagesOpensAndDeletesThem() throws Exception {
        // the message center's store has taken over the older queued messages already (its first
        // open moves them); the rows the tab lists are stored after that
        MessageDatabase.setContext(RuntimeEnvironment.getApplication());
        MessageDatabase.getInstance();
        DbUtils db = DbHelper.getDbUtils(RuntimeEnvironment.getApplication());
        db.save(row(4, 4, "系统维护通知", 1000L, 0));
        db.save(row(3, 501, "请按时服药", 2000L, 2));
        MessageQueueItem deleted = row(3, 502, "旧咨询", 3000L, 0);
        deleted.setIs_delete(1);
        db.save(deleted);
        DoctorProfile doctor = new DoctorProfile();
        doctor.doctorId = 501L;
        doctor.name = "王医生";
        db.save(doctor);

        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class)).setup().get();
        activity.checkTab(MainActivityNew.TAB_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        MessageTabFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageTabFragment) {
                tab = (MessageTabFragment) f;
            }
        }
        assertNotNull(tab);

        ListView list = (ListView) tab.getView().findViewById(R.id.lv_message);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View consult = list.getAdapter().getView(0, null, list);
        assertEquals("王医生", text(consult, R.id.tvTitle));
        assertEquals("请按时服药", text(consult, R.id.tvSummary));
        assertEquals("2", text(consult, R.id.btnCount));
        View system = list.getAdapter().getView(1, null, list);
        assertEquals("系统消息", text(system, R.id.tvTitle));

        list.performItemClick(consult, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImConsultChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(501L, chat.getLongExtra(IntentExtraKeys.DOCTOR_ID, 0));
        list.performItemClick(system, 1, 1);
        assertEquals(SystemMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a long press on the system row, then delete: the row is gone from the store and the list
        list.getOnItemLongClickListener().onItemLongClick(list, system, 1, 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_msg_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageQueueItem stored = db.findFirst(Selector.from(MessageQueueItem.class).where("message_type", "=", 4));
        assertEquals(1, stored.getIs_delete());
        assertEquals(1, list.getAdapter().getCount());
    }
}
