package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen on DiabloActionBarActivity (whose field takes the shared image loader while the
 * screen is built) opens as the first screen of a cold start (a push or a link): the application
 * has set the loader up at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenImageLoaderTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theConsultHallOpensAsTheFirstScreen() {
        assertTrue(ImageLoader.getInstance().isInited());
        InterrogationHallActivity hall = Robolectric.buildActivity(InterrogationHallActivity.class,
                ConsultIntentFactory.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        assertFalse(hall.isFinishing());
        assertTrue(hall.imageLoader.isInited());
    }
}
