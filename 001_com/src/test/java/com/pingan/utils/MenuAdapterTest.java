package com.pingan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The menu list: one row per item, the selected item's row marked. */
@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    @Test
    public void theListShowsEachItemAndMarksTheSelectedOne() {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = new ListView(app);
        list.setAdapter(new MenuAdapter(app, Arrays.asList("男", "女"), 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        TextView selected = (TextView) list.getChildAt(1).findViewById(R.id.popup_text);
        assertEquals("女", selected.getText().toString());
        assertEquals(R.drawable.menu_single_selected, shadowOf(selected.getBackground()).getCreatedFromResId());
        TextView other = (TextView) list.getChildAt(0).findViewById(R.id.popup_text);
        assertEquals(R.drawable.menu_single_selector, shadowOf(other.getBackground()).getCreatedFromResId());
    }
}
