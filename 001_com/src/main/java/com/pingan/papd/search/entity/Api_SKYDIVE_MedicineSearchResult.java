package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_MedicineSearchResult implements Serializable {
    public Api_WHEELJACK_ApiPage page;
    public Api_SKYDIVE_AdResult adResult;
    public List<Api_SKYDIVE_Item> items;
    public Api_SKYDIVE_Tag greatPromotion;
    public List<Api_SKYDIVE_Brand> brands;
    public List<Api_SKYDIVE_Property> properties;
    public Api_SKYDIVE_CategoryTree category;
    public String itemTag;
    public List<Api_SKYDIVE_Tag> groupon;
    public long[] merchantId;
    public Api_SKYDIVE_MedicineRecProperty medicineRecProperty;
    public List<Api_SKYDIVE_Item> popItems;
    public boolean inquirySuggest;
    public List<String> suggestWord;
    public String suggestQuery;
    public int hasO2O;
    public String filterLable;
    public int memberState;
    public Api_SKYDIVE_AdNativeResponseBooth responseBooth;
}
