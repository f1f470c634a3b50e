/*
 * Defines storage for main page data. Getter and setter pairs cover the home page info, the RC
 * booth list, the message box items and the dynamic module list, so the last stored value of each
 * can be read back later.
 */
package com.pingan.papd.mpd.cache;

import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.papd.mpd.entity.DynamicModulesResp;
import com.pingan.papd.mpd.entity.HomePageInfoResp;

import java.util.List;

public interface MainPageCache {

    HomePageInfoResp getHomePageInfo();

    void setHomePageInfo(HomePageInfoResp homePageInfo);

    void setRcBoothList(RCBoothList rcBoothList);

    RCBoothList getRcBoothList();

    void setMessageBoxItems(List<MessageBoxItem> messageBoxItem);

    List<MessageBoxItem> getMessageBoxItems();
    /***
     * 入口模块列表缓存
     */
    void setDynamicModules(DynamicModulesResp resp);

    /***
     * 获取入口模块列表缓存
     */
    DynamicModulesResp getDynamicModules();
}
