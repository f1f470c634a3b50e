package com.pingan.anydoor.hybrid.activity;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.hybird.bridge.ADH5IfManager;
import com.pingan.papd.anydoor.PAJKAnydoor;
import com.pingan.papd.bridge.BuildConfigBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message-centre page, started as the SDK's openMsgCenter builds its intent: it opens the
 * message-centre address, and leaving it marks the messages read and refreshes the bar's state.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterWebviewActivityTest {

    private final List<Integer> events = new ArrayList<>();

    public void onEvent(BusEvent event) {
        events.add(event.getType());
    }

    @Test
    public void opensItsPageAndMarksReadWhenLeft() {
        // the SDK as the app's start sets it up (environment bridge, then init)
        Application app = RuntimeEnvironment.getApplication();
        if (BridgeManager.getInstance().getEnvProvider() == null) {
            BridgeManager.getInstance().register(BuildConfigBridge.getInstance());
        }
        SharedPreferenceUtil.putBoolean(app, "others", "enable_rym_proxy", true);
        PAJKAnydoor.getInstance().init(app);
        // the H5 bridge the SDK's start registers (on its pool thread) before any page opens
        ADH5IfManager.initNativeFun();

        String url = "https://msgcenter.example.test/index.html";
        Intent intent = new Intent(app, MsgCenterWebviewActivity.class);
        intent.putExtra("redirectUrl", url);
        ActivityController<MsgCenterWebviewActivity> controller =
                Robolectric.buildActivity(MsgCenterWebviewActivity.class, intent).setup();
        WebView webView = controller.get().getWebview();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        EventBus.getDefault().register(this);
        try {
            controller.pause();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        List<Integer> expected = new ArrayList<>();
        expected.add(BusEvent.EVENT_MSG_CENTER_IS_READED);
        expected.add(BusEvent.SHOW_CENTER_MSG);
        assertEquals(expected, events);
    }
}
