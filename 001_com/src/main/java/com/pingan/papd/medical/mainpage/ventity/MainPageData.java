/*
 * Home page state. It holds the ordered list of items to draw, flags for PD user, load failure and
 * load-more mode, the flow and legal modules, and the responses of several separate requests.
 * Response fields and the nesting list reference are volatile, so a new reference written on one
 * thread is seen on others without a lock. volatile covers only the reference, not the contents of
 * any list.
 */
package com.pingan.papd.medical.mainpage.ventity;

import java.util.ArrayList;
import java.util.List;

public class MainPageData {
    /**
     * Starts as an empty list, not null, and holds items with any payload type.
     */
    public List<AbsItemInfo<?>> mMainPageDataList = new ArrayList<>();
    public boolean isPdUser;
    public volatile VHealthSourceBoothsResp healthSourceBoothsResp;
    public volatile VPersonListAndDialogBoothsResp pDoctorData;
    /**
     * The flow and legal modules are kept apart from the main item list.
     */
    public DCWidgetModuleInfo mFlowViewData;

    public DCWidgetModuleInfo mLegalViewData;
    //复诊信息
    public volatile VConsultRevisitResult consultRevisitResult;
    //首次请求加载更多
    public boolean loadMoreMode;
    public volatile VOCIconInfoList ocIconInfoList;
    /**
     * 右侧福利Module
     */
    public volatile VDynamicRightBoothsResp dynamicRightBoothsResp;

    /**
     * 是否网络数据首次拉取失败标识位
     */
    public boolean isDataLoadFailed;

    /**
     * 第一屏需要异步加载的视图服务ID的通用标识
     */
    public List<String> mDyncLoadItems = new ArrayList<>();

    /**
     * 嵌套Module需要解析的多视图标识数据
     */
    public volatile List<String> mNestingConsultAppraiseViews = new ArrayList<>();

    @Override
    public String toString() {
        return "MainPageData{" +
                "mMainPageDataList=" + mMainPageDataList +
                ", isDataLoadFailed=" + isDataLoadFailed +
                ", mDyncLoadItems=" + mDyncLoadItems +
                ", mFlowViewData=" + mFlowViewData +
                ", mLegalViewData=" + mLegalViewData +
                '}';
    }
}
