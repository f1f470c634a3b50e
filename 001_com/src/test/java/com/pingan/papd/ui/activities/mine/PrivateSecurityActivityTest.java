package com.pingan.papd.ui.activities.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.pingan.papd.R;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The safe-browse switch of the privacy settings shows the stored setting and stores each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateSecurityActivityTest {

    @Test
    public void switchShowsAndStoresTheSafeBrowseSetting() {
        Application app = RuntimeEnvironment.getApplication();
        PrivateSecurityActivity activity = Robolectric.buildActivity(PrivateSecurityActivity.class,
                new Intent(app, PrivateSecurityActivity.class)).setup().get();
        CheckBox box = (CheckBox) activity.findViewById(R.id.cb_webview_security_switch);
        assertTrue(box.isChecked());

        box.performClick();
        assertFalse(box.isChecked());
        assertFalse(H5SafeBrowseSetting.isManualSafeBrowse(app));

        box.performClick();
        assertTrue(box.isChecked());
        assertTrue(H5SafeBrowseSetting.isManualSafeBrowse(app));
    }
}
