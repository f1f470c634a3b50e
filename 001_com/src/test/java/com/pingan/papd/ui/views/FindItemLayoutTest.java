package com.pingan.papd.ui.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A row of the find page: its label, icon, arrow and a value shown once one is set. */
@RunWith(RobolectricTestRunner.class)
public class FindItemLayoutTest {

    @Test
    public void aValueSetOnTheItemShowsInTheRow() {
        FindItemLayout item = new FindItemLayout(RuntimeEnvironment.getApplication());
        item.setPrefValue("3条新消息");

        TextView value = (TextView) item.findViewById(R.id.find_item_value);
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("3条新消息", value.getText().toString());
    }
}
