package com.pingan.papd.anydoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The health home with the AnyDoor bar switched on: the home creates the bar's view before it
 * starts the SDK, as its first commit does; it opens, and the bar sits in the foot bar once the
 * user is back on the first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AnydoorHealthHomeTest {

    @Test
    public void healthHomeOpensAndShowsTheBar() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.putBoolean(app, "others", "enable_rym_proxy", true);

        MainActivityHealth home = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_tab1).performClick();
        home.findViewById(R.id.tv_tab0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout bar = (LinearLayout) home.findViewById(R.id.fl_rym);
        assertEquals(1, bar.getChildCount());
        assertSame(PAJKAnydoor.getInstance().getView(), bar.getChildAt(0));
    }
}
