package org.apache.cordova.h5setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The H5 container's answer to a page: a call that came with a callback id is answered through
 * pajkCallBackMessage, any other through jsOnMessage; queued callback ids come back in order.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemWebViewTest {

    @Test
    public void answerGoesToTheCallbackOfTheCall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SystemWebView webView = new SystemWebView(activity);
        JSONObject message = new JSONObject().put("shareResult", 0);

        webView.pajkCallBackMessage("pajk://global_sns_share?content=x&callBackId=42", message, 1);
        assertEquals("javascript:pajkCallBackMessage(42," + message + ",1);",
                Shadows.shadowOf(webView).getLastLoadedUrl());

        webView.pajkCallBackMessage("pajk://global_sns_share?content=x", message, 1);
        assertEquals("javascript:jsOnMessage(" + message + ");", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void queuedCallbackIdsComeBackFirstInFirstOut() {
        SchemeCallBackWeb callbacks = new SchemeCallBackWeb();
        callbacks.putCallBackId("share", "a");
        callbacks.putCallBackId("share", "b");

        assertEquals("a", callbacks.getCallBackId("share"));
        assertEquals("b", callbacks.getCallBackId("share"));
        assertNull(callbacks.getCallBackId("share"));
    }
}
