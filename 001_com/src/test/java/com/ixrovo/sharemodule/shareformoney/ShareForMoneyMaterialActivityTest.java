package com.ixrovo.sharemodule.shareformoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.ShareExtData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Share for money: the chooser's material button opens the material screen with the item's
 * recommendation text; forwarding with no picture chosen asks for pictures; a share without an
 * item closes the material screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareForMoneyMaterialActivityTest {

    private static ShareContent itemShare() {
        ShareContent content = new ShareContent();
        content.ext = new ShareExtData();
        content.ext.data = "{\"spuId\":7,\"leaveMessage\":\"good for the knees\"}";
        return content;
    }

    private static ShareForMoneyMaterialActivity openFromChooser(ShareContent content) {
        ShareForMoneySelectActivity chooser = Robolectric.buildActivity(ShareForMoneySelectActivity.class,
                ShareForMoneySelectActivity.createIntent(RuntimeEnvironment.getApplication(), content)).setup().get();
        chooser.findViewById(R.id.tv_download_material).performClick();
        assertTrue(chooser.isFinishing());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ShareForMoneyMaterialActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareForMoneyMaterialActivity.class, next).setup().get();
    }

    @Test
    public void theChoosersMaterialButtonOpensTheItemsText() {
        ShareForMoneyMaterialActivity material = openFromChooser(itemShare());
        assertEquals("good for the knees", ((TextView) material.findViewById(R.id.tv_leave_msg)).getText().toString());

        material.findViewById(R.id.tv_forward).performClick();

        assertEquals(material.getString(R.string.share_sfm_select_pics), ShadowToast.getTextOfLatestToast());
        assertTrue(!material.isFinishing());
    }

    @Test
    public void aShareWithoutAnItemClosesTheMaterialScreen() {
        ShareForMoneyMaterialActivity material = openFromChooser(new ShareContent());
        assertTrue(material.isFinishing());
    }
}
