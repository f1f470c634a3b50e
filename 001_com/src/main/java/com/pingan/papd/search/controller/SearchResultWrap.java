/*
 * Builds the rows of the combined search result list. Each section method turns one part of a
 * server result (official accounts, doctors, medicines, banner ads, hospitals or entrances) into
 * ItemsEntry objects tagged with a BizType. It hands them, along with separator and subtitle rows,
 * to an AllSearchResultAdapter. A shared StupidSearchResultTotal counter runs through the section
 * methods: each one reads its total as the starting offset for its "InputType_n" position strings,
 * then adds its own item count, so sections must be added in display order for positions to keep
 * counting on. Every section row gets sectionIndex sectionID + 1, and without a counter, positions
 * start again at 1.
 */
package com.pingan.papd.search.controller;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.search.R;
import com.pingan.papd.search.adapter.AllSearchResultAdapter;
import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.configue.Contants;
import com.pingan.papd.search.dataanalysis.StupidSearchResultTotal;
import com.pingan.papd.search.entity.Api_SKYDIVE_AdResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_BannerAdResponse;
import com.pingan.papd.search.entity.Api_SKYDIVE_DoctorSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_HlOAEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_HospitalEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_HospitalSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.Api_SKYDIVE_MedicineSearchResult;
import com.pingan.papd.search.entity.Api_SKYDIVE_PUDoctorEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceResult;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAV1Entity;
import com.pingan.papd.search.entity.Api_WHEELJACK_HlOAV1Result;
import com.pingan.papd.search.entity.MedicineSearchResultItem;
import com.pingan.papd.search.entity.WrapperAdsData4Drug;
import com.pingan.papd.search.headfootview.AdsViewEntry;
import com.pingan.papd.search.headfootview.SepratorLineEntry;
import com.pingan.papd.search.headfootview.SubTitleBackgroundEntry;
import com.pingan.papd.search.headfootview.SubTitleEntry;
import com.pingan.papd.search.utils.ADBusinessUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultWrap {
    static int itemsPerPage = 4;

    /**
     * Builds a separator row of height -1 with type ITEM_TYPE_SubSeperator and passes it to the
     * adapter's removeFooter. The hospital section calls it before its block when the adapter
     * already has rows, and between hospital rows.
     */
    public static void addSubSeperator(AllSearchResultAdapter adapterInst) {
        SepratorLineEntry sEntry = new SepratorLineEntry();
        sEntry.height = -1;
        ItemsEntry seeEntry = new ItemsEntry();
        seeEntry.data = sEntry;
        seeEntry.type = BizType.ITEM_TYPE_SubSeperator;
        adapterInst.removeFooter(seeEntry);
    }

    /**
     * Same as addSubSeperator but typed ITEM_TYPE_ShopSeperator. The medicine section calls it
     * before its block and between drug rows.
     */
    public static void addShopSeperator(AllSearchResultAdapter adapterInst) {
        SepratorLineEntry sEntry = new SepratorLineEntry();
        sEntry.height = -1;
        ItemsEntry seeEntry = new ItemsEntry();
        seeEntry.data = sEntry;
        seeEntry.type = BizType.ITEM_TYPE_ShopSeperator;
        adapterInst.removeFooter(seeEntry);
    }

    /**
     * The height is stored as given in both branches, so -1 and any other value end up unchanged.
     * lineType alone decides which separator view type the row gets.
     */
    public static void addSeparatorLine(int height, BizType lineType, AllSearchResultAdapter adapterInst) {
        SepratorLineEntry sEntry = new SepratorLineEntry();
        if (height != -1) {
            sEntry.height = height;
        } else {
            sEntry.height = -1;
        }

        ItemsEntry seeEntry = new ItemsEntry();
        seeEntry.data = sEntry;
        seeEntry.type = lineType;
        adapterInst.removeFooter(seeEntry);
    }

    /**
     * Adds a title row that carries bg for its colours. Unlike addSubTitle, it never sets
     * showSubtitle and dereferences adapterInst without a null check.
     */
    public static void addSubTitleWithBackground(String title, String subTitle, SubTitleBackgroundEntry bg, AllSearchResultAdapter adapterInst) {
        SubTitleEntry sEntry = new SubTitleEntry();
        sEntry.title = title;

        if (subTitle != null) {
            sEntry.subtitle = subTitle;
        } else {
            sEntry.subtitle = null;
        }
        sEntry.background = bg;

        ItemsEntry seeEntry = new ItemsEntry();
        seeEntry.data = sEntry;
        seeEntry.type = BizType.ITEM_TYPE_SubTitle;
        adapterInst.removeFooter(seeEntry);
    }

    /**
     * Accepts a null adapter: the entry is still built but is then not added anywhere.
     */
    public static void addSubTitle(String title, String subTitle, AllSearchResultAdapter adapterInst) {
        SubTitleEntry sEntry = new SubTitleEntry();
        sEntry.title = title;

        if (subTitle != null) {
            sEntry.subtitle = subTitle;
        } else {
            sEntry.subtitle = null;
        }
        // showSubtitle is set only when the adapter already holds more than 3 items.
        if (adapterInst != null && adapterInst.getItemCount() > 3) {
            sEntry.showSubtitle = true;
        }

        ItemsEntry seeEntry = new ItemsEntry();
        seeEntry.data = sEntry;
        seeEntry.type = BizType.ITEM_TYPE_SubTitle;
        if (adapterInst != null) {
            adapterInst.removeFooter(seeEntry);
        }
    }

    // official account results
    public static boolean addGongZhongHaoResults(int InputType, Context mAppInst, int sectionID, StupidSearchResultTotal stupid, Api_WHEELJACK_HlOAV1Result gongZhongHaoEntity, AllSearchResultAdapter adapterInst) {
        // Positions continue from stupid.total, the running total over earlier sections. With no
        // counter they start from 0. Example: InputType 2, count 5, first doc gives position
        // "2_6".
        int nIndex;
        if (stupid == null) {
            nIndex = 0;
        } else {
            nIndex = stupid.total;
        }
        // totalItems from the page block is used only in the section title text; the rows below
        // come from the doc list.
        long total = gongZhongHaoEntity.page.totalItems;
        // Only section 1 gets the header row, formatted from search_result_title with the
        // official-account label and the total as a decimal string.
        if (sectionID == 1) {
            SubTitleBackgroundEntry bg = new SubTitleBackgroundEntry();
            bg.color = -1;
            bg.tintColor = -1;
            SearchResultWrap.addSubTitleWithBackground(mAppInst.getResources().getString(R.string.search_result_title,
                            mAppInst.getResources().getString(R.string.search_title_gongzhonghao), Long.toString(total)),
                    null, bg, adapterInst);
        }

        int iLength = gongZhongHaoEntity.doc.size();
        // Each doc is preceded by its own SubSeperator row, so the block starts with a separator
        // even when it is the first thing in the adapter.
        for (int i = 0; i < iLength; i++) {
            SearchResultWrap.addSeparatorLine(-1, BizType.ITEM_TYPE_SubSeperator, adapterInst);
            Api_WHEELJACK_HlOAV1Entity itemV1 = gongZhongHaoEntity.doc.get(i);
            // Each V1 entity is copied field by field into an Api_SKYDIVE_HlOAEntity, and that
            // copy becomes the row data for ITEM_TYPE_Headline_Type_GongZhongHao.
            Api_SKYDIVE_HlOAEntity itemV0 = new Api_SKYDIVE_HlOAEntity();
            itemV0.avatar = itemV1.avatar;
            itemV0.id = itemV1.id;
            itemV0.uid = itemV1.uid;
            itemV0.nick = itemV1.nick;
            itemV0.description = itemV1.description;
            itemV0.type = itemV1.type;
            itemV0.level = itemV1.level;
            itemV0.gmtCreated = itemV1.gmtCreated;

            ItemsEntry seeEntry = new ItemsEntry();
            seeEntry.data = itemV0;
            if (seeEntry.data != null) {
                seeEntry.type = BizType.ITEM_TYPE_Headline_Type_GongZhongHao;
                seeEntry.position = InputType + "_" + (nIndex + i + 1);
                seeEntry.sectionIndex = sectionID + 1;
                seeEntry.category = Contants.CATEGORY_OFFICIAL_ACCOUNT;
                adapterInst.removeFooter(seeEntry);
            }
        }
        // The counter grows by the doc count so the next section's positions continue after these
        // rows.
        if (stupid != null) {
            stupid.total += iLength;
        }
        // Returns false on every path.
        return false;
    }

    /**
     * Adds one row per doctor, with no separators between them. doctorEntity and its doctorList
     * must be non-null, since the list size is read first.
     */
    public static void addDoctorResults(int InputType, int sectionID, StupidSearchResultTotal stupid, Api_SKYDIVE_DoctorSearchResult doctorEntity, AllSearchResultAdapter adapterInst) {
        int nIndex = 0;
        if (stupid != null) {
            nIndex = stupid.total;
        }
        int totalLength = doctorEntity.doctorList.size();
        int nIdStartIDx = 0;

        // A null item list leaves the doctor index starting at 0, so the first doctor gets index
        // 1.
        if (adapterInst.getItems() != null) {
            // Doctor index counts adapter items, not stupid.total. Example: 10 rows already
            // present means the first doctor gets index 11.
            nIdStartIDx = adapterInst.getItems().size();
        }
        int tCount = adapterInst.getItemCount();
        // Sorts the response into a code that every doctor receives: 1 when there are doctors and
        // suggestWord is null or empty, 2 when suggestWord has entries, and 5 when there are no
        // doctors and no suggest words. Example: 3 doctors with suggestWord null give 1; an empty
        // doctor list with suggestWord ["x"] gives 2.
        int hasResult = -1;
        if (doctorEntity != null) {
            if (doctorEntity.doctorList != null && doctorEntity.doctorList.size() > 0 && (doctorEntity.suggestWord != null && doctorEntity.suggestWord.size() == 0 || doctorEntity.suggestWord == null)) {
                hasResult = 1;
            } else {
                if (doctorEntity.suggestWord != null && doctorEntity.suggestWord.size() > 0) {
                    hasResult = 2;

                } else {
                    if (doctorEntity.suggestWord != null && doctorEntity.suggestWord.size() == 0 || doctorEntity.suggestWord == null) {
                        hasResult = 5;
                    }
                }
            }
        }

        // Both branches number the same way: index from the adapter size, position from the
        // counter. The two numbers differ when the adapter holds separators or rows that the
        // counter did not count.
        for (int iEntry = 0; iEntry < totalLength; iEntry++) {
            Api_SKYDIVE_PUDoctorEntity dEntity = doctorEntity.doctorList.get(iEntry);
            dEntity.hasresult = hasResult;
            // Doctors whose doctor_type is exactly "ad" get the ITEM_TYPE_Doctor_Search_Special
            // row with an empty category. All others are plain ITEM_TYPE_Doctor rows in
            // CATEGORY_DOCTOR.
            if (dEntity != null && "ad".equals(dEntity.doctor_type)) {
                ItemsEntry seeEntry = new ItemsEntry();
                dEntity.index = nIdStartIDx + iEntry + 1;
                seeEntry.data = dEntity;
                seeEntry.type = BizType.ITEM_TYPE_Doctor_Search_Special;
                seeEntry.sectionIndex = sectionID + 1;
                seeEntry.position = InputType + "_" + (nIndex + iEntry + 1);
                seeEntry.category = "";
                adapterInst.removeFooter(seeEntry);
            } else {
                ItemsEntry seeEntry = new ItemsEntry();
                dEntity.index = nIdStartIDx + iEntry + 1;
                seeEntry.data = dEntity;
                seeEntry.type = BizType.ITEM_TYPE_Doctor;
                seeEntry.sectionIndex = sectionID + 1;
                seeEntry.position = InputType + "_" + (nIndex + iEntry + 1);
                seeEntry.category = Contants.CATEGORY_DOCTOR;
                adapterInst.removeFooter(seeEntry);
            }
        }
        // Advances the counter by the number of doctors so later sections continue the position
        // numbering.
        if (stupid != null) {
            stupid.total += totalLength;
        }
    }

    /**
     * Lays out drug rows from medicineListEntity. medicineEntity supplies only shared data:
     * memberState, the recommendation code and texts, the ad booth and itemTag. Position example:
     * counter at 4 and InputType 1 give the third item the position "1_7", whether it becomes a
     * drug, extend-words or ad row.
     */
    public static void addMedicineResults(int InputType, int sectionID, StupidSearchResultTotal stupid,
                                          Api_SKYDIVE_MedicineSearchResult medicineEntity, List<Api_SKYDIVE_Item> medicineListEntity,
                                          ItemsEntry.OnItemClickListener propertyViewClickListener, AllSearchResultAdapter adapterInst, String itemTag) {
        int nIndex = 0;
        if (stupid == null) {
            nIndex = 0;
        } else {
            nIndex = stupid.total;
        }
        int totalLength = medicineListEntity.size();
        int tCount = adapterInst.getItemCount();
        // A ShopSeperator goes before the block only when the adapter already has rows, so a
        // medicine section at the top starts without a leading line.
        if (tCount > 0) {
            SearchResultWrap.addShopSeperator(adapterInst);
        }
        int rectag = -1;
        String propertyTag = null;
        for (int iEntry = 0; iEntry < totalLength; iEntry++) {
            // The response's memberState is copied onto each item before any other use, so every
            // item carries the same value.
            medicineListEntity.get(iEntry).memberState = medicineEntity.memberState;
            Api_SKYDIVE_Item item = medicineListEntity.get(iEntry);
            // item.index is taken from the counter only when one is passed; otherwise the item
            // keeps the index it came with.
            if (stupid != null) {
                item.index = stupid.total + iEntry + 1;
            }

            // Reset on each pass. The code below reads only medicineEntity, so every item ends up
            // with the same rectag and texts.
            rectag = -1;
            propertyTag = null;
            String propertyTitle = null;
            // Checked in this order: 1 when items exist with no suggest words, no suggestQuery and
            // no popItems; 6 when medicineRecProperty is set; 2 for suggest words plus a query; 3
            // for a query without suggest words; 4 for popItems without suggest words; 5 when
            // there are no suggest words and no query. Suggest words without a query leave -1.
            // Example: empty items, no medicineRecProperty, suggestWord ["a","b"] and suggestQuery
            // "q" give 2, title "q", tag "a".
            if (medicineEntity != null) {
                if (medicineEntity.items != null && medicineEntity.items.size() > 0 && (medicineEntity.suggestWord != null && medicineEntity.suggestWord.size() == 0 || medicineEntity.suggestWord == null) && TextUtils.isEmpty(medicineEntity.suggestQuery) && (medicineEntity.popItems != null && medicineEntity.popItems.size() == 0 || medicineEntity.popItems == null)) {
                    rectag = 1;
                } else if (medicineEntity.medicineRecProperty != null) {
                    rectag = 6;
                } else {
                    if (medicineEntity.suggestWord != null && medicineEntity.suggestWord.size() > 0 && !TextUtils.isEmpty(medicineEntity.suggestQuery)) {
                        propertyTitle = medicineEntity.suggestQuery;
                        propertyTag = medicineEntity.suggestWord.get(0);
                        rectag = 2;
                    } else {
                        if ((medicineEntity.suggestWord != null && medicineEntity.suggestWord.size() == 0 || medicineEntity.suggestWord == null) && !TextUtils.isEmpty(medicineEntity.suggestQuery)) {
                            propertyTitle = medicineEntity.suggestQuery;
                            rectag = 3;
                        } else {
                            if ((medicineEntity.suggestWord != null && medicineEntity.suggestWord.size() == 0 || medicineEntity.suggestWord == null) && medicineEntity.popItems != null && medicineEntity.popItems.size() != 0) {
                                rectag = 4;
                            } else {
                                if (medicineEntity.suggestWord != null && medicineEntity.suggestWord.size() == 0 || medicineEntity.suggestWord == null) {
                                    if (TextUtils.isEmpty(medicineEntity.suggestQuery)) {
                                        rectag = 5;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // hasresult receives the numeric code, rectag the query text and rectag2 the first
            // suggest word, or null when they do not apply.
            item.hasresult = rectag;
            item.rectag = propertyTitle;
            item.rectag2 = propertyTag;
            // An item with extendWords (and a non-null words list) becomes one extend-words row
            // wired to propertyViewClickListener, in place of a drug or ad row. Its index is
            // copied so both share one number.
            if (item.extendWords != null && item.extendWords.words != null) {
                ItemsEntry seeEntry = new ItemsEntry();
                seeEntry.data = item.extendWords;
                item.extendWords.index = item.index;
                seeEntry.listener = propertyViewClickListener;
                seeEntry.type = BizType.ITEM_TYPE_Drug_ExtendWords;
                seeEntry.category = Contants.CATEGORY_DRUG;
                seeEntry.sectionIndex = sectionID + 1;
                seeEntry.position = InputType + "_" + (nIndex + iEntry + 1);
                adapterInst.removeFooter(seeEntry);
                // The separator goes only between rows, never after the last item.
                if (iEntry < (totalLength - 1)) {
                    SearchResultWrap.addShopSeperator(adapterInst);
                }
            } else {
                // An item counts as an ad when it carries an adCreative.
                boolean isAdvert = item.adCreative != null;
                if (isAdvert) {
                    // Ad items without a response booth code are skipped. They still count toward
                    // stupid.total and later positions, so positions then have gaps.
                    if (medicineEntity.responseBooth == null || TextUtils.isEmpty(medicineEntity.responseBooth.code)) {
                        continue;
                    }
                }
                ItemsEntry seeEntry = null;
                // Ad items become a native ad row that wraps the item together with the response
                // booth. The row is marked as network data, and its AdMatched is built by
                // ADBusinessUtils from the booth, the item and itemTag.
                if (isAdvert) {
                    WrapperAdsData4Drug wrapperAds = new WrapperAdsData4Drug();
                    wrapperAds.responseBooth = medicineEntity.responseBooth;
                    wrapperAds.srcData = item;
                    wrapperAds.isDataFromNet = true;
                    wrapperAds.adMatched = ADBusinessUtils.buildAdMatchedFromItem(wrapperAds.responseBooth, wrapperAds.srcData, itemTag);

                    seeEntry = new ItemsEntry<>();
                    seeEntry.data = wrapperAds;
                    seeEntry.type = BizType.ITEM_TYPE_Drug_Native_Ads;
                    seeEntry.sectionIndex = sectionID + 1;
                    seeEntry.position = InputType + "_" + (nIndex + iEntry + 1);
                    seeEntry.category = Contants.CATEGORY_DRUG_ADS;
                }
                // IMG_ONLY items replace any ad row built above. removeLastItem runs first, and
                // when the previous row was followed by a ShopSeperator, that separator is the
                // last row added. The image ad is then framed by two ITEM_TYPE_SEPERATOR lines,
                // with category "topic" and no trailing ShopSeperator.
                if (!TextUtils.isEmpty(item.adType) && item.adType.equals("IMG_ONLY")) {
                    adapterInst.removeLastItem();
                    addSeparatorLine(-1, BizType.ITEM_TYPE_SEPERATOR, adapterInst);

                    seeEntry = new ItemsEntry();
                    seeEntry.data = item;
                    seeEntry.type = BizType.ITEM_TYPE_Drug_Search_Ads;
                    seeEntry.sectionIndex = sectionID + 1;
                    seeEntry.position = InputType + "_" + (nIndex + iEntry + 1);
                    seeEntry.category = "topic";
                    adapterInst.removeFooter(seeEntry);
                    addSeparatorLine(-1, BizType.ITEM_TYPE_SEPERATOR, adapterInst);
                } else {
                    // A native ad row built above is added as it is. Otherwise the item is wrapped
                    // in MedicineSearchResultItem with the response's itemTag and added as a plain
                    // drug row.
                    if (seeEntry != null) {
                        adapterInst.removeFooter(seeEntry);
                    } else {
                        MedicineSearchResultItem msr = new MedicineSearchResultItem();
                        msr.items = item;
                        msr.itemTag = medicineEntity.itemTag;
                        seeEntry = new ItemsEntry();
                        seeEntry.data = msr;
                        seeEntry.type = BizType.ITEM_TYPE_Drug;
                        seeEntry.sectionIndex = sectionID + 1;
                        seeEntry.position = InputType + "_" + (nIndex + iEntry + 1);
                        seeEntry.category = Contants.CATEGORY_DRUG;
                        adapterInst.removeFooter(seeEntry);
                    }
                    if (iEntry < totalLength - 1) {
                        SearchResultWrap.addShopSeperator(adapterInst);
                    }
                }
            }
        }

        // The counter grows by the full list length, including skipped ads, so the next section
        // starts after every position this list could have used.
        if (stupid != null) {
            stupid.total += totalLength;
        }
    }

    /**
     * Converts the response's banner into the ADNewModel AdMatched structure that the ads row
     * takes, and adds at most one row for the whole banner.
     */
    public static void addBannerAds(int InputType, int sectionID, StupidSearchResultTotal stupid, Api_SKYDIVE_AdResult adEntity,
                                    AllSearchResultAdapter adapterInst) {
        int nIndex = 0;
        if (stupid == null) {
            nIndex = 0;
        } else {
            nIndex = stupid.total;
        }
        // adEntity and its bannerAdResponse must be non-null. A null response booth only leaves
        // the local booth's style and type unset.
        Api_SKYDIVE_BannerAdResponse bannerEntity = adEntity.bannerAdResponse;

        ADNewModel.Api_ADROUTER_AdMatched adLocal = new ADNewModel.Api_ADROUTER_AdMatched();
        adLocal.booth = new ADNewModel.Api_ADROUTER_AdResponseBooth();
        if (bannerEntity.bannerAdResponseBooth != null) { //response Booth
            adLocal.booth.style = bannerEntity.bannerAdResponseBooth.style;
            adLocal.booth.type = bannerEntity.bannerAdResponseBooth.type;
        }
        adLocal.creatives = new ArrayList<ADNewModel.Api_ADROUTER_Creative>();

        //construct the ad Entity for Android
        int iCreatives = 0;
        if (bannerEntity.bannerAdCreatives != null) {
            iCreatives = bannerEntity.bannerAdCreatives.size();
        }
        // Each source creative is copied field by field into a new ADROUTER creative, so the
        // AdMatched built here does not share creative objects with the response.
        for (int i = 0; i < iCreatives; i++) {
            ADNewModel.Api_ADROUTER_Creative creative = new ADNewModel.Api_ADROUTER_Creative();
            creative.sellMode = bannerEntity.bannerAdCreatives.get(i).sellMode;
            creative.keyword = bannerEntity.bannerAdCreatives.get(i).keyword;
            creative.price = (int) bannerEntity.bannerAdCreatives.get(i).price;
            creative.landingPage = bannerEntity.bannerAdCreatives.get(i).landingPage;
            creative.ownerName = bannerEntity.bannerAdCreatives.get(i).ownerName;
            creative.status = bannerEntity.bannerAdCreatives.get(i).status;
            creative.style = bannerEntity.bannerAdCreatives.get(i).style;
            creative.type = bannerEntity.bannerAdCreatives.get(i).type;
            creative.subTitle = bannerEntity.bannerAdCreatives.get(i).subTitle;
            creative.adType = bannerEntity.bannerAdCreatives.get(i).adType;
            creative.traceId = bannerEntity.bannerAdCreatives.get(i).traceId;

            // dspMonitor is always created and keeps unset fields when the source has none.
            // materials and thirdMonitors are always fresh lists, empty when the source list is
            // null.
            creative.dspMonitor = new ADNewModel.Api_ADROUTER_DSPMonitor();
            if (bannerEntity.bannerAdCreatives.get(i).dspMonitor != null) {
                creative.dspMonitor.clickUrls = bannerEntity.bannerAdCreatives.get(i).dspMonitor.clickUrls;
                creative.dspMonitor.impUrls = bannerEntity.bannerAdCreatives.get(i).dspMonitor.impUrls;
                creative.dspMonitor.vendor = bannerEntity.bannerAdCreatives.get(i).dspMonitor.vendor;
            }
            creative.materials = new ArrayList<ADNewModel.Api_ADROUTER_Material>();
            int iMaterials = 0;
            if (bannerEntity.bannerAdCreatives.get(i).materials != null) {
                iMaterials = bannerEntity.bannerAdCreatives.get(i).materials.size();
            }

            for (int j = 0; j < iMaterials; j++) {
                ADNewModel.Api_ADROUTER_Material matl = new ADNewModel.Api_ADROUTER_Material();
                matl.height = bannerEntity.bannerAdCreatives.get(i).materials.get(j).height;
                matl.url = bannerEntity.bannerAdCreatives.get(i).materials.get(j).url;
                matl.width = bannerEntity.bannerAdCreatives.get(i).materials.get(j).width;
                creative.materials.add(matl);
            }

            //third Monitors
            int iThirdMonitors = 0;
            creative.thirdMonitors = new ArrayList<ADNewModel.Api_ADROUTER_ThirdMonitor>();
            if (bannerEntity.bannerAdCreatives.get(i).thirdMonitors != null) {
                iThirdMonitors = bannerEntity.bannerAdCreatives.get(i).thirdMonitors.size();
            }
            for (int j = 0; j < iThirdMonitors; j++) {
                ADNewModel.Api_ADROUTER_ThirdMonitor thirdM = new ADNewModel.Api_ADROUTER_ThirdMonitor();
                thirdM.clickUrl = bannerEntity.bannerAdCreatives.get(i).thirdMonitors.get(j).clickUrl;
                thirdM.impUrl = bannerEntity.bannerAdCreatives.get(i).thirdMonitors.get(j).impUrl;
                thirdM.vendor = bannerEntity.bannerAdCreatives.get(i).thirdMonitors.get(j).vendor;
                creative.thirdMonitors.add(thirdM);
            }
            adLocal.creatives.add(creative);
        }
        // Only a banner with at least one creative yields a row. The row takes a single position
        // and advances the counter by one, whatever the creative count. Example: counter at 7
        // gives position "InputType_8" and leaves the total at 8. keywords is fixed to the one
        // slot SE001.
        if (iCreatives != 0) {
            // add ads entry.
            AdsViewEntry adsEntry = new AdsViewEntry();
            adsEntry.adMatched = adLocal;
            String[] adSlotsArray = {"SE001"};
            adsEntry.keywords = Arrays.asList(adSlotsArray);
            adsEntry.hasAd = true;
            ItemsEntry seeEntry = new ItemsEntry();
            seeEntry.data = adsEntry;
            seeEntry.type = BizType.ITEM_TYPE_Ads;
            seeEntry.sectionIndex = sectionID + 1;
            seeEntry.position = InputType + "_" + (nIndex + 1);
            seeEntry.category = Contants.CATEGORY_ADS;
            adapterInst.removeFooter(seeEntry);
            if (stupid != null) {
                stupid.total++;
            }
        }
    }

    /**
     * Adds hospital rows from hospitalsEntity. hospitalEntity is only used to sort the response
     * into a code and may be null, which leaves the code at -1.
     */
    public static void addHospitalResults(int InputType, int sectionID, StupidSearchResultTotal stupid,
                                          Api_SKYDIVE_HospitalSearchResult hospitalEntity, List<Api_SKYDIVE_HospitalEntity> hospitalsEntity,
                                          AllSearchResultAdapter adapterInst) {
        int totalHospital = hospitalsEntity.size();
        int tCount = adapterInst.getItemCount();
        // A SubSeperator goes before the block only when the adapter already holds rows.
        if (tCount > 0) {
            SearchResultWrap.addSubSeperator(adapterInst);
        }
        int nIndex = 0;
        if (stupid != null) {
            nIndex = stupid.total;
        }

        // Follows the same rules as the doctor code, using hospitalList: 1 for hospitals without
        // suggest words, 2 when suggest words exist, and 5 for no hospitals and no suggest words.
        int hasResult = -1;
        if (hospitalEntity != null) {
            if (hospitalEntity.hospitalList != null && hospitalEntity.hospitalList.size() > 0 && (hospitalEntity.suggestWord != null && hospitalEntity.suggestWord.size() == 0 || hospitalEntity.suggestWord == null)) {
                hasResult = 1;
            } else {
                if (hospitalEntity.suggestWord != null && hospitalEntity.suggestWord.size() > 0) {
                    hasResult = 2;
                } else {
                    if (hospitalEntity.suggestWord != null && hospitalEntity.suggestWord.size() == 0 || hospitalEntity.suggestWord == null) {
                        hasResult = 5;
                    }
                }
            }
        }
        for (int iEntry = 0; iEntry < totalHospital; iEntry++) {
            Api_SKYDIVE_HospitalEntity hEntity = hospitalsEntity.get(iEntry);
            // With a counter, index and position share one number: counter 2 gives the first
            // hospital index 3 and position "InputType_3". Without a counter, index is left as it
            // was.
            if (stupid != null) {
                hEntity.index = stupid.total + iEntry + 1;
            }
            hEntity.hasresult = hasResult;
            ItemsEntry seeEntry = new ItemsEntry();
            seeEntry.data = hEntity;
            seeEntry.type = BizType.ITEM_TYPE_Hospital;
            seeEntry.sectionIndex = sectionID + 1;
            seeEntry.position = InputType + "_" + (nIndex + iEntry + 1);
            seeEntry.category = Contants.CATEGORY_HOSPITAL;
            adapterInst.removeFooter(seeEntry);
            // Separators go only between hospital rows, not after the last one.
            if (iEntry < (totalHospital - 1)) {
                SearchResultWrap.addSubSeperator(adapterInst);
            }
        }

        if (stupid != null) {
            stupid.total += totalHospital;
        }
    }

    /**
     * Appends one row per entrance. Entrances of type 1 become vertical-centre rows, and any other
     * type becomes an application-entrance row. searchEntranceList must be non-null. Example:
     * counter at 3 with two entrances gives positions "InputType_4" and "InputType_5" and leaves
     * the total at 5.
     */
    public static void addSearchEntrances(int InputType, int sectionID, StupidSearchResultTotal stupid,
                                          Api_SKYDIVE_SearchEntranceResult searchEntrances,
                                          AllSearchResultAdapter adapterInst) {
        int nIndex = 0;
        if (stupid != null) {
            nIndex = stupid.total;
        }
        int hotcount = searchEntrances.searchEntranceList.size();
        for (int i = 0; i < hotcount; i++) {
            Api_SKYDIVE_SearchEntranceEntity item = searchEntrances.searchEntranceList.get(i);
            BizType bizType = BizType.ITEM_TYPE_ApplicationEntrance;
            if (item.type == 1) {
                bizType = BizType.ITEM_TYPE_VerticalCenter;
            }

            ItemsEntry seeEntry = new ItemsEntry();
            seeEntry.data = item;
            seeEntry.type = bizType;
            seeEntry.sectionIndex = sectionID + 1;
            seeEntry.position = InputType + "_" + (nIndex + i + 1);
            seeEntry.category = Contants.CATEGORY_ENTRANCE;
            adapterInst.removeFooter(seeEntry);
        }
        if (stupid != null) {
            stupid.total += hotcount;
        }
    }

    /**
     * Like addSearchEntrances, but each entry goes through replaceOrInsertEntry at adapter index i
     * rather than being appended. An empty list returns before anything is added or counted.
     */
    public static void addSearchEntrancesWithIndex(int InputType, int sectionID, StupidSearchResultTotal stupid,
                                          Api_SKYDIVE_SearchEntranceResult searchEntrances,
                                          AllSearchResultAdapter adapterInst) {
        int hotcount = searchEntrances.searchEntranceList.size();
        if(hotcount == 0)
            return;
        for (int i = 0; i < hotcount; i++) {
            Api_SKYDIVE_SearchEntranceEntity item = searchEntrances.searchEntranceList.get(i);
            BizType bizType = BizType.ITEM_TYPE_ApplicationEntrance;
            if (item.type == 1) {
                bizType = BizType.ITEM_TYPE_VerticalCenter;
            }

            ItemsEntry seeEntry = new ItemsEntry();
            seeEntry.data = item;
            seeEntry.type = bizType;
            seeEntry.sectionIndex = sectionID + 1;
            // Positions restart at 1 regardless of stupid.total, so three entries get "T_1" to
            // "T_3".
            seeEntry.position = InputType + "_" + (i + 1);
            seeEntry.category = Contants.CATEGORY_ENTRANCE;
            // each entry is placed at its own index
            adapterInst.replaceOrInsertEntry(seeEntry,i);
        }
        // The counter still grows by the entrance count, so later sections start after these rows
        // even though the entrance positions ignored it.
        if (stupid != null) {
            stupid.total += hotcount;
        }
    }
}
