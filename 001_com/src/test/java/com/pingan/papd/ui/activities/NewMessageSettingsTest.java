package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-message setting: the box shows the stored choice, and a changed choice is stored when
 * the screen is left with Back, by the key or by the title bar's back button.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageSettingsTest {

    private NewMessageSettings start() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(NewMessageSettings.class,
                new Intent(app, NewMessageSettings.class)).setup().get();
    }

    @Test
    public void backKeyStoresTheChangedChoice() {
        Application app = RuntimeEnvironment.getApplication();
        NewMessageSettings activity = start();
        CheckBox box = (CheckBox) activity.findViewById(R.id.cb_summary);
        assertTrue(box.isChecked());

        box.performClick();
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferenceUtil.getAcceptNewMsg(app));
    }

    @Test
    public void titleBackButtonStoresTheChoiceLikeTheKey() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.setAcceptNewMsg(app, false);
        NewMessageSettings activity = start();
        CheckBox box = (CheckBox) activity.findViewById(R.id.cb_summary);
        assertFalse(box.isChecked());

        box.performClick();
        activity.findViewById(R.id.title_bar_iv_left).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(SharedPreferenceUtil.getAcceptNewMsg(app));
    }
}
