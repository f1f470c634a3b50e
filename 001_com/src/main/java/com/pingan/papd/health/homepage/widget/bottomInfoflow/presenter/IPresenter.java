/*
 * Presenter contract over view type V: attach and detach the view, lifecycle hooks, and loading a
 * tab's data, its first page, a numbered page or cached items.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;

public interface IPresenter<V> {
    void release();
    void onResume();
    void attachView(V view);
    void detachView();
    void loadData(boolean isRefresh, HeadTabItemBaseInfo tab);
    void loadFirstPage(HeadTabItemBaseInfo tabItem);
    void loadItemsPage(int page, HeadTabItemBaseInfo tabItem);
    void loadCachedItems(int page, HeadTabItemBaseInfo tabItem);
}
