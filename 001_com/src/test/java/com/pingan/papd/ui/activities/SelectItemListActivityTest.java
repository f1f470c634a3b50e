package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.pingan.papd.R;
import com.pingan.papd.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The picker started for a choice: a gender goes back at once; week days are turned on and off
 * and go back with the Back key.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectItemListActivityTest {

    private static SelectItemListActivity start(Intent intent) {
        return Robolectric.buildActivity(SelectItemListActivity.class, intent).setup().get();
    }

    @Test
    public void aGenderGoesBackAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectItemListActivity.class);
        intent.putExtra(AppConstants.EXTRA_SELECT_MODE, 1);
        intent.putExtra(AppConstants.EXTRA_SELECTED_VALUE, "男");
        SelectItemListActivity screen = start(intent);
        ListView list = (ListView) screen.findViewById(R.id.select_items_list);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("女", shadow.getResultIntent().getStringExtra(AppConstants.EXTRA_SELECTED_VALUE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weekDaysAreToggledAndGoBackWithBack() {
        String[] days = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.week_days);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectItemListActivity.class);
        intent.putExtra(AppConstants.EXTRA_SELECT_MODE, 3);
        intent.putStringArrayListExtra(AppConstants.EXTRA_SELECTED_WEEK_DAYS, new ArrayList<String>(Arrays.asList(days[0])));
        SelectItemListActivity screen = start(intent);
        ListView list = (ListView) screen.findViewById(R.id.select_items_list);
        assertEquals(days.length, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(0, shadow.getResultIntent().getStringArrayListExtra(AppConstants.EXTRA_SELECTED_WEEK_DAYS).size());
        assertTrue(screen.isFinishing());
    }
}
