package com.pingan.anydoor.rymlogin.library.hybrid;

/**
 * The login SDK's name for the bridge callback names (library.hybrid.HFJsCallbackParam).
 */
public class HFJsCallbackParam extends com.pingan.anydoor.library.hybrid.HFJsCallbackParam {

    public HFJsCallbackParam() {
    }

    public HFJsCallbackParam(String successCallback, String failCallback) {
        super(successCallback, failCallback);
    }
}
