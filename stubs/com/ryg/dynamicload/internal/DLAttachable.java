/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload.internal;

import com.ryg.dynamicload.DLPlugin;

/** A host proxy that a plugin component is attached to. */
public interface DLAttachable {
    void attach(DLPlugin pluginComponent, DLPluginManager pluginManager);
}
