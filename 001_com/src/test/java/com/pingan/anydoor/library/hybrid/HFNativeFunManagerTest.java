package com.pingan.anydoor.library.hybrid;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The H5 prompt bridge: a page's prompt message runs the registered native function with its
 * parameter and callback names; unknown functions and bad messages give an error answer.
 */
public class HFNativeFunManagerTest {

    static HFJsCallbackParam lastParam;
    static String lastJson;

    public static class Bridge {
        public static void share(HFJsCallbackParam param, String json) {
            lastParam = param;
            lastJson = json;
        }

        public static void close(HFJsCallbackParam param) {
            lastParam = param;
            lastJson = null;
        }

        public static void notABridgeMethod(String s) {
        }
    }

    @Test
    public void promptRunsTheRegisteredFunction() {
        HFNativeFunManager.initNativeFun(Bridge.class);
        assertFalse(HFNativeFunManager.isEmptyMethodHashMap());
        String js = HFNativeFunManager.getInjectedJSString();
        assertTrue(js.contains("window.share="));
        assertTrue(js.contains("window.close="));
        assertFalse(js.contains("notABridgeMethod"));

        String result = HFNativeFunManager.doNativeCall(
                "{\"func\":\"share\",\"param\":\"{\\\"title\\\":\\\"t\\\"}\",\"success\":\"ok\",\"fail\":\"ko\"}",
                "https://plugin.example", "1234");
        assertEquals("", result);
        assertEquals("{\"title\":\"t\"}", lastJson);
        assertEquals("ok", lastParam.getSuccessCallback());
        assertEquals("ko", lastParam.getFailCallback());
        assertEquals("1234", lastParam.getmWebview());

        assertEquals("", HFNativeFunManager.doNativeCall("{\"func\":\"close\"}", "d", "9"));
        assertNull(lastJson);
    }

    @Test
    public void unknownFunctionOrBrokenMessageIsAnError() {
        HFNativeFunManager.initNativeFun(Bridge.class);
        lastParam = null;
        assertTrue(HFNativeFunManager.doNativeCall("{\"func\":\"missing\"}", "d", "1").contains("error"));
        assertTrue(HFNativeFunManager.doNativeCall("not json", "d", "1").contains("error"));
        assertNull(lastParam);
    }
}
