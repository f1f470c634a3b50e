package com.pingan.consultation.justalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.pingan.consultation.R;
import com.pingan.gateway.stub.GatewayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An incoming video call as the call SDK announces it (MtcCallReceiver, registered at the app's
 * start): the incoming-call screen opens with the calling doctor's name, and rejecting it reports
 * the call's end (consult.registerVideoEvent, ended by the user), clears the call's card and
 * closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallInComingActivityTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anIncomingCallShowsTheDoctorAndRejectingEndsIt() throws Exception {
        SecurePreferencesUtil.savePrescribeCardInfo(app,
                "{\"doctorId\":6201,\"consultId\":9001,\"fromNickName\":\"王立\",\"fromPhotoUrl\":\"\"}");
        MtcCallReceiver.init(app);
        app.sendBroadcast(new Intent(MtcCallReceiver.ACTION_CALL_INCOMING));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CallInComingActivity.class.getName(), started.getComponent().getClassName());

        CallInComingActivity activity = Robolectric.buildActivity(CallInComingActivity.class, started).setup().get();
        assertEquals("王立", ((TextView) activity.findViewById(R.id.doctor_name)).getText().toString());

        activity.findViewById(R.id.call_decline).performClick();
        assertTrue(activity.isFinishing());
        assertNull(SecurePreferencesUtil.getPrescribeCardInfo(app));
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("consult.registerVideoEvent").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JSONObject action = new JSONObject(server.store().calls("consult.registerVideoEvent").get(0).get("videoAction"));
        assertEquals(9001, action.getLong("consultOrderId"));
        assertEquals(3, action.getInt("endStatus"));
    }

    @Test
    public void aCallWithoutItsCardCanBeLeftForHomeAndAnswered() {
        SecurePreferencesUtil.clearPrescribeCardInfo(app);
        // The screen as MtcCallReceiver opens it for the SDK's incoming call.
        Intent call = new Intent(MtcCallReceiver.ACTION_CALL_INCOMING);
        new MtcCallReceiver().onReceive(app, call);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallInComingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CallInComingActivity> screen =
                Robolectric.buildActivity(CallInComingActivity.class, started).setup();
        CallInComingActivity activity = screen.get();

        // The user leaves with home: the ongoing notification leads back to the call.
        screen.pause().stop();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notifica_call_video_out_title),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        screen.restart().resume();
        activity.findViewById(R.id.call_answer).performClick();
        assertTrue(activity.isFinishing());
    }
}
