package com.valrato.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.framework.bricks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The vendor confirm dialog shows the message of a string resource and can't be cancelled by back
 * or an outside tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogTest {

    @Test
    public void showsTheMessageResourceAndIsNotCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.showMessage(android.R.string.ok);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = (TextView) dialog.findViewById(R.id.txtMsg);
        assertEquals(activity.getString(android.R.string.ok), message.getText().toString());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }
}
