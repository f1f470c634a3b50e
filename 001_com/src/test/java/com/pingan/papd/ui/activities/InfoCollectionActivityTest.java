package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The older sign-up's data collection (the screen LogoActivity opens for a user without data):
 * the nick name goes on to the tag step, and a finished tag step leads to the older home.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoCollectionActivityTest {

    @Test
    public void nickNameGoesToTagsThenHome() {
        InfoCollectionActivity activity = Robolectric.buildActivity(InfoCollectionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("小明");
        activity.findViewById(R.id.btn_next_step).performClick();

        ShadowActivity.IntentForResult tags = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TagCollectionActivity.class.getName(), tags.intent.getComponent().getClassName());
        assertEquals("小明", tags.intent.getStringExtra("nickName"));
        assertEquals("MALE", tags.intent.getStringExtra("gendar"));

        shadowOf(activity).receiveResult(tags.intent, Activity.RESULT_OK, null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
