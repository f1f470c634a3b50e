package com.ixrovo.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.papd.sns.SnsShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The step share screen that the pedometer share route opens with today's "shareData": its share
 * button hands today's steps and distance to the app's share screen; a day without data offers
 * nothing to share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity open(String shareData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("shareData", shareData);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void todaysStepsGoToTheShareScreen() {
        ShareActivity activity = open("8000;5.6;320;35;120.5;9000;");
        TextView share = findText(activity.findViewById(android.R.id.content),
                activity.getString(R.string.pedometer_share_button));
        assertTrue(share instanceof Button);

        share.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnsShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.pedometer_share_content, "8000", "5.6"),
                next.getStringExtra("share_content"));
        assertEquals("Pedometer_Share", next.getStringExtra("share_action"));
    }

    @Test
    public void aDayWithoutStepDataOffersNoShare() {
        ShareActivity activity = open("");
        View content = activity.findViewById(android.R.id.content);
        assertNull(findText(content, activity.getString(R.string.pedometer_share_button)));
        assertNotNull(findText(content, activity.getString(R.string.pedometer_share_no_data)));
    }
}
