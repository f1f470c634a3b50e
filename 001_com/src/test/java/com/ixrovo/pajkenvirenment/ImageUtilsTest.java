package com.ixrovo.pajkenvirenment;

import static org.junit.Assert.assertTrue;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.pingan.papd.bridge.BuildConfigBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Image addresses on the CDN: the key, then the size as width "x" height, then the suffix.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void anImageWithoutASizeAsksForTheThumbnailInTheCdnsSizeForm() {
        // the environment bridge that the app's start registers
        if (BridgeManager.getInstance().getEnvProvider() == null) {
            BridgeManager.getInstance().register(BuildConfigBridge.getInstance());
        }

        String url = ImageUtils.buildImageUrl("avatar", "");

        assertTrue(url, url.endsWith("/avatar_120x120.png"));
    }
}
