package com.pingan.papd.health.homepage.widget.bottomInfoflow.view;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;

import java.util.List;

/**
 * What an info-flow presenter hands its tab page: the tabs, the items of the selected tab, the ad,
 * and errors.
 */
public interface InfoFlowBaseView {
    void onTabsLoaded(List<HeadTabItemBaseInfo> tabItemDataList);

    void onItemsLoaded(List<IInfoFlowBaseInfo> items, boolean hasMore);

    void onAdLoaded(ADNewModel.Api_ADROUTER_AdAppResponse ad);

    void onError(String errorMessage);

    void onLoadFinished(String requestKey, boolean isOffline);

    void onTabSelected(HeadTabItemBaseInfo info);
}
