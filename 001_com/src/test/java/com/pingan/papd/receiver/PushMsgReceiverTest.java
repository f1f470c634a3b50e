package com.pingan.papd.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.msgcenter.MsgCenterService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push that the push SDK hands to PushMsgReceiver goes on to the message center: the receiver
 * reads the payload and starts MsgCenterService with it, whose push processor shows the
 * notification of a data push; a user in the black house gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {

    private static final String PAYLOAD = "{\"action\":1002,\"displayStyle\":520001,\"batchNo\":\"b-7\","
            + "\"operation\":\"LINK_URL\",\"operationContent\":\"http://127.0.0.1/a.html\","
            + "\"content\":{\"id\":5,\"notificationTitle\":\"体检报告\",\"notificationSummary\":\"报告已出\"}}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = 42L;
        login.token = "token-42";
        login.expire = 3600L;
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // drop the services the app's start started
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    private static Intent push(String payload) {
        Intent intent = new Intent();
        intent.putExtra("com.ixrovo.archery.push.payload", payload);
        intent.putExtra("com.ixrovo.archery.identifyId", 77L);
        return intent;
    }

    @Test
    public void pushGoesToTheMessageCenterWhichShowsIt() {
        new PushMsgReceiver().onReceive(app, push(PAYLOAD));

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MsgCenterService.class.getName(), started.getComponent().getClassName());
        assertEquals("action_msg_from_push", started.getAction());
        DataFromPush data = (DataFromPush) started.getSerializableExtra("extras_coreservice_push_msg_data");
        assertEquals(1002, data.getAction());
        assertEquals(77L, data.mid);
        assertEquals("b-7", data.getBatchNo());
        assertEquals("报告已出", data.getmDataItemContent().notificationSummary);

        Robolectric.buildService(MsgCenterService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("体检报告", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void blackHouseUserGetsNoPush() {
        SharedPreferenceUtil.setBlackHouse(app, true);
        new PushMsgReceiver().onReceive(app, push(PAYLOAD));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
