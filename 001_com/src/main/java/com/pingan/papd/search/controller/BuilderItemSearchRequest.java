/*
 * Builds the item search request from a keyword, location, page index and drug filter entity, and
 * returns null when the filter is null. Otherwise each filter flag is copied across and id lists
 * are parsed into long arrays. Defaults fill in the price range, sort and business type. The first
 * page, index 0, also requests category facet data.
 */
package com.pingan.papd.search.controller;

import android.text.TextUtils;

import com.pingan.papd.search.entity.Api_SKYDIVE_ItemSearchRequest;
import com.pingan.papd.search.entity.Api_SKYDIVE_Sort;
import com.pingan.papd.search.entity.DrugMultiFilterEntity;

import java.util.ArrayList;

/**
 * 构造请求业务参数.
 *
 */

public class BuilderItemSearchRequest {

	public static Api_SKYDIVE_ItemSearchRequest build(String keyword, double longitude, double latitude, int pageSize,
			DrugMultiFilterEntity drugMultiFilterEntity) {
		Api_SKYDIVE_ItemSearchRequest params = null;
		if(drugMultiFilterEntity != null){
			params = new Api_SKYDIVE_ItemSearchRequest();
			params.keyword = keyword;
			params.lng = longitude;
			params.lat = latitude;
			params.appChannel = "pajk";
			// The pageSize argument is used as the page index, while the number of results per
			// page is fixed at 10.
			params.page = pageSize;
			params.size = 10;

			//price
			if(drugMultiFilterEntity.priceRange != null){
				// Prices are multiplied by 100. For example, the range [5, 20] gives 500 and 2000.
				// An upper bound of -1 stays -1, and no range at all gives 0 to -1.
				params.startPrice = drugMultiFilterEntity.priceRange[0]*100;
				if(drugMultiFilterEntity.priceRange[1] != -1){
					params.endPrice = drugMultiFilterEntity.priceRange[1]*100;
				}else{
					params.endPrice = -1;
				}
			}else{
				params.startPrice = 0;
				params.endPrice = -1;
			}

			//exemptionPost
			if(drugMultiFilterEntity.exemptionPost && !TextUtils.isEmpty(drugMultiFilterEntity.provinceCode) && !TextUtils.isEmpty(drugMultiFilterEntity.cityCode)) {
				if(drugMultiFilterEntity.exemptionPost){
					params.exemptionPost = drugMultiFilterEntity.exemptionPost;
				}else{
					params.exemptionPost = false;
				}
			}else{
				params.exemptionPost = false;
			}

			if(!TextUtils.isEmpty(drugMultiFilterEntity.provinceCode)) {
				params.provinceCode = drugMultiFilterEntity.provinceCode;
			}
			if(!TextUtils.isEmpty(drugMultiFilterEntity.cityCode)) {
				params.cityCode = drugMultiFilterEntity.cityCode;
			}

			//categoryId
			if(drugMultiFilterEntity.catergoryId != null){
				int categoryLen = drugMultiFilterEntity.catergoryId.size();
				if(categoryLen != 0){
					params.categoryId = new long[categoryLen];
					for (int i=0; i<categoryLen; i++) {
						// Long.valueOf parses each id string, and a non-numeric entry throws
						// NumberFormatException. Merchant, brand and property ids below are parsed
						// the same way.
						params.categoryId[i] = Long.valueOf(drugMultiFilterEntity.catergoryId.get(i));
					}
				}
			}
			//merchantId
			if(drugMultiFilterEntity.merchantId != null){
				int merchantLen = drugMultiFilterEntity.merchantId.size();
				if(merchantLen != 0){
					params.merchantId = new long[merchantLen];
					for (int j=0; j<merchantLen; j++) {
						params.merchantId[j] = Long.valueOf(drugMultiFilterEntity.merchantId.get(j));
					}
				}
			}

			//bizType
			if(drugMultiFilterEntity.hasO2O){
				// hasO2O limits results to O2O_ONLY; otherwise the request asks for BOTH_O2O_B2C.
				params.bizType = "O2O_ONLY";
			} else {
				params.bizType = "BOTH_O2O_B2C";
			}
			//sort
			if(drugMultiFilterEntity.sort != null){
				params.sort = new ArrayList<Api_SKYDIVE_Sort>();
				params.sort.add(drugMultiFilterEntity.sort);
			}else{
				// Without a filter sort, the request sorts by SCORE in descending order.
				Api_SKYDIVE_Sort sort = new Api_SKYDIVE_Sort();
				sort.field = "SCORE";
				sort.direction = "DESC";
				params.sort = new ArrayList<Api_SKYDIVE_Sort>();
				params.sort.add(sort);
			}
			//lifeHealth
			if(drugMultiFilterEntity.lifeHealth){
				params.supportShopCard = true;
			}else{
				params.supportShopCard = false;
			}
			//moneyOff
			if(drugMultiFilterEntity.moneyOff){
				params.moneyOff = true;
			}else{
				params.moneyOff = false;
			}
			//discountCoupon
			if(drugMultiFilterEntity.discountCoupon){
				params.discountCoupon = true;
			}else{
				params.discountCoupon = false;
			}
			//overseas
			if(drugMultiFilterEntity.overseas){
				params.overseas = true;
			}else{
				params.overseas = false;
			}
			//freightInsurance
			if(drugMultiFilterEntity.freightInsurance){
				params.deliveryInsurance = true;
			}else{
				params.deliveryInsurance = false;
			}
			//selfSupport
			if(drugMultiFilterEntity.selfSupport){
				params.selfSupport = true;
			}else{
				params.selfSupport = false;
			}
			//groupOnTagId.
			if(drugMultiFilterEntity.groupOnTagId != null && drugMultiFilterEntity.groupOnTagId.size() != 0){
				// The filter's list is assigned by reference, not copied.
				params.groupOnTagId = drugMultiFilterEntity.groupOnTagId;
			}
			//greatPromotionTagDefId
			if(!TextUtils.isEmpty(drugMultiFilterEntity.greatPromotionTagDefId)){
				params.greatPromotionTagDefId = drugMultiFilterEntity.greatPromotionTagDefId;
			}
			//请求第一页时需要请求商品分面数据
            if(pageSize == 0){
				// Only page index 0 asks for category facets.
				params.showCategory = true;
			}else{
				params.showCategory = false;
			}
			//goldRadio
			params.healthGoldItem = drugMultiFilterEntity.goldRadio;
			//brandId
			if(drugMultiFilterEntity.brandId != null){
				int brandLen = drugMultiFilterEntity.brandId.size();
				if(brandLen != 0){
					params.brandId = new long[brandLen];
					for(int k=0; k<brandLen; k++){
						params.brandId[k] = Long.valueOf(drugMultiFilterEntity.brandId.get(k));
					}
				}
			}
			//propValueId
			if(drugMultiFilterEntity.propValueId != null){
				int promotionLen = drugMultiFilterEntity.propValueId.size();
				if(promotionLen != 0){
					params.propValueId = new long[promotionLen];
					for(int l=0; l<promotionLen; l++){
						params.propValueId[l] = Long.valueOf(drugMultiFilterEntity.propValueId.get(l));
					}
				}
			}
			//specInstId
			if(drugMultiFilterEntity.specInstId != null){
				params.specInstId = drugMultiFilterEntity.specInstId;
			}
			// showAd is set to true on every request this method builds.
			params.showAd = true;
		}
		return params;
	}
}
