package com.pingan.papd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.R;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.ui.activities.mine.ModifyNickNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens whose layouts did not hold what their code looks up or casts, opened the way the app
 * opens them: the nickname editor of the profile, and the words the search thinks of while a
 * word is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class MendedScreensTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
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

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nicknameEditorRefusesAOneLetterNameAndSendsBackANewOne() {
        // as the profile's name row starts it (MyInfoActivity.OnNickSelectedClick)
        Intent intent = new Intent(app, ModifyNickNameActivity.class).putExtra("type", 1).putExtra("value", "Tom");
        ModifyNickNameActivity editor = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.post_comment_edittext);
        View submit = editor.findViewById(R.id.title_bar_iv_right);

        name.setText("J");
        assertEquals(app.getString(R.string.error_nick_must_bigger_than_two),
                ((TextView) editor.findViewById(R.id.tv_error_hint)).getText().toString());
        assertEquals(View.GONE, submit.getVisibility());

        name.setText("Jerry2");
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Jerry2", shadowOf(editor).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void typedWordShowsTheWordsThoughtOfAndATapSearchesOne() throws Exception {
        PapdMedicalHandlers.putDrug(server.store(), 101, "感冒灵颗粒", 1850);
        Search2Activity search = Robolectric.buildActivity(Search2Activity.class,
                Search2Activity.buildSearchIntent(app, null, null, null, null)).setup().get();
        idleFor(300);

        ((EditText) search.findViewById(R.id.et_search_content)).setText("感冒");
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("skydive.generalThinkingWordSearchV3").isEmpty() && System.currentTimeMillis() < end) {
            idleFor(50);
        }
        idleFor(500);
        View root = search.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idleFor(300);

        TextView word = find(root, "感冒灵颗粒");
        assertNotNull(word);
        assertEquals(R.id.tv_exthinkingword, word.getId());
        ((View) word.getParent()).performClick();
        end = System.currentTimeMillis() + 10000;
        while (server.store().calls("skydive.mainGeneralSearchV3").isEmpty() && System.currentTimeMillis() < end) {
            idleFor(50);
        }
        assertFalse(server.store().calls("skydive.mainGeneralSearchV3").isEmpty());
        assertEquals("感冒灵颗粒", server.store().calls("skydive.mainGeneralSearchV3").get(0).get("keyword"));
    }
}
