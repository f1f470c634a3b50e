/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload.internal;

import java.util.Map;

/** The host side that carries out a plugin's requests (postData sends one to the server). */
public interface DLPluginDelegate {
    void postData(Map<String, Object> data);
}
