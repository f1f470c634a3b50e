/*
 * Full drug filter state: sort, price range and spec ids, several id lists, promotion and service
 * flags, and a location block.
 */
package com.pingan.papd.search.entity;

import java.util.List;

public class DrugMultiFilterEntity {
	public Api_SKYDIVE_Sort sort;
	public long[] priceRange;
	public long[] specInstId;
	public List<Long> propValueId;
	public List<Long> brandId;
	public List<String> catergoryId;
	public List<String> groupOnTagId;
	public boolean goldRadio = false;
	public boolean overseas = false;
	public boolean lifeHealth = false;
	public boolean moneyOff = false;
	public boolean discountCoupon = false;
	public boolean exemptionPost = false;
	public String greatPromotionTagDefId; //倍赞惠  大促活动id
	public boolean freightInsurance;
	public boolean selfSupport;
	
	//***********location about************//
	public List<Long> merchantId;
	public boolean hasO2O = false;
	/**
	 * Coordinates are primitive doubles, so an unset location reads as 0.0, never null.
	 */
	public double longitude;
	public double latitude;
	public String provinceCode;
	public String cityCode;
}
