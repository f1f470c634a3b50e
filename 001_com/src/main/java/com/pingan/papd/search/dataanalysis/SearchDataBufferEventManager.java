/*
 * Reports a one-time exposure event for a search-result row once its view is on screen.
 * reportExposure takes the row's position, the shared list of ItemsEntry rows and the row's view
 * type. After bounds checks it asks isViewExposed whether the view lies inside its root view, then
 * runs the branch whose BizType ordinal equals bizType. That branch casts entry.data to the row's
 * model and builds a SearchData event named pajk_search_result_exposure. Source, keyword, channel
 * code and keyword type come from stupidCutdown. The selected flag on each ItemsEntry is the
 * shared state: every branch checks it and sets it before reporting, so this method reports an
 * entry at most once while its flag stays true.
 */
package com.pingan.papd.search.dataanalysis;

import android.graphics.Rect;
import android.view.View;

import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.entity.Api_SKYDIVE_DiseaseTag;
import com.pingan.papd.search.entity.Api_SKYDIVE_ExtendWords;
import com.pingan.papd.search.entity.Api_SKYDIVE_HlOAEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_HospitalEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.Api_SKYDIVE_PUDoctorEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceEntity;
import com.pingan.papd.search.entity.MedicineSearchResultItem;
import com.pingan.papd.search.headfootview.AdsViewEntry;
import com.pingan.papd.search.headfootview.EmptyViewEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so one instance can serve any number of rows and lists.
 */
public class SearchDataBufferEventManager {

    /**
     * position indexes data, and bizType must be a BizType ordinal rather than some other code.
     * expKeyCategory becomes keywordCategory in every branch except the two ad branches, which use
     * entry.subtitle. A row that is not exposed is left unmarked, so a later call, for example on
     * the next scroll, can still report it.
     */
    public void reportExposure(int position, List<ItemsEntry> data, int bizType, View itemView, StupidCutdown stupidCutdown, String expKeyCategory) {
        // Each guard returns before anything is marked, so a rejected call has no effect on later
        // calls.
        if (itemView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.size() <= 0) {
            return;
        }
        // A position at or past the end is ignored; for example, position 5 in a list of 5 rows
        // returns here.
        if (data.size() <= position) {
            return;
        }
        Rect rect = new Rect();
        itemView.getHitRect(rect);
        // The half-size margin means a row counts as shown once at least about half of its height
        // and width lies inside the root view's bounds.
        boolean isShow = isViewExposed(itemView, itemView.getRootView(), true);
        // Comparing with ordinal() ties each int to the declaration order of BizType, so
        // reordering that enum changes which branch a given bizType selects.
        if (bizType == BizType.ITEM_TYPE_ApplicationEntrance.ordinal()) {//应用入口
            ItemsEntry entry = data.get(position);
            // For this bizType, entry.data must hold this type, because the cast runs on every
            // call, before the selected and isShow checks.
            Api_SKYDIVE_SearchEntranceEntity api_skydive_mohSearch = (Api_SKYDIVE_SearchEntranceEntity) entry.data;
            if (!entry.selected && isShow) {
                // The flag is set before the event is built, so any later call for this entry
                // skips the branch whatever happens during reporting.
                data.get(position).selected = true;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage(entry.position + "")
                        .resultLoc(entry.text)
                        .functionId(api_skydive_mohSearch.url)
                        .functionName(api_skydive_mohSearch.name)
                        .reportViaTask();
            }
        }

        if (bizType == BizType.ITEM_TYPE_Doctor.ordinal()) {

            ItemsEntry entry = data.get(position);
            Api_SKYDIVE_PUDoctorEntity doctor = (Api_SKYDIVE_PUDoctorEntity) entry.data;

            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                // headLineList stays null when the doctor has no headlines, so headlineIdList
                // receives null rather than an empty list.
                List<String> headLineList = null;
                if (doctor.headLines != null && doctor.headLines.size() > 0) {
                    headLineList = new ArrayList<String>();
                    int size = doctor.headLines.size();
                    for (int i = 0; i < size; i++) {
                        Api_SKYDIVE_InfoAndVideoEntity headLineEntity = doctor.headLines.get(i);
                        // Null headline items are skipped; for example, headlines [h1, null, h2]
                        // yield the two ids of h1 and h2.
                        if (headLineEntity != null) {
                            headLineList.add(headLineEntity.headlineId);
                        }
                    }
                }
                List<String> docRecommendList = null;
                // A recommend list is built only for the virtualDoctor type with at least six
                // tags. Six tags give a list of six disease strings, while five tags or any other
                // doctor_type leave docRecommendList null.
                if ("virtualDoctor".equals(doctor.doctor_type) &&
                        doctor.disease_tags != null && doctor.disease_tags.size() >= 6) {
                    docRecommendList = new ArrayList<String>();
                    int size = doctor.disease_tags.size();
                    for (int i = 0; i < size; i++) {
                        Api_SKYDIVE_DiseaseTag tag = doctor.disease_tags.get(i);
                        // Null tags are skipped, so the list can be shorter than disease_tags.
                        if (tag != null) {
                            docRecommendList.add(tag.diease);
                        }
                    }
                }
                // 关键词
                String keyword = stupidCutdown.keyword;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .doctorSource(doctor.doctor_source + "")
                        .doctorId(doctor.doctor_id + "")
                        .doctorRecommendList(docRecommendList)
                        .headlineIdList(headLineList)
                        .reportViaTask();
            }
        }

