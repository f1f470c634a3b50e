package com.pingan.anydoor.anydoormain;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.pingan.anydoor.route.IModule;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.route.IRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's module route: calls of
 * "anydoorsdk://anydoor/<module>/<function>" reach the module of that name, others fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADAnydoorRouteTest {

    static class RecordingModule implements IModule {
        final List<String> calls = new ArrayList<>();
        IRoute route;

        @Override
        public boolean init(IRoute route) {
            this.route = route;
            return true;
        }

        @Override
        public void postEvent(Uri uri, Context context, IModuleCallback callback) {
            calls.add(uri.getPathSegments().get(1) + ":" + uri.getQueryParameter("param"));
            callback.callback(true, "done");
        }

        @Override
        public String getModuleName() {
            return "recorder";
        }

        @Override
        public IRoute getRoute() {
            return route;
        }
    }

    @Test
    public void callsReachTheNamedModuleAndUnknownOnesFail() {
        Context context = RuntimeEnvironment.getApplication();
        ADAnydoorRoute route = ADAnydoorRoute.getInstance();
        route.init(context);

        RecordingModule module = new RecordingModule();
        route.addModule(module);
        assertSame(route, module.getRoute());

        final List<String> answers = new ArrayList<>();
        IModuleCallback callback = new IModuleCallback() {
            @Override
            public void callback(boolean success, String result) {
                answers.add(success + ":" + result);
            }
        };

        assertTrue(route.postEvent("anydoorsdk://anydoor/recorder/open?param=42", context, callback));
        assertEquals("open:42", module.calls.get(0));
        assertEquals("true:done", answers.get(0));

        assertFalse(route.postEvent("anydoorsdk://anydoor/nobody/open?param=1", context, callback));
        assertTrue(answers.get(1).startsWith("false:"));

        assertFalse(route.postEvent("anydoorsdk://other/recorder/open", context, callback));
        assertFalse(route.postEvent("anydoorsdk://anydoor/recorder", context, callback));
        assertEquals(1, module.calls.size());
    }
}
