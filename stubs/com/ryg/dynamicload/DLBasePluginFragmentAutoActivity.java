/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload;

/** Base of a plugin fragment activity whose page events the host reports itself. */
public class DLBasePluginFragmentAutoActivity extends DLBasePluginFragmentActivity {
}
