package com.ixrovo.modulebasic.bridge;

import android.support.v4.app.Fragment;

/**
 * Lets the modules ask the app for a fragment of a type ("FRAGMENT_PD", "FRAGMENT_RN",
 * "FRAGMENT_WEB") without depending on its classes.
 */
public interface IFragmentBridge {
    Fragment createFragment(String fragmentType, Object params);
}
