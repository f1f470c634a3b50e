/*
 * Base for main-screen tab fragments: onCreateView hands off to createTabView, so subclasses build
 * their view there.
 */
package com.pingan.papd.ui.activities.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.ui.fragments.BaseFragment;

/**
 * 首页 TAB 页面基类
 */
public abstract class MainTabFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createTabView(inflater, container, savedInstanceState);
    }

    /**
     * Whatever this returns is returned unchanged from onCreateView.
     */
    public abstract View createTabView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
