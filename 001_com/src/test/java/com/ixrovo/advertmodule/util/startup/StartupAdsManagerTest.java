package com.ixrovo.advertmodule.util.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The splash ad as the logo screen asks for it: with no ad scheduled on the device the screen
 * hears at once that there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupAdsManagerTest {

    @Test
    public void firstStartWithoutAScheduledAdShowsNone() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[2];
        StartupAdsManager.getInstance().requestFirstAd(RuntimeEnvironment.getApplication(), 0, 0,
                new IStartupAdsManager.IADModelCallback() {
                    @Override
                    public void onResult(ADNewModel.Api_ADROUTER_AdMatched ad, boolean isCache) {
                        result[0] = ad;
                        result[1] = isCache;
                        done.countDown();
                    }
                });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNull(result[0]);
        assertEquals(Boolean.FALSE, result[1]);
    }
}
