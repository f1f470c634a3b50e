/*
 * Callbacks that receive tabs and item lists from the info-flow model: null tabs mean an empty or
 * invalid response, and isEmptyData is true when no cached items remain to show.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.model;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;

import java.util.List;

public interface LoaderListener {
    void onTabs(List<HeadTabItemBaseInfo> headTabs);
    void onItems(List<IInfoFlowBaseInfo> dataList, boolean hasMore);
    void onTabsFailed(String msg, boolean isEmptyData);
    void onItemsFailed(String msg, boolean isEmptyData);
}
