package com.pingan.papd.ui.activities.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The debug settings (MyPreferenceFragment) list their rows; the traffic data row copies the
 * traffic statistics database out to the external storage, or says that there is none yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyPreferenceFragmentTest.NoNativePatchLoader.class, instrumentedPackages = "com.ixrovo.instantfix")
public class MyPreferenceFragmentTest {

    /** The patch loader loads its device library when first used; the JVM has none, and no patch is applied. */
    @Implements(className = "com.ixrovo.instantfix.InstantLoaderManager")
    public static class NoNativePatchLoader {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Test
    public void trafficDataRowExportsTheTrafficDatabase() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyPreferenceFragment fragment = MyPreferenceFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        PreferenceCategory content = (PreferenceCategory) fragment.findPreference("content");
        Preference traffic = null;
        for (int i = 0; i < content.getPreferenceCount(); i++) {
            if (host.getString(R.string.debug_pf_pajk_trafficdata).equals(String.valueOf(content.getPreference(i).getTitle()))) {
                traffic = content.getPreference(i);
            }
        }
        assertTrue(content.getPreferenceCount() > 20);

        traffic.getOnPreferenceClickListener().onPreferenceClick(traffic);
        File db = host.getDatabasePath("pajkapptraffic.db");
        assertEquals(host.getString(R.string.debug_pf_tips_no_db) + db.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        db.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(db);
        out.write(new byte[] {1, 2, 3});
        out.close();
        traffic.getOnPreferenceClickListener().onPreferenceClick(traffic);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(host.getString(R.string.debug_pf_tips_save_success)));
        File[] exported = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith("_pajkapptraffic.db"));
        assertEquals(1, exported.length);
        assertEquals(3, exported[0].length());
    }
}
