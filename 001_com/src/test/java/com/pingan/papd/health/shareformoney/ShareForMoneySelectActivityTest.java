package com.pingan.papd.health.shareformoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.shareformoney.ShareForMoneyMaterialActivity;
import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The health copy of the share-for-money chooser: its material option hands the share on to the
 * material screen and closes; without a share the option does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareForMoneySelectActivityTest {

    private static ShareForMoneySelectActivity open(ShareContent content) {
        return Robolectric.buildActivity(ShareForMoneySelectActivity.class,
                ShareForMoneySelectActivity.createIntent(RuntimeEnvironment.getApplication(), content)).setup().get();
    }

    @Test
    public void theMaterialOptionOpensTheMaterialScreenWithTheShare() {
        ShareContent content = new ShareContent();
        content.source = "knee care";
        ShareForMoneySelectActivity chooser = open(content);

        chooser.findViewById(R.id.tv_download_material).performClick();

        assertTrue(chooser.isFinishing());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ShareForMoneyMaterialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("knee care", ((ShareContent) next.getSerializableExtra("EXTEA_SHARE_CONTENT")).source);
    }

    @Test
    public void withoutAShareTheOptionsDoNothing() {
        ShareForMoneySelectActivity chooser = open(null);

        chooser.findViewById(R.id.iv_download_material).performClick();

        assertNull(shadowOf(chooser).getNextStartedActivity());
        chooser.findViewById(R.id.tv_cancel).performClick();
        assertTrue(chooser.isFinishing());
    }
}
