package com.pingan.papd.ui.activities.healthcircle.fragment;

import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * Same delegate contract built on BaseTabFragment, with no title requirement.
 */
public abstract class ScrollDelegateFragment extends BaseTabFragment implements CanScrollVerticallyDelegate {

}
