package com.pingan.papd.ui.activities.healthcircle.fragment;

import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * Same delegate contract built on BaseTabFragment: tab fragments that report vertical
 * scrollability and expose a title for their tab.
 */
public abstract class ScrollDelegateFragment extends BaseTabFragment implements CanScrollVerticallyDelegate {

    public abstract String getTitle();
}
