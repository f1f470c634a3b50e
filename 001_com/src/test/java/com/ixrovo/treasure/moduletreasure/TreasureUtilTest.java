package com.ixrovo.treasure.moduletreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ixrovo.treasure.moduletreasure.c.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The treasure pop-up as the scheme handler opens it (pajk://global_h5_treasurebox): the box is
 * asked for by its business code; without a code nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureUtilTest {

    @Test
    public void boxOfACodeOpensThePopupThatAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        TreasureUtil.showTreasureDialogWithRequest(app, "WR012");

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TreasureDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(IntentKeys.needRequest, false));
        assertEquals("WR012", intent.getStringExtra(IntentKeys.businessCode));
        assertTrue(intent.getBooleanExtra(IntentKeys.extraVibrate, false));
        assertFalse(intent.getBooleanExtra(IntentKeys.extraAutoOpen, true));
    }

    @Test
    public void noCodeOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        TreasureUtil.showTreasureDialogWithRequest(app, "");
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
