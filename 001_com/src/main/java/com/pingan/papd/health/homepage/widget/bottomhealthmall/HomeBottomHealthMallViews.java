/*
 * Loads the home page's bottom mall widget: it fetches pages of goods for a module, then ad
 * creatives, and merges both into the list the HomeBottomHealthMallAdapter owns. startLoading
 * raises the loading flag and requests page 0. A module response that arrives while the flag is
 * set is treated as a first page and replaces the list; a response that arrives with the flag
 * clear is appended as a further page. After the first response, whether it succeeds or fails, ads
 * are requested and inserted at their frame positions. Empty or failed results are reported to the
 * scroll listener.
 */
package com.pingan.papd.health.homepage.widget.bottomhealthmall;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.doctor.model.jigsaw.MallFallsModel;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthHomeManager;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.HealthWidgetTitleInterface;
import com.pingan.papd.health.homepage.widget.bottomhealthmall.lsn.WidgetScrollUpListener;
import com.pingan.papd.health.homepage.widget.bottomhealthmall.model.InnerSectionData;
import com.pingan.papd.health.homepage.widget.bottomhealthmall.model.MallFallsItemData;
import com.pingan.papd.health.homepage.widget.bottomhealthmall.model.SectionData;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBaseTitle;
import com.pingan.papd.health.repository.UnicornApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBottomHealthMallViews implements HealthBaseWidgetInterface,
        HealthWidgetTitleInterface {
    private Context context;
    /**
     * True from startLoading until the first module response or error arrives; it decides whether
     * a response replaces the list or is added as another page.
     */
    private boolean loading;
    private HealthHomeManager homeManager;
    private HomeBottomHealthMallAdapter adapter;
    private String linkUrlPrefix;
    private WidgetScrollUpListener scrollListener;
    /**
     * Counts the pages of goods shown: a first page sets it to 1 and each later non-empty page
     * adds one.
     */
    private int pageNum;
    private MallFallsModel.Api_UNICORN_ModuleDTO moduleDto;
    /**
     * Records whether the last module request succeeded; clearStaleItems reads it when ads arrive.
     */
    private boolean moduleLoaded;

    @Override
    public void startLoading(boolean finished) {
        // A second call while a request is in flight is ignored.
        if (this.loading) {
            return;
        }

        this.loading = true;
        // With finished set, the flag is raised and cleared at once, so no request is made.
        if (finished) {
            this.loading = false;
        } else {
            loadModule(0);
        }
    }

    /**
     * Negative pages are ignored; each request asks for 10 items from the module stored under the
     * given key.
     */
    private void loadModule(int page) {
        if (page < 0) {
            return;
        }
        UnicornApiService.getModulePaging(
                "app.homepage.bottom.moduleId",
                page,
                10)
                .compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<MallFallsModel.Api_UNICORN_ModuleDTO>() {
                    @Override
                    public void accept(@NonNull MallFallsModel.Api_UNICORN_ModuleDTO module)
                            throws Exception {
                        onModuleLoaded(module);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onModuleLoadError();
                    }
                });
    }

    /**
     * Requests creatives for the single code MP008, which the adapter also uses to build its ad
     * views; the result goes to onAdLoaded or onAdLoadError.
     */
    private void loadAds() {
        List<String> codes = new ArrayList<>();
        codes.add("MP008");
        new ADApiRequest(context).request(codes, new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {
                HomeBottomHealthMallViews.this.onAdLoaded(response);
            }

            @Override
            public void onError(String errorMsg) {
                HomeBottomHealthMallViews.this.onAdLoadError();
            }
        });
    }

    /**
     * Used when neither goods nor ads are left to show: it removes the bottom mall booth key from
     * the home manager and redraws the list.
     */
    private void refreshBottomMall() {
        homeManager.removeKey(BoothKeyType.KEY_APP_HOME_BOTTOM_HEALTH_MALL);
        adapter.notifyDataSetChanged();
    }

    //  region module data

    private void onModuleLoaded(MallFallsModel.Api_UNICORN_ModuleDTO module) {
        moduleLoaded = true;

        // On the first page the list is cleared before appending, so a reload replaces the old
        // goods; an empty page is reported to the listener instead.
        if (loading) {
            loading = false;
            moduleDto = module;
            List<MallFallsItemData> list = convertModuleItems(module);
            if (list != null && list.size() > 0) {
                pageNum = 1;
                adapter.clearItems();
                adapter.appendItems(list);
                adapter.notifyDataSetChanged();
                adapter.setModuleDto(module);
                trackPullUp(0, list);
            } else {
                notifyListenerEmpty();
            }
            // Ads are requested whether or not the first page had goods, so they are inserted into
            // the list that was just built.
            loadAds();
        } else {
            List<MallFallsItemData> list = convertModuleItems(module);
            if (list != null && list.size() > 0) {
                notifyListenerRefresh();
                // A later page is tracked with the page index from before the increment: the
                // second response moves pageNum from 1 to 2 and is tracked as page 1.
                pageNum++;
                adapter.appendItems(list);
                adapter.notifyDataSetChanged();

                trackPullUp(pageNum - 1, list);
            } else {
                // An empty later page calls both listener callbacks and records a push-down event.
                notifyListenerRefresh();
                notifyListenerEmpty();

                Map<String, Object> data = new HashMap<>();
                if (moduleDto != null) {
                    data.put("product_id", moduleDto.id);
                }
                data.put("source", "healthMain");
                EventHelper.trackEventWithMapAndKey(context,
                        "pajk_index_shop_pushdown ", null, data);
            }
        }
    }

    private void onModuleLoadError() {
        // On the first pass a failed load still leads to an ad request; clearStaleItems then drops
        // any goods left from an earlier load.
        moduleLoaded = false;

        if (loading) {
            loading = false;
            loadAds();

            if (adapter != null && adapter.isEmpty()) {
                notifyListenerEmpty();
            }
        } else {
            notifyListenerRefresh();
        }
    }

    //  endregion module data

    //  region ad data

    private void onAdLoaded(ADNewModel.Api_ADROUTER_AdAppResponse response) {
        // Drops goods from an earlier load when the latest module request failed, so ads are not
        // merged into outdated entries.
        clearStaleItems();

        List<MallFallsItemData> creativeList = convertAdItems(response);

        if (creativeList == null || creativeList.size() == 0) {
            if (adapter != null && adapter.isEmpty()) {
                refreshBottomMall();
            }
            return;
        }
        // Works on the adapter's own list, so each insert takes effect directly. frameNo is
        // 1-based and counts the creatives already inserted.
        List<MallFallsItemData> dataList = adapter.getItems();
        for (int i = 0; i < creativeList.size(); i++) {
            MallFallsItemData item = creativeList.get(i);
            // With 4 goods in the list, frameNo 3 inserts at index 2 (size becomes 5), and a later
            // frameNo 6 maps to index 5, equal to the size, so it is appended. Any frameNo above
            // size+1 ends the loop, and the creatives after it are dropped.
            int index = item.creative.frameNo - 1;
            if (index < 0) {
                PajkLogger.debug("index < 0 ,wrong index");
            } else if (index == dataList.size()) {//最后一个，直接添加
                dataList.add(item);
            } else if (index < dataList.size()) {//插入
                dataList.add(index, item);
            } else {
                PajkLogger.debug("index > dataList.size() ,wrong index");
                break;
            }
        }

        // When entries exist, the title widget gets the tracking data for its more-click event and
        // a show-count event is sent.
        if (dataList == null || dataList.isEmpty()) {
            refreshBottomMall();
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("source", "healthMain");
            if (moduleDto != null) {
                if (moduleDto != null) {
                    data.put("product_id", moduleDto.id);
                }
            }
            adapter.getTitleWidget().setEventTracking(
                    "pajk_index_shopproduct_more",
                    data);
            trackShowCount();
        }
        adapter.notifyDataSetChanged();
    }

    private void onAdLoadError() {
        if (adapter != null && adapter.isEmpty()) {
            refreshBottomMall();
        }
    }

    /**
     * Acts only after a failed module load while items are still present; moduleDto is cleared
     * too, so later events carry no old product id.
     */
    private void clearStaleItems() {
        if (!moduleLoaded && adapter != null && !adapter.getItems().isEmpty()) {
            adapter.clearItems();
            moduleDto = null;
        }
    }

    //  endregion ad data

    //  region data conversion

    private List<MallFallsItemData> convertModuleItems(MallFallsModel.Api_UNICORN_ModuleDTO module) {
        // Returns an empty list, never null, when the module or its sections are missing.
        List<MallFallsItemData> dataList = new ArrayList<>();
        if (module == null || module.sections == null || module.sections.size() <= 0) {
            return dataList;
        }
        MallFallsItemData data;
        SectionData section;
        InnerSectionData innerSection;

        for (MallFallsModel.Api_UNICORN_SectionDTO item : module.sections) {
            if (item == null) {
                continue;
            }
            section = null;
            innerSection = null;
            // A section whose content fails to parse is skipped; a failed inner parse only leaves
            // the tag unset.
            try {
                section = JSON.parseObject(item.content, SectionData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (section == null) {
                continue;
            }
            try {
                innerSection = JSON.parseObject(section.content, InnerSectionData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            data = new MallFallsItemData();
            if (!TextUtils.isEmpty(section.picture)) {
                data.imgUrl = section.picture;
            }
            if (innerSection != null) {
                if (!TextUtils.isEmpty(innerSection.tag)) {
                    data.tag = innerSection.tag;
                }
            }
            if (!TextUtils.isEmpty(section.detailTitle)) {
                data.title = section.detailTitle;
            }
            // Prices are counted in hundredths, and 0.1 is added before dividing so float error
            // cannot drop a value below the cent: 1999 gives 19.991, shown as 19.99.
            data.priceNow = String.format("%.2f", (section.price + (float) 0.1) / 100);
            if (0L == section.price && 0L == section.origPrice) {//当 price 为 0 ,origPrice 为 0，显示价格为0.01
                data.priceOriginal = "0.01";
            } else if (1L == section.price && 0L == section.origPrice) {//当 price 为 1 ,origPrice 为 0，显示价格为0.02;
                data.priceOriginal = "0.02";
            } else if (1L < section.price && section.origPrice < section.price) {//当 price > 1 ,origPrice < price，显示价格为 price/0.8
                // For price 2000 with origPrice 1500, 2000/0.8 = 2500, shown as 25.00.
                data.priceOriginal = String.format("%.2f", (section.price / 0.8f + (float) 0.1) / 100);
            } else {//其余情况，显示价格为 origPrice
                data.priceOriginal = String.format("%.2f", (section.origPrice + (float) 0.1) / 100);
            }
            // The gold amount is formatted the same way and put into a string resource, so it is
            // set only when a context exists.
            if (0L != section.healthGoldDeductibleAmount) {
                String gold = String.format("%.2f", (section.healthGoldDeductibleAmount + (float) 0.1) / 100);
                if (context != null) {
                    data.healthGold = String.format(context.getString(R.string.health_home_bottom_health_mall_gold), gold);
                }
            }
            // The link is linkUrlPrefix, then the section id, a fixed page_source query and the
            // module id with no separator. Without a prefix or an id the item gets no link, and
            // its card has no click listener.
            if (!TextUtils.isEmpty(linkUrlPrefix)
                    && 0L != section.id) {
                String goodsId = String.valueOf(section.id);
                StringBuilder link = new StringBuilder(linkUrlPrefix);
                link.append(goodsId).append("?page_source=APP_shouye_goodmodule").append(module.id);
                data.linkUrl = link.toString();
            }
            // Any nonzero value counts as available; the section id becomes spuId, which the click
            // and page events report.
            data.available = 0L != section.available;
            data.spuId = section.id;
            dataList.add(data);
        }
        return dataList;
    }

    private List<MallFallsItemData> convertAdItems(
            ADNewModel.Api_ADROUTER_AdAppResponse response) {
        // Only the first adResponse entry is read, and every creative in it becomes an ad item
        // marked as available; a missing level at any depth gives an empty list.
        List<MallFallsItemData> dataList = new ArrayList<>();
        if (response == null) {
            return dataList;
        }
        if (response.adResponse == null) {
            return dataList;
        }
        if (response.adResponse.size() <= 0) {
            return dataList;
        }
        if (response.adResponse.get(0) == null) {
            return dataList;
        }
        if (response.adResponse.get(0).creatives == null) {
            return dataList;
        }
        if (response.adResponse.get(0).creatives.size() <= 0) {
            return dataList;
        }
        ADNewModel.Api_ADROUTER_AdMatched matched
                = response.adResponse.get(0);
        MallFallsItemData data;
        for (int i = 0; i < matched.creatives.size(); i++) {
            ADNewModel.Api_ADROUTER_Creative item
                    = matched.creatives.get(i);

            data = new MallFallsItemData();

            data.isAdData = true;
            data.adType = item.adType;
            data.available = true;
            data.creative = item;
            dataList.add(data);
        }
        return dataList;
    }

    //  endregion data conversion

    private void trackPullUp(int pageNo, List<MallFallsItemData> data) {
        // Joins the page's SPU ids with commas, skipping null entries (for example 101,102,103),
        // and sends them with the page number.
        if (data == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (moduleDto != null) {
            map.put("product_id", moduleDto.id);
        }
        map.put("pagenum", pageNo);

        StringBuilder buffer = new StringBuilder();
        for (MallFallsItemData item : data) {
            if (item == null) {
                continue;
            }
            if (TextUtils.isEmpty(buffer)) {
                buffer.append(item.spuId);
            } else {
                buffer.append(',').append(item.spuId);
            }
        }
        map.put("SPU ID", buffer.toString());
        map.put("source", "healthMain");
        EventHelper.trackEventWithMapAndKey(context,
                "pajk_index_shop_show_userpullup", null, map);
    }

    private void trackShowCount() {
        Map<String, Object> map = new HashMap<>();
        if (moduleDto != null) {
            map.put("product_id", moduleDto.id);
        }
        map.put("source", "healthMain");
        EventHelper.trackEventWithMapAndKey(context,
                "pajk_index_shop_show_cnt", null, map);
    }

    /**
     * Empty results call onScrollUp; notifyListenerRefresh below calls onScrollDown after every
     * later-page response or error.
     */
    private void notifyListenerEmpty() {
        if (scrollListener != null) {
            scrollListener.onScrollUp();
        }
    }

    private void notifyListenerRefresh() {
        if (scrollListener != null) {
            scrollListener.onScrollDown();
        }
    }

    @Override
    public void setBoothData(List data, boolean needRefresh) {
        // do nothing
    }

    @Override
    public void updateTitle(RCMainPageInfo data) {
        // The title text is also kept in the adapter so that click events can report it.
        HealthWidgetBaseTitle widget = adapter != null ? adapter.getTitleWidget() : null;
        if (widget != null) {
            widget.setTitleData(data);
        }

        if (adapter != null && data != null) {
            adapter.setTitle(data.title);
        }
    }

    @Override
    public void onResume() {
        // do nothing
    }

    @Override
    public void onPause() {
        // do nothing
    }
}
