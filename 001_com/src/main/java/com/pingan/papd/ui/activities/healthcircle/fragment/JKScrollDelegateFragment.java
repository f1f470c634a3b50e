/*
 * Combines the tab fragment base with the scrollable library's vertical-scroll delegate and
 * requires each subclass to supply its tab title.
 */
package com.pingan.papd.ui.activities.healthcircle.fragment;

import com.pingan.papd.ui.fragments.tabs.JKBaseTabFragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

public abstract class JKScrollDelegateFragment extends JKBaseTabFragment implements CanScrollVerticallyDelegate {

    public abstract String getTitle();
}
