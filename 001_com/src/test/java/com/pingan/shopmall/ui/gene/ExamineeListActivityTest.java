package com.pingan.shopmall.ui.gene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrovo.usercenter.UserCenterApplication;
import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A shop screen opens under the app's application, which is the user center's as well: the screen
 * joins the user center's activity stack while it is open and leaves it when it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineeListActivityTest {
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
    public void theExamineeListOpensInTheUserCentersStack() {
        UserCenterApplication app = (UserCenterApplication) RuntimeEnvironment.getApplication();
        ActivityController<ExamineeListActivity> list = Robolectric.buildActivity(ExamineeListActivity.class).setup();
        assertTrue(app.isActivityOpen(ExamineeListActivity.class));
        list.pause().stop().destroy();
        assertFalse(app.isActivityOpen(ExamineeListActivity.class));
    }
}
