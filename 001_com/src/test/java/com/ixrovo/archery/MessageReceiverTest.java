package com.ixrovo.archery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pingan.papd.receiver.PushMsgReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * A custom message of the push channel: its content (the payload) goes on to the app's push
 * handling (PushMsgReceiver); a message without a JSON body goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageReceiverTest {

    private static List<Intent> toPushHandling(Application app) {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getComponent() != null
                    && PushMsgReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void messageContentGoesToThePushHandling() {
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"action\":1,\"content\":{\"id\":5,\"title\":\"新消息\"}}";
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"title\":\"新消息\",\"content\":" + payload + "}");
        push.putExtra(JPushInterface.EXTRA_MSG_ID, "77");
        new MessageReceiver().onReceive(app, push);

        List<Intent> sent = toPushHandling(app);
        assertEquals(1, sent.size());
        assertEquals(payload, sent.get(0).getStringExtra(PushHelper.EXTRA_PAYLOAD));

        Intent notJson = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        notJson.putExtra(JPushInterface.EXTRA_MESSAGE, "hello");
        new MessageReceiver().onReceive(app, notJson);
        assertEquals(1, toPushHandling(app).size());
    }
}
