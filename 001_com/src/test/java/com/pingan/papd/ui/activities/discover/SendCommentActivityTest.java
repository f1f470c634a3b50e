package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The comment screen as the post detail page opens it (hint and minimum_size 6): a comment
 * shorter than the minimum cannot be sent; a long enough one comes back under "data".
 */
@RunWith(RobolectricTestRunner.class)
public class SendCommentActivityTest {

    @Test
    public void aCommentOfTheMinimumSizeIsSentBackToThePostPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCommentActivity.class);
        intent.putExtra("extraDes", "write a comment");
        intent.putExtra("minimum_size", 6);
        Activity activity = Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.et_send_comment);
        Button send = (Button) activity.findViewById(R.id.btn_send_comment);

        assertEquals("write a comment", input.getHint().toString());
        input.setText("  12345  ");
        assertFalse(send.isEnabled());

        input.setText(" 123456 ");
        assertTrue(send.isEnabled());
        send.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("123456", shadow.getResultIntent().getStringExtra("data"));
    }
}
