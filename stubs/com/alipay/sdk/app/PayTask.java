/* Stand-in for the Alipay payment SDK (com.alipay.sdk), which is not served: there is no Alipay
 * here, so every payment answers unpaid (resultStatus 6001, not completed). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** the SDK's result text for an order that was not paid */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={Alipay is not available};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
