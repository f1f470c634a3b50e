package com.quanora.kepler.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The process-wide loading dialog: one dialog shows the ball and the message, a second show call
 * reuses it, and closing it lets the next call build a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeplerDialogTest {

    @Test
    public void showsOneLoadingDialogWithTheMessageAndClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        KeplerDialog.showProcessDialog(activity, "正在登录", false);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LoadingDialog);
        assertTrue(shown.isShowing());
        assertTrue(findText(shown.getWindow().getDecorView(), "正在登录"));

        KeplerDialog.showProcessDialog(activity);
        assertSame(shown, ShadowDialog.getLatestDialog());

        KeplerDialog.closeProcessDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }

    private static boolean findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
