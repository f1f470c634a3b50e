package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.altemex.client.SpeechUnderstander;
import com.altemex.client.SpeechUnderstanderListener;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.Services.AltemexSpeechService;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * Voice search: the search page's voice icon opens SearchVoiceViewActivity for a result; its voice
 * panel runs a recognition session through the app's speech service (bound by the search page);
 * the words that the speech cloud recognises (played here by handing the recogniser's listener
 * the cloud's answer) come back to the search page, which searches the gateway for them and
 * shows the drug found; Back then leaves the results for the search home.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean shows(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void spokenWordsAreSearchedAndTheirResultsShown() throws Exception {
        PapdMedicalHandlers.putDrug(server.store(), 101, "感冒灵颗粒", 1850);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the system binds the app's speech service
        AltemexSpeechService service = Robolectric.buildService(AltemexSpeechService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AltemexSpeechService.class), service.onBind(new Intent()));

        ActivityController<Search2Activity> search = Robolectric.buildActivity(Search2Activity.class,
                Search2Activity.buildSearchIntent(app, null, null, null, null)).setup();
        idleFor(300);
        search.get().findViewById(R.id.iv_search_voiceview_inputeditor_icon).performClick();
        ShadowActivity.IntentForResult voice = shadowOf(search.get()).getNextStartedActivityForResult();
        assertNotNull(voice);
        assertEquals(SearchVoiceViewActivity.class.getName(), voice.intent.getComponent().getClassName());

        ActivityController<SearchVoiceViewActivity> panel =
                Robolectric.buildActivity(SearchVoiceViewActivity.class, voice.intent).setup();
        idleFor(1000);
        // the speech cloud's answer for the session
        Field f = AltemexAsr.class.getDeclaredField("mUnderstander");
        f.setAccessible(true);
        SpeechUnderstander understander = (SpeechUnderstander) f.get(AltemexAsr.getInstant());
        Field l = SpeechUnderstander.class.getDeclaredField("mListener");
        l.setAccessible(true);
        SpeechUnderstanderListener listener = (SpeechUnderstanderListener) l.get(understander);
        assertNotNull(listener);
        listener.onResult(1201, "{\"net_asr\":[{\"result_type\":\"full\",\"recognition_result\":\"感冒。\",\"sessionID\":\"s1\"}]}");
        idleFor(500);

        assertTrue(panel.get().isFinishing());
        ShadowActivity shadowPanel = shadowOf(panel.get());
        assertEquals(SearchVoiceViewActivity.RESULT_VOICE_KEY, shadowPanel.getResultCode());
        assertEquals(10298, voice.requestCode);
        assertEquals("感冒", shadowPanel.getResultIntent().getStringExtra("voiceKey"));

        shadowOf(search.get()).receiveResult(voice.intent, shadowPanel.getResultCode(), shadowPanel.getResultIntent());
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("skydive.mainGeneralSearchV3").isEmpty() && System.currentTimeMillis() < end) {
            idleFor(50);
        }
        idleFor(1000);
        assertEquals("感冒", server.store().calls("skydive.mainGeneralSearchV3").get(0).get("keyword"));
        android.view.View root = search.get().getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idleFor(300);
        assertTrue(shows(root, "感冒灵颗粒"));

        // Back leaves the results for the search home
        search.get().onBackPressed();
        idleFor(300);
        assertTrue(!search.get().isFinishing());
        assertTrue(!shows(root, "感冒灵颗粒"));
    }
}
