package com.pingan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.pingan.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user-centre receiver of a resumed screen: it hands a credits notification to the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseActivityTest.CreditsApp.class)
public class BaseActivityTest {

    public static class CreditsApp extends BaseApplication {
        final List<Intent> credits = new ArrayList<>();

        @Override
        public void handleCreditsNotification(Context context, Intent intent) {
            credits.add(intent);
        }
    }

    public static class Screen extends BaseActivity {
    }

    @Test
    public void belowAndroid13OnlyTheAppsOwnCreditsBroadcastReachesTheScreen() throws Exception {
        CreditsApp app = (CreditsApp) RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);

        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).create().start();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            screen.resume();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        String action = "com.ixrovo.usercenter.action_notify_credits";
        app.createPackageContext("com.example.other", 0).sendBroadcast(new Intent(action).putExtra("from", "other"));
        app.sendBroadcast(new Intent(action).putExtra("from", "app"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, app.credits.size());
        assertEquals("app", app.credits.get(0).getStringExtra("from"));
    }
}
