package com.ixrovo.modulemessage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ixrovo.modulemessage.R;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The VIP message box page lists the visible message boxes of the local message database and
 * follows its changes; a tap opens the box's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageBoxVipFragmentTest {

    @After
    public void tearDown() {
        MessageDatabase.destroyInstance();
    }

    private static MessageBoxItem box(String code, String name, long time) {
        MessageBoxItem item = new MessageBoxItem();
        item.msg_box_code = code;
        item.msg_box_name = name;
        item.msg_box_planes = 1;
        item.msg_time = time;
        item.msg_summary = name + " summary";
        return item;
    }

    @Test
    public void showsTheStoredBoxesNewestFirstAndOpensOneOnTap() {
        MessageDatabase.setContext(RuntimeEnvironment.getApplication());
        MessageDatabase.getInstance().messageBoxItemDao().insert(box("old", "Old box", 1000L));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageBoxVipFragment fragment = MessageBoxVipFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_message);
        // the box list is read off the main thread
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // a new box stored later shows up on top
        MessageDatabase.getInstance().messageBoxItemDao().insert(box("new", "New box", 2000L));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("new", ((MessageBoxItem) list.getAdapter().getItem(0)).msg_box_code);

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageTemplateActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
