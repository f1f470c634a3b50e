package com.pingan.papd.ui.views.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.entity.SearchTypeEntity;
import com.pingan.papd.ui.activities.search.SearchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The search category picker: it lists the categories under its anchor with the default one
 * selected; picking a row reports that category, moves the selection to it and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTypePopWindowTest {

    @Test
    public void pickingACategoryReportsItSelectsItAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        SearchType doctor = new SearchType(2, "医生");
        SearchTypeEntity all = new SearchTypeEntity(new SearchType(1, "全部"));
        SearchTypeEntity doctors = new SearchTypeEntity(doctor, "找医生");
        SearchTypePopWindow window = new SearchTypePopWindow(activity);
        window.setData(Arrays.asList(all, doctors));
        window.setDefaultSelection(doctor);
        final SearchTypePopWindow.DataEntity[] picked = new SearchTypePopWindow.DataEntity[1];
        final boolean[] dismissed = new boolean[1];
        window.setOnChangeListener(new SearchTypePopWindow.OnChangeListener() {
            @Override
            public void onDismiss() {
                dismissed[0] = true;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id,
                    SearchTypePopWindow.DataEntity data) {
                picked[0] = data;
            }
        });
        window.showWindowInCenter(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isShowing());

        ListView list = (ListView) window.getContentView().findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        TextView text = (TextView) second.findViewById(R.id.item);
        assertEquals("找医生", text.getText().toString());
        assertTrue(text.isSelected());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(all, picked[0]);
        assertTrue(all.isSelected);
        assertFalse(doctors.isSelected);
        assertFalse(window.isShowing());
        assertTrue(dismissed[0]);
    }
}
