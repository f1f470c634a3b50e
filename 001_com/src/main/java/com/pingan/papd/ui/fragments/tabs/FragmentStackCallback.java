package com.pingan.papd.ui.fragments.tabs;

import android.support.v4.app.Fragment;

/**
 * A host that stacks pages over its tabs: a tab hands it the page to show on top.
 */
public interface FragmentStackCallback {
    void pushFragmentStack(Fragment fragment);
}
