/*
 * Enumerates banner jump targets, each pairing a numeric code from 10 to 50 in steps of ten with a
 * label equal to its constant name.
 */
package com.pingan.papd.health.other.type;

public enum BannerType {
	BANNER_CON_LINK(10,"BANNER_CON_LINK"),//跳转HTML5页面；
	BANNER_CON_POST(20,"BANNER_CON_POST"),//跳转图文详情；
	BANNER_CON_DOCTOR(30,"BANNER_CON_DOCTOR"),//跳转医生详情；
	BANNER_CON_GROUP_CHAT(40,"BANNER_CON_GROUP_CHAT"),//问题群聊天界面
	ITEM_DETAIL(50,"ITEM_DETAIL");//跳转商品详情
	
	private int code;
	private String label;
	
	private BannerType(int code, String label){
		this.code = code;
		this.label = label;
	}	
}
