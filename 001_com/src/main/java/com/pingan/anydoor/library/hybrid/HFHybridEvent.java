package com.pingan.anydoor.library.hybrid;

/**
 * Answer of a native function to the page that called it: status 1001 success, 1002 failure,
 * 1003 a javascript: url to load as it is; posted on the SDK event bus and run by HFWebView.
 */
public class HFHybridEvent {
    private final HFJsCallbackParam jsParam;
    private final int status;
    private final String returnJson;
    private String jsCallbackFun;
    private String jsCallbackParam;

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

    public String getStatusString() {
        return String.valueOf(status);
    }

    public String getReturnJson() {
        return returnJson;
    }

    public String getJsCallbackFun() {
        if (jsCallbackFun == null && jsParam != null) {
            return status == 1001 ? jsParam.getSuccessCallback() : jsParam.getFailCallback();
        }
        return jsCallbackFun;
    }

    public void setJsCallbackFun(String jsCallbackFun) {
        this.jsCallbackFun = jsCallbackFun;
    }

    public String getJsCallbackParam() {
        return jsCallbackParam != null ? jsCallbackParam : returnJson;
    }

    public void setJsCallbackParam(String jsCallbackParam) {
        this.jsCallbackParam = jsCallbackParam;
    }

    @Override
    public String toString() {
        return "HFHybridEvent{status=" + status + ", returnJson=" + returnJson + "}";
    }
}
