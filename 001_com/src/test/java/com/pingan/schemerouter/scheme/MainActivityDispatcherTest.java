package com.pingan.schemerouter.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pingan.schemerouter.ISchemeBase;
import com.pingan.schemerouter.SchemeRegister;
import com.pingan.schemerouter.activity.JkBaseWebViewPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links opened from outside: web links open the router's web page, schemes go to the module
 * registered for their host, anything else is dropped and the dispatcher closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDispatcherTest {

    static class RecordingModule implements ISchemeBase {
        final List<String> routed = new ArrayList<>();
        final String[] names = {"first", "second"};

        @Override
        public String getModuleName() {
            return "recording_module";
        }

        @Override
        public int getAllSchemeCount() {
            return names.length;
        }

        @Override
        public String[] getAllSchemeName() {
            return names;
        }

        @Override
        public boolean DispatherRouter(Context context, Object object, int index, Uri uri) {
            routed.add(names[index] + " " + uri.getQueryParameter("content"));
            return true;
        }
    }

    private RecordingModule module;

    @After
    public void tearDown() {
        if (module != null) {
            SchemeRegister.getInstance().bases.remove(module);
        }
    }

    private MainActivityDispatcher open(Intent intent) {
        return Robolectric.buildActivity(MainActivityDispatcher.class, intent).setup().get();
    }

    private Intent link(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityDispatcher.class)
                .setData(Uri.parse(url));
    }

    @Test
    public void schemeGoesToItsModule() {
        module = new RecordingModule();
        SchemeRegister.getInstance().registerModule(module);

        MainActivityDispatcher dispatcher =
                open(link("pajk://recording_module/second?content=abc"));

        assertEquals(1, module.routed.size());
        assertEquals("second abc", module.routed.get(0));
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void webLinkOpensWebPage() {
        MainActivityDispatcher dispatcher = open(link("http://127.0.0.1/page.html"));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JkBaseWebViewPage.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page.html", started.getStringExtra("base_openurl"));
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void unknownSchemeStartsNothing() {
        MainActivityDispatcher dispatcher = open(link("pajk://nosuchmodule/open?content=x"));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void intentWithoutDataOnlyCloses() {
        MainActivityDispatcher dispatcher = open(
                new Intent(RuntimeEnvironment.getApplication(), MainActivityDispatcher.class));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dispatcher.isFinishing());
    }
}