        if (bizType == BizType.ITEM_TYPE_Drug.ordinal()) {
            ItemsEntry entry = data.get(position);

            // Every field in this event is read from drug.items, so items must be set on any drug
            // row that reaches the report.
            MedicineSearchResultItem drug = (MedicineSearchResultItem) entry.data;

            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                // Any isPrescribed value other than 1, including 0, still sends
                // searchResultButton, with an empty string.
                String searchResultButton = drug.items.isPrescribed == 1 ? "cfy_medical"/* 处方药 */ : "";

                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .spuId(drug.items.productId + "")
                        .topicId(drug.items.adId)
                        .spuType(drug.items.isO2O)
                        .topicName(drug.items.adName)
                        .storeId(drug.items.pharmacyMerchantId)
                        .searchResultButton(searchResultButton)
                        .reportViaTask();
            }
        }

        if (bizType == BizType.ITEM_TYPE_Drug_Search_Ads.ordinal()) {//搜索广告
            ItemsEntry entry = data.get(position);
            // Search-ad rows report only the ad id and name as topicId and topicName, with no
            // product fields.
            Api_SKYDIVE_Item item = (Api_SKYDIVE_Item) entry.data;
            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .topicId(item.adId)
                        .topicName(item.adName)
                        .reportViaTask();
            }
        }
        if (bizType == BizType.ITEM_TYPE_Doctor_Search_Special.ordinal()) {//专区医生搜索
            ItemsEntry entry = data.get(position);
            // Zone doctor rows share the doctor model but report its ad id and ad name, not
            // doctor_id or doctor_source.
            Api_SKYDIVE_PUDoctorEntity doctor = (Api_SKYDIVE_PUDoctorEntity) entry.data;
            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                String insertAdId = doctor.adId;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")   //事件名
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .topicId(insertAdId)
                        .topicName(doctor.adName)
                        .reportViaTask();
            }
        }
        if (bizType == BizType.ITEM_TYPE_Ads.ordinal()) {//广告位
            ItemsEntry entry = data.get(position);

            AdsViewEntry adsEntry = null;
            // A ClassCastException from the cast is swallowed and leaves adsEntry null. Null
            // entry.data also leaves it null, and in both cases the row is neither marked nor
            // reported.
            try {
                adsEntry = (AdsViewEntry) entry.data;
            } catch (Exception e) {
            }

            if (!entry.selected && isShow && adsEntry != null) {
                data.get(position).selected = true;
                // Ad rows put the entry's subtitle into keywordCategory in place of
                // expKeyCategory. The channelCode sent still comes from stupidCutdown.
                String channelCode = entry.subtitle;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(channelCode)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .isAd("banner")
                        .reportViaTask();
            }
        }

        if (bizType == BizType.ITEM_TYPE_Drug_Native_Ads.ordinal()) {//原生广告位
            // Native ad rows never read entry.data, so any model type works here. They differ from
            // banner ads only in sending isAd "cpc".
            ItemsEntry entry = data.get(position);
            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                String channelCode = entry.subtitle;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(channelCode)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .isAd("cpc")
                        .reportViaTask();
            }
        }
        //  头条
        if (bizType >= BizType.ITEM_TYPE_Headline_Type_First.ordinal() && bizType <= BizType.ITEM_TYPE_Headline_Type_Video.ordinal()) {
            // This branch runs for every ordinal from Headline_Type_First through
            // Headline_Type_Video inclusive. Any BizType constant declared between those two must
            // therefore carry an Api_SKYDIVE_InfoAndVideoEntity.
            ItemsEntry entry = data.get(position);
            Api_SKYDIVE_InfoAndVideoEntity headLine = (Api_SKYDIVE_InfoAndVideoEntity) entry.data;
            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)    //关键词分类
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .headlineId(headLine.headlineId)
                        .headlineType(headLine.headLineType)
                        .reportViaTask();
            }
        }
        //   公众号
        if (bizType == BizType.ITEM_TYPE_Headline_Type_GongZhongHao.ordinal()) {
            ItemsEntry entry = data.get(position);
            Api_SKYDIVE_HlOAEntity oa = (Api_SKYDIVE_HlOAEntity) entry.data;
            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                // The event is built in two steps because isPage is added only for some channel
                // codes.
                SearchData searchData = new SearchData().reset();
                searchData
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .officialAccountId(oa.id + "");

                // isPage is set to yes only when the channel code equals one of these three
                // values; any other code sends no isPage. equals is called on
                // stupidCutdown.channelCode, so that field must be non-null on this path.
                if (stupidCutdown.channelCode.equals("1000000000")) {
                    searchData.isPage("yes");

                } else if (stupidCutdown.channelCode.equals("16000")) {
                    searchData.isPage("yes");
                } else if (stupidCutdown.channelCode.equals("17000")) {
                    searchData.isPage("yes");
                }
                searchData.reportViaTask();
            }
        }
        //  医院搜索结果页位置曝光引导处曝光院（X=序数词
        if (bizType == BizType.ITEM_TYPE_Hospital.ordinal()) {
            ItemsEntry entry = data.get(position);

            // Hospital rows report only hospital_id beyond the common fields.
            Api_SKYDIVE_HospitalEntity hospitalEntity = (Api_SKYDIVE_HospitalEntity) entry.data;
            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                new SearchData()
                        .reset()
                        .eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .hospitalId(hospitalEntity.hospital_id + "")
                        .reportViaTask();
            }
        }
        if (bizType == BizType.ITEM_TYPE_IMAGE.ordinal()) { //健康号图文,视频
            ItemsEntry entry = data.get(position);
            // The entry's title is sent as the type field.
            EmptyViewEntry oa = (EmptyViewEntry) entry.data;
            if (!entry.selected && isShow) {
                data.get(position).selected = true;
                SearchData searchData = new SearchData().reset();
                searchData.eventName("pajk_search_result_exposure")
                        .source(stupidCutdown.source)
                        .keyword(stupidCutdown.keyword)
                        .channelCode(stupidCutdown.channelCode)
                        .keywordCategory(expKeyCategory)
                        .keywordType(stupidCutdown.keywordType)
                        .resultPage("" + entry.position)
                        .resultLoc(entry.text)
                        .type(oa.title);
                // Same channel-code rule for isPage as in the official-account branch.
                if (stupidCutdown.channelCode.equals("1000000000")) {
                    searchData.isPage("yes");
                } else if (stupidCutdown.channelCode.equals("16000")) {
                    searchData.isPage("yes");
                } else if (stupidCutdown.channelCode.equals("17000")) {
                    searchData.isPage("yes");
                }
                searchData.reportViaTask();
            }
        }

        if (bizType == BizType.ITEM_TYPE_Drug_ExtendWords.ordinal()) { //扩展词
            {
                ItemsEntry entry = data.get(position);
                if (!entry.selected && isShow) {
                    data.get(position).selected = true;
                    SearchData searchData = new SearchData().reset();
                    searchData.eventName("pajk_search_result_exposure")
                            .source(stupidCutdown.source)
                            .keyword(stupidCutdown.keyword)// 关键词
                            .channelCode(stupidCutdown.channelCode)
                            .keywordCategory(expKeyCategory)
                            .keywordType(stupidCutdown.keywordType)
                            .resultPage("" + entry.position)
                            .resultLoc(entry.text);
                    // This cast happens after the row is marked. When the data or its words list
                    // is null, the event still goes out, but without keywordsRecommend.
                    Api_SKYDIVE_ExtendWords extendWords = (Api_SKYDIVE_ExtendWords) entry.data;
                    if (extendWords != null && extendWords.words != null) {
                        // The words are joined with the Chinese enumeration comma inside braces.
                        // For example, words a, b and c give {a、b、c}, and an empty words list
                        // gives {}.
                        StringBuilder sb = new StringBuilder();
                        sb.append("{");
                        for (int i = 0; i < extendWords.words.size(); i++) {
                            if (i != 0) {
                                sb.append("、");
                            }
                            sb.append(extendWords.words.get(i));
                        }
                        sb.append("}");
                        searchData.keywordsRecommend(sb.toString());
                    }
                    searchData.reportViaTask();
                }
            }
        }
    }

    /**
     * @param v              待检测的View
     * @param rootView       根View
     * @param expandLocation 为true表示算上外扩1/2的区域
     */
    public static boolean isViewExposed(View v, View rootView, boolean expandLocation) {
        // A missing view or root never counts as exposed.
        if (rootView == null || v == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];

        // Both positions are taken in screen coordinates, so the view and root are compared in one
        // frame whatever lies between them in the hierarchy.
        v.getLocationOnScreen(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];

        int viewHeight = v.getHeight();
        int viewWidth = v.getWidth();

//         消失界
        if (viewHeight == 0 || viewWidth == 0 || v.getVisibility() != View.VISIBLE) {
            return false;
        }

        rootView.getLocationOnScreen(parentLocation);
        int pX = parentLocation[0];
        int pY = parentLocation[1];

        int pHeight = rootView.getHeight();
        int pWidth = rootView.getWidth();

        // pMaxY and pMaxX are the largest top-left coordinates at which the whole view still fits
        // inside the root. For a root at 0,0 sized 1080x1920 and a view 200 high, pMaxY is 1720.
        int pMaxY = pY + pHeight - viewHeight;
        int pMaxX = pX + pWidth - viewWidth;

        // The expansion lets half the view stick out on each side. With a 200-high view, pY
        // becomes -100 and pMaxY becomes 1820, so a view whose top is at 1800 passes here but
        // fails without expansion. Odd sizes round the half down.
        if (expandLocation) {
            pY -= viewHeight / 2;
            pMaxY += viewHeight / 2;

            pX -= viewWidth / 2;
            pMaxX += viewWidth / 2;
        }

        // Only the view's top-left corner is tested against the widened bounds; its far edges are
        // not checked separately.
        if (viewX < pX || viewX > pMaxX || viewY < pY || viewY > pMaxY) {
            return false;
        }
        return true;
    }
}
