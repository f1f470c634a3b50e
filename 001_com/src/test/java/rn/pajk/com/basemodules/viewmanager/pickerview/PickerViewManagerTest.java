package rn.pajk.com.basemodules.viewmanager.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovo.reactnative.base.ReactModulesPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RN picker: the app's start registers its view manager with the RN package, the package
 * hands it to React Native under the name "RCTPickerView", and the view it creates shows one
 * wheel per column of pickerProps, each on its selected value.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerViewManagerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void registeredManagerCreatesThePickerWithItsColumns() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        ViewManager picker = null;
        for (ViewManager manager : new ReactModulesPackage().createViewManagers(reactContext)) {
            if ("RCTPickerView".equals(manager.getName())) {
                picker = manager;
            }
        }
        assertNotNull("registered at the app's start", picker);

        RCTPickerView view = (RCTPickerView) picker.createView(new ThemedReactContext(reactContext, app));
        WritableArray days = Arguments.createArray();
        days.pushString("Mon");
        days.pushString("Tue");
        days.pushString("Wed");
        WritableArray hours = Arguments.createArray();
        hours.pushString("8:00");
        hours.pushString("9:00");
        WritableArray data = Arguments.createArray();
        data.pushArray(days);
        data.pushArray(hours);
        WritableArray selected = Arguments.createArray();
        selected.pushString("Wed");
        selected.pushString("9:00");
        WritableMap pickerProps = Arguments.createMap();
        pickerProps.putArray("pickerData", data);
        pickerProps.putArray("selectedValue", selected);
        WritableMap props = Arguments.createMap();
        props.putMap("pickerProps", pickerProps);
        picker.updateProperties(view, props);

        assertEquals(2, view.getChildCount());
        LoopView dayWheel = (LoopView) view.getChildAt(0);
        LoopView hourWheel = (LoopView) view.getChildAt(1);
        assertEquals("Wed", dayWheel.getSelectedItem());
        assertEquals(2, dayWheel.getSelectedIndex());
        assertEquals("9:00", hourWheel.getSelectedItem());
    }
}
