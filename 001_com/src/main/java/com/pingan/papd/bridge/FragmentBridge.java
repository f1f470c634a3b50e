/*
 * Turns a tab type string into a new fragment. The params argument is not read.
 */
package com.pingan.papd.bridge;

import android.support.v4.app.Fragment;

import com.ixrovo.modulebasic.bridge.IFragmentBridge;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.ReactNativeFragment;
import com.pingan.papd.mpd.PDMainPageFragment;
import com.pingan.papd.ui.fragments.tabs.WebViewTabFragment;
import com.pingan.papd.utils.HeadlineTabUtil;

public class FragmentBridge implements IFragmentBridge {
    @Override
    public Fragment createFragment(String fragmentType, Object params) {
        Fragment fragment = null;
        // A switch on a String throws NullPointerException for a null fragmentType. A type not
        // listed here leaves fragment null, so null is returned.
        switch (fragmentType) {
            case "FRAGMENT_PD":
                fragment = new PDMainPageFragment();
                break;
            case "FRAGMENT_RN":
                // The React Native tab is built from the headline tab entry. Its plugin, module,
                // component and params are passed straight to ReactNativeFragment.newInstance.
                RnSchemeModel rnSchemeModel = HeadlineTabUtil.getHeadlineTabEntry();
                if (rnSchemeModel != null) {
                    fragment = ReactNativeFragment.newInstance(rnSchemeModel.pluginid,
                            rnSchemeModel.moduleid,
                            rnSchemeModel.componentname,
                            rnSchemeModel.params,
                            true,
                            true);
                }
                // If there is no headline entry, or newInstance gives null, an empty Fragment is
                // returned instead, so "FRAGMENT_RN" never yields null.
                fragment = fragment != null ? fragment : new Fragment();
                break;
            case "FRAGMENT_WEB":
                // The web tab loads whatever URL HeadlineTabUtil gives for the headline tab.
                fragment = WebViewTabFragment.newInstance(HeadlineTabUtil.getHeadlineTabUrl(),
                        null,
                        0,
                        true,
                        null,
                        true);
                break;
        }
        return fragment;
    }
}
