package com.pingan.shopmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A shop fragment shows its page under the shop title bar, as a shop screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragemtTest {

    public static class PageFragment extends BaseFragemt {
        int pagesMade;
        TextView page;

        @Override
        View createContentView(LayoutInflater inflater, ViewGroup container) {
            pagesMade++;
            page = new TextView(inflater.getContext());
            page.setId(android.R.id.text1);
            return page;
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    @Test
    public void aShopFragmentShowsItsPageOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(1, fragment.pagesMade);
        assertSame(fragment.page, fragment.getView().findViewById(android.R.id.text1));
    }
}
