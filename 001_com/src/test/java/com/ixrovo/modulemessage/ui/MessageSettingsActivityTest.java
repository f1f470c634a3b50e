package com.ixrovo.modulemessage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.modulemessage.R;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MsgSwitchGroup;
import com.ixrovo.modulemessage.message.model.MsgSwitchItem;
import com.pingan.gateway.stub.GatewayServer;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message settings page: a switch turned on is sent to the gateway and, once the gateway
 * agrees, stored in the local switch table.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsActivityTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        Application app = RuntimeEnvironment.getApplication();
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        server.register("archery.setPushConfig", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("value", true);
            return answer;
        });

        MessageDatabase.setContext(app);
        MsgSwitchGroup group = new MsgSwitchGroup();
        group.groupCode = "service";
        group.groupName = "Service";
        MessageDatabase.getInstance().switchGroupDao().insertAll(Collections.singletonList(group));
        MsgSwitchItem item = new MsgSwitchItem();
        item.code = "consult_reply";
        item.name = "Consult reply";
        item.groupID = "service";
        item.actions = "";
        item.status = 0;
        MessageDatabase.getInstance().switchItemDao().insert(Collections.singletonList(item));
    }

    @After
    public void tearDown() {
        MessageDatabase.destroyInstance();
        server.stop();
    }

    @Test
    public void switchTurnedOnIsStoredAfterTheGatewayAgrees() throws Exception {
        MessageSettingsActivity activity = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();

        // row 0 is the group, row 1 its switch
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemSwitch).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (MessageDatabase.getInstance().switchItemDao().getByCode("consult_reply").status != 1
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, MessageDatabase.getInstance().switchItemDao().getByCode("consult_reply").status);
        Map<String, String> sent = server.store().calls("archery.setPushConfig").get(0);
        assertEquals("consult_reply", sent.get("switchIds"));
        assertTrue(Boolean.parseBoolean(sent.get("on")));
    }
}
