/*
 * Filter state built from a chosen tip: the search key, the label name, feature switches that all
 * start false, a brand id and property and group-buy id lists.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class TipsFilterEntity implements Serializable {
	public String searchKey;
	public String tipsLableName;
	public boolean hasO2O = false;  //国药
	public boolean overseas = false; //海淘
	public boolean freightInsurance = false;//  保运费
	/**
	 * brandId starts at -1 rather than 0, so a zero brand id can be told apart from an unset one.
	 */
	public long brandId = -1;
	public boolean lifeHealth = false;
	public boolean goldRadio = false;
	public boolean moneyOff= false;
	public boolean discountCoupon = false;
	public boolean exemptionPost = false;
	public boolean selfSupport = false;//  自营
	public List<Long> propValueId = null;
	public List<String> groupOnTagId; //拼团活动标签
}
