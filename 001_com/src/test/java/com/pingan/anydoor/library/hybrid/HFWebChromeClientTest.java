package com.pingan.anydoor.library.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK web view's chrome client: a page's location request is answered by the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HFWebChromeClientTest {

    @Test
    public void aPageGetsTheLocationOnlyIfTheUserAllows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebChromeClient client = shadowOf(new HFWebView(activity)).getWebChromeClient();
        final List<Boolean> answers = new ArrayList<>();
        client.onGeolocationPermissionsShowPrompt("https://page.example", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(allow);
            }
        });
        assertEquals(Collections.<Boolean>emptyList(), answers);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(false), answers);
    }
}
