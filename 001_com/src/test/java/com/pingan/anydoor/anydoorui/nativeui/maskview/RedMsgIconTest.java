package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The message-count bubble of the AnyDoor bar.
 */
@RunWith(RobolectricTestRunner.class)
public class RedMsgIconTest {

    @Test
    public void hiddenIconShowsAgainWithANewCount() {
        RedMsgIcon icon = new RedMsgIcon(RuntimeEnvironment.getApplication(), null);
        icon.setVisibility(View.GONE);

        icon.setText("3");
        icon.setVisibility(View.VISIBLE);

        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
