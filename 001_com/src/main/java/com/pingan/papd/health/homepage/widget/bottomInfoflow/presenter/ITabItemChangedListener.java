/*
 * A callback that receives a page number and the newly chosen tab item when a tab is clicked.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;

public interface ITabItemChangedListener {
    void onTabClicked(int page, HeadTabItemBaseInfo newItem);
}
