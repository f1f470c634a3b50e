package com.ixrovo.ai.tongue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.ixrovo.ai.tongue.ischeme.ITongueSchemeRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The tongue screen as an H5 page's take-photo scheme opens it: its detector loads OpenCV's native
 * library and cascade, the guide mask shows, and "I know" dismisses it (the camera gives no frames).
 */
@RunWith(RobolectricTestRunner.class)
public class AiTongueActivityTest {

    @Test
    public void theSchemeOpensTheTongueScreenWhoseMaskIKnowDismisses() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ITongueSchemeRegister.dispatch(page,
                "pajk://global_h5_takephoto?content={\"function\":\"tongue\",\"type\":\"me\",\"isFront\":true}");
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1280, opened.requestCode);

        AiTongueActivity screen = Robolectric.buildActivity(AiTongueActivity.class, opened.intent).setup().get();
        View mask = screen.findViewById(R.id.rl_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        screen.findViewById(R.id.tv_iknown).performClick();
        assertEquals(View.GONE, mask.getVisibility());
    }
}
