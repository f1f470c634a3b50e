/*
 * Holds the latest pieces of home page data and turns them into the ordered item list for the
 * message screen. The pieces are the host response, the RC booth list, health news, dynamic
 * modules and a loaded-from-network flag. Setters write the fields without locking, while readers
 * such as convertToMessageListData, getFloatBallData, copy and getCounterItems are synchronized on
 * the instance. A setter can therefore land in the middle of a conversion. Each parse step appends
 * through a mapper that ItemMapperProvider picks by an integer key, and a step whose source is
 * null adds nothing.
 */
package com.pingan.papd.mpd.entity;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.pingan.papd.mpd.mapper.AbsItemMapper;
import com.pingan.papd.mpd.mapper.ItemMapperProvider;
import com.pingan.papd.mpd.mapper.MainPageDataMapper;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.JsonMapper;

public class HomePageDataModel {
    private volatile HomePageInfoResp homePageInfoResp;
    private volatile MPRCBoothList mprcBoothList;

    //健康资讯
    private volatile HealthMessageNews healthNewsData;
    private volatile boolean loadedFromNet; //是否从网络加载数据成功

    /**
     * Unlike the other data fields, this one is not volatile.
     */
    private DynamicModulesResp mDynamicModulesResp; //动态模块信息


    public void setHomePageInfoResp(HomePageInfoResp homePageInfoResp) {
        this.homePageInfoResp = homePageInfoResp;
    }

    public void setMprcBoothList(MPRCBoothList mprcBoothList) {
        this.mprcBoothList = mprcBoothList;
    }

    public void setHealthNewsData(HealthMessageNews healthNewsData) {
        this.healthNewsData = healthNewsData;
    }

    public void setDynamicModulesResp(DynamicModulesResp modulesResp) {
        mDynamicModulesResp = modulesResp;
    }

    public void setLoadedFromNet(boolean loadedFromNet) {
        this.loadedFromNet = loadedFromNet;
    }

    /**
     * True only after a network load has been flagged and the host response is missing or has
     * neither a person nor a dialog module. Before any network load it reports false, even with no
     * data.
     */
    public synchronized boolean isLoadDataFailed() {
        //若home host数据为空，则认为 加载失败
        return loadedFromNet && (homePageInfoResp == null || homePageInfoResp.isEmptyData());
    }

    public synchronized RCBooth getFloatBallData() {
        // Without a dialog module there is no float ball. floatModules itself goes to buildBooth
        // as it is, including when it is null.
        if (homePageInfoResp == null || homePageInfoResp.dialogListModule == null) {
            return null;
        }
        return MainPageDataMapper.buildBooth(homePageInfoResp.dialogListModule.floatModules);
    }

    /**
     * Builds a fresh list on each call, and the order of the steps sets the on-screen order:
     * service card, head dialog entries, consultation dialogs, dynamic modules, RC booths, tail
     * config entries, then health news.
     */
    public synchronized List<AbsItemInfo> convertToMessageListData() {
        ArrayList<AbsItemInfo> absItemInfos = new ArrayList<>();
        //1.根据个人信息 转换出 服务卡片
        parseServiceCardItemInfo(absItemInfos);
        //2.根据会话列表 转换出 消息列表
        parseDialogItemInfo(absItemInfos);
        //3.根据 会话列表 转出 问问列表
        parseConsultDialogItemInfo(absItemInfos);
        //5.根据动态数据 转换出 动态模块
        parseDynamicModulesResp(absItemInfos);
        //6.根据mprcBoothList 利用 蒲公英进行转换
        parseRcConfigItemInfo(absItemInfos);
        //7.根据 config 转换出 会话配置信息
        parseConfigItemInfo(absItemInfos);
        //8.根据healthNews 转换出 健康资讯
        parseHealthNewsItemInfo(absItemInfos);

        return absItemInfos;
    }

    private synchronized void parseDynamicModulesResp(List<AbsItemInfo> absItemInfos) {
        if (mDynamicModulesResp == null || mDynamicModulesResp.dynamicModules == null) {
            return;
        }

        // Key 8 here is a mapper key for ItemMapperProvider. It differs from
        // AbsItemInfo.ITEM_TYPE_DYNAMIC_MODULES, which is 6.
        AbsItemMapper provider = findProviderByType(8);
        provider.mapAndAddAll(absItemInfos, mDynamicModulesResp.dynamicModules);
    }

