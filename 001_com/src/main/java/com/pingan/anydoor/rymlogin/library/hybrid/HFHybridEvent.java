package com.pingan.anydoor.rymlogin.library.hybrid;

/**
 * The login SDK's name for a bridge answer (library.hybrid.HFHybridEvent); HFWebView runs it.
 */
public class HFHybridEvent extends com.pingan.anydoor.library.hybrid.HFHybridEvent {

    public HFHybridEvent(HFJsCallbackParam jsParam, int status, String returnJson) {
        super(jsParam, status, returnJson);
    }
}
