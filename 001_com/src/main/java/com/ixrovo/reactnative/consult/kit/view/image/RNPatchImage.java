/*
 * Registers RCTImageCapInsetView with React Native under the name "RNPatchImage" and exposes only
 * the msgType property, which it passes to the view's setMsgType.
 */
package com.ixrovo.reactnative.consult.kit.view.image;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNPatchImage extends SimpleViewManager<RCTImageCapInsetView> {
    private static final String RN_NAME = "RNPatchImage";

    public RNPatchImage() {
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    protected RCTImageCapInsetView createViewInstance(ThemedReactContext reactContext) {
        return new RCTImageCapInsetView(reactContext);
    }

    /**
     * Because of defaultInt 1, removing msgType from the props calls this setter with 1.
     */
    @ReactProp(
            defaultInt = 1,
            name = "msgType"
    )
    public void setMsgType(RCTImageCapInsetView view, int source) {
        view.setMsgType(source);
    }
}
