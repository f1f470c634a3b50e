package com.valrato.permission;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.framework.bricks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The no-permission runnable shows the shared toast with the context it was made with.
 */
@RunWith(RobolectricTestRunner.class)
public class NoPermissionToastRunnableTest {

    @Test
    public void runningItShowsTheNoPermissionToast() {
        Application app = RuntimeEnvironment.getApplication();

        new NoPermissionToastRunnable(app).run();

        assertEquals(app.getString(R.string.login_send_sms_no_permission), ShadowToast.getTextOfLatestToast());
    }
}