    /**
     * 设计到对HomePageInfo 中数据结构更改，使用此深拷贝方法
     */
    public synchronized HomePageDataModel copy() {
        // Deep copy by a JSON round trip. Unlike the copyOne methods of the response types,
        // nothing is caught here, so a serialization exception reaches the caller.
        return JsonMapper.json2pojo(JsonMapper.pojo2json(this), HomePageDataModel.class);
    }

    private void parseServiceCardItemInfo(List<AbsItemInfo> absItems) {
        if (homePageInfoResp == null || homePageInfoResp.personListModule == null) {
            return;
        }

        AbsItemMapper provider = findProviderByType(2);
        // The whole person module goes to the mapper as one source through mapAndAdd. The list
        // steps instead pass an element list to mapAndAddAll.
        provider.mapAndAdd(absItems, homePageInfoResp.personListModule);
    }

    private void parseDialogItemInfo(List<AbsItemInfo> absItems) {
        if (homePageInfoResp == null || homePageInfoResp.dialogListModule == null ||
                homePageInfoResp.dialogListModule.headModules == null) {
            return;
        }

        AbsItemMapper provider = findProviderByType(5);
        provider.mapAndAddAll(absItems, homePageInfoResp.dialogListModule.headModules);
    }

    private void parseConsultDialogItemInfo(List<AbsItemInfo> absItems) {
        if (homePageInfoResp == null || homePageInfoResp.dialogListModule == null ||
                homePageInfoResp.dialogListModule.dialogList == null) {
            return;
        }

        AbsItemMapper provider = findProviderByType(1);
        provider.mapAndAddAll(absItems, homePageInfoResp.dialogListModule.dialogList);
    }

    private void parseRcConfigItemInfo(List<AbsItemInfo> absItems) {
        // rcConfigList starts as an empty list, so this check only matters when the field has been
        // reassigned or deserialized as null.
        if (mprcBoothList == null || mprcBoothList.rcConfigList == null) {
            return;
        }
        AbsItemMapper provider = findProviderByType(4);
        provider.mapAndAddAll(absItems, mprcBoothList.rcConfigList);
    }

    private void parseConfigItemInfo(List<AbsItemInfo> absItems) {
        if (homePageInfoResp == null || homePageInfoResp.dialogListModule == null ||
                homePageInfoResp.dialogListModule.tailModules == null) {
            return;
        }

        AbsItemMapper provider = findProviderByType(7);
        provider.mapAndAddAll(absItems, homePageInfoResp.dialogListModule.tailModules);
    }

    private void parseHealthNewsItemInfo(List<AbsItemInfo> absItems) {
        // Health news that is absent, or that has no message box item, adds no row.
        if (healthNewsData == null || healthNewsData.messageBoxItem == null) {
            return;
        }
        AbsItemMapper provider = findProviderByType(3);
        provider.mapAndAdd(absItems, healthNewsData);
    }

    /**
     * Each parse step asks ItemMapperProvider for the mapper matching its key, one call per step.
     */
    private AbsItemMapper findProviderByType(int type) {
        return ItemMapperProvider.createMapper(type);
    }

    /**
     * Returns a new list holding at most one item, the health news message box. The list is empty
     * when there is no news item.
     */
    public synchronized List<MessageBoxItem> getCounterItems() {
        List<MessageBoxItem> messageBoxItems = new ArrayList<>();
        if (healthNewsData != null && healthNewsData.messageBoxItem != null) {
            messageBoxItems.add(healthNewsData.messageBoxItem);
        }
        return messageBoxItems;
    }

    @Override
    public String toString() {
        // The dynamic modules and the loaded-from-network flag are not printed.
        return "HomePageDataModel{" +
                "homePageInfoResp=" + homePageInfoResp +
                ", mprcBoothList=" + mprcBoothList +
                ", healthNewsData=" + healthNewsData +
                '}';
    }
}
