/*
 * React Native module "ActionSheetAndroid". It keeps one ActionSheet, created on first use and
 * reused for each showActionSheetWithOptions call from JS.
 */
package com.ixrovo.reactnative.consult.kit.view.sheet;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class ActionSheetView extends ReactContextBaseJavaModule {
    private ActionSheet actionSheet;

    public ActionSheetView(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ActionSheetAndroid";
    }

    @ReactMethod
    public void showActionSheetWithOptions(ReadableMap options, final Callback callback) {
        if (null == actionSheet) {
            actionSheet = new ActionSheet(this.getReactApplicationContext());
        }

        // getCurrentActivity can be null; then show does nothing and this call never invokes the
        // callback.
        actionSheet.show(getCurrentActivity(), options, callback);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Dismisses the sheet if it is showing and drops it, so the next call builds a new one.
        super.onCatalystInstanceDestroy();

        if (null != actionSheet) {
            if (actionSheet.isShowing()) {
                actionSheet.dismiss();
            }
            actionSheet = null;
        }
    }
}
