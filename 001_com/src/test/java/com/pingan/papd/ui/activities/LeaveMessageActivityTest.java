package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;


import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.RestrictEditTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The leave-message page refuses an empty message and hands a typed one back to the chat that
 * opened it (request 1011) as "leave_msg", the extra the chat reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageActivityTest {

    @Test
    public void sendReturnsTheTypedMessage() {
        ImageLoaderUtil.getImageLoader(RuntimeEnvironment.getApplication());
        LeaveMessageActivity activity = Robolectric.buildActivity(LeaveMessageActivity.class).setup().get();
        RestrictEditTextView edit = (RestrictEditTextView) activity.findViewById(R.id.et_leave_message);

        activity.findViewById(R.id.title_bar_btn_right).performClick();
        assertFalse(activity.isFinishing());

        edit.setText("  医生您好，明天复诊  ");
        activity.findViewById(R.id.title_bar_btn_right).performClick();
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("医生您好，明天复诊", shadow.getResultIntent().getStringExtra("leave_msg"));
    }
}
