package rn.pajk.com.basemodules.viewmanager.gradientview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovo.reactnative.base.ReactModulesPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RN gradient view: the app's start registers its view manager with the RN package, the
 * package hands it to React Native under the name "RCTGradientView", and the view it creates
 * draws its background from the startColor and endColor props, redrawn whenever either changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactGradientViewManagerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void endColorChangesTheDrawnGradient() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        ViewManager gradient = null;
        for (ViewManager manager : new ReactModulesPackage().createViewManagers(reactContext)) {
            if ("RCTGradientView".equals(manager.getName())) {
                gradient = manager;
            }
        }
        assertNotNull("registered at the app's start", gradient);
        RCTGradientView view = (RCTGradientView) gradient.createView(new ThemedReactContext(reactContext, app));

        WritableMap props = Arguments.createMap();
        props.putString("startColor", "#ff0000");
        props.putString("endColor", "#0000ff");
        gradient.updateProperties(view, props);
        assertArrayEquals(new int[]{Color.RED, Color.BLUE},
                ((GradientDrawable) view.getBackground()).getColors());

        WritableMap endOnly = Arguments.createMap();
        endOnly.putString("endColor", "#00ff00");
        gradient.updateProperties(view, endOnly);
        assertArrayEquals(new int[]{Color.RED, Color.GREEN},
                ((GradientDrawable) view.getBackground()).getColors());
    }
}
