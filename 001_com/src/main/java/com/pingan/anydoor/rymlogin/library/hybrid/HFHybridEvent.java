package com.pingan.anydoor.rymlogin.library.hybrid;

/**
 * A login-bridge answer: status 1001 success (the success function runs), else failure.
 */
public class HFHybridEvent {
    private final HFJsCallbackParam jsParam;
    private final int status;
    private final String returnJson;

    public HFHybridEvent(HFJsCallbackParam jsParam, int status, String returnJson) {
        this.jsParam = jsParam;
        this.status = status;
        this.returnJson = returnJson;
    }

    public HFJsCallbackParam getJsParam() {
        return jsParam;
    }

    public int getStatus() {
        return status;
    }

    public String getReturnJson() {
        return returnJson;
    }
}
