package com.pingan.papd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PriDocApplicationTest {

    @Test
    public void startsFromTheManifestAndAnswersItsStatics() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof PriDocApplication);
        assertSame(application, PriDocApplication.getInstance());
        assertSame(application, PriDocApplication.instance);
        assertSame(application, PriDocApplication.getAppContext());
        assertSame(application, PriDocApplication.getContext());
        assertSame(application, BaseApplication.getAppContext());
        assertSame(application, BSBaseApplication.getInstance());
        assertTrue(PriDocApplication.getInstance().getStartTime() > 0);
        assertEquals(0, PriDocApplication.getInstance().getEnvironment());
    }

    @Test
    public void appIsActiveWhileAScreenIsStarted() {
        PriDocApplication app = PriDocApplication.getInstance();
        assertFalse(app.isAppActive());
        assertSame(app, BSBaseApplication.getCurrentContext());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        app.addActivity(activity);
        assertTrue(app.isAppActive());
        assertTrue(app.isShowing());
        assertTrue(app.isActivityOnTop(Activity.class));
        assertSame(activity, BSBaseApplication.getCurrentContext());

        controller.pause().stop();
        assertFalse(app.isAppActive());
        assertFalse(app.isShowing());

        controller.destroy();
        app.removeActivity(activity);
        assertFalse(app.isActivityOnTop(Activity.class));
        assertSame(app, BSBaseApplication.getCurrentContext());
    }
}
