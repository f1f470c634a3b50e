package com.ixrovo.reactnative.consult.kit.view.sheet;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The action sheet's option list: the list view showing the adapter counts the titles the
 * adapter was last given.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetListAdapterTest {

    @Test
    public void clearingTheTitlesLeavesTheListWithNoRows() {
        ListView listView = new ListView(RuntimeEnvironment.getApplication());
        SheetListAdapter adapter = new SheetListAdapter(RuntimeEnvironment.getApplication());
        listView.setAdapter(adapter);
        adapter.setItems(new ArrayList<>(Arrays.asList("Take photo", "Choose from album")));
        assertEquals(2, listView.getCount());

        adapter.setItems(null);

        assertEquals(0, listView.getCount());
    }
}
