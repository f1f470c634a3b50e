/*
 * Exposes RCTPickerView to React Native under the name RCTPickerView, creating one view per
 * instance, forwarding the pickerProps map to it and registering onChange as a direct event for
 * JavaScript.
 */
package rn.pajk.com.basemodules.viewmanager.pickerview;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class PickerViewManager extends ViewGroupManager<RCTPickerView> {
   public static final String ON_CHANGE = "onChange";

    @Override
    protected RCTPickerView createViewInstance(ThemedReactContext reactContext){
        return new RCTPickerView(reactContext);
    }

    @Override
    public
    @Nullable
    Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        // Each event name doubles as its JavaScript prop name, so onChange maps to
        // registrationName onChange.
        for (String event : new String[]{ON_CHANGE}) {
            builder.put(event, MapBuilder.of("registrationName", event));
        }

        return builder.build();
    }

    @ReactProp(name = "pickerProps")
    public void pickerProps(RCTPickerView pickerView, ReadableMap pickerProps) {
        // The whole map is handed over unchanged; the view interprets its keys.
        pickerView.setPickerProps(pickerProps);
    }

    @Override
    public String getName() {
        return "RCTPickerView";
    }
}
