/*
 * Data holders for a recommendation result. The result domain wraps a list of drug entries with
 * two total counts and a URL. Each drug entry carries display text, prices kept as strings,
 * pharmacy and product ids, sales volume and promotion tags.
 */
package com.ixrovo.mensesrecord.entity;

import java.util.List;

public class RecommendItemForMPAssistantModel {
    public static class Api_ITEMRECOMMEND_MPRecommendResultDomain {
        public List<Api_ITEMRECOMMEND_ApigwDrugDomain> content;
        public long drugTotalElements;
        public long totalElements;
        public String url;
    }

    public static class Api_ITEMRECOMMEND_ApigwDrugDomain {
        public String directPrice;
        public String img;
        public boolean isDiscount;
        public String licenseNumber;
        public String manufacturer;
        public String name;
        public String pharmacyMerchantId;
        public String pharmacyName;
        public String price;
        public String productName;
        public long productId;
        public long salesVolume;
        public String url;
        public int isPrescribed;
        public List<String> promotionTags;
    }
}
