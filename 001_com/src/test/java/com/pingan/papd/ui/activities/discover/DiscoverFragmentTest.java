package com.pingan.papd.ui.activities.discover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover page (DiscoverFragment) shows its title over its four items; each item is still
 * being built and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void theDiscoverPageShowsItsItems() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverFragment fragment = new DiscoverFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView title = (TextView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertEquals(host.getString(R.string.title_activity_community), title.getText().toString());
        PreferenceScreen screen = fragment.getPreferenceScreen();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            items.add(screen.getPreference(i).getKey() + "=" + screen.getPreference(i).getTitle());
        }
        assertEquals("[hotperson=健康达人, evaluation=健康评测, activity=活动, play=玩一玩]", items.toString());

        Preference activity = fragment.findPreference("activity");
        activity.getOnPreferenceClickListener().onPreferenceClick(activity);
        assertEquals("建设中...", ShadowToast.getTextOfLatestToast());
    }
}
