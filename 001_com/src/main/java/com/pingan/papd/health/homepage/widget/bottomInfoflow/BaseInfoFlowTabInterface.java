/*
 * Contract for a tab strip that selects tabs, shows a showcase and enables or disables its tabs.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;

public interface BaseInfoFlowTabInterface {

    void selectTab(int index);

    void showShowcase(RCShowcase showcase);

    void setTabsEnabled(boolean enabled);

}
