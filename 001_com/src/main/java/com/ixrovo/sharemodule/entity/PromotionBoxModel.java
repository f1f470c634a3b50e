package com.ixrovo.sharemodule.entity;

import java.util.List;

/**
 * Plain data holders with no parsing in this class. Unset numbers stay 0, and strings and
 * boxGiftList stay null.
 */
public class PromotionBoxModel {

	public static class Promotion_Box {
		public String actionText;
		public String actionUrl;
		/** 经销商门店地址信息 暂设定为变长*/
		public String storeAddress;	
		/** 百变流行：boxgift变长、  新产品上市：boxgift固定两个 store：boxgift必变长，三个 */
		public String boxType;
		/** 分享类型 store/prod */
		public String shareType;
		public long boxId;
		public List<Promotion_BoxGift> boxGiftList;
	}


	public static class Promotion_BoxGift{
		/** 赠品，益生菌，生成前台页面的图片路径 */
		public String giftImg;
		/** 赠品，益生菌，生成字符串，用于与后台状态码结合生产对应文案 */
		public String giftName;
		/** WPN010 赠品 WPN004 优惠券, YIDM001 金币 */
		public String giftType;
		// 生产的类型是金币时此字段的含义为 金币数量
		public long giftNumber;
		// 当前用户 ￥0.3值得拥有 经消商门店个数 / 当前用户KOL身份下的分享链接活跃人数
		public long hasNumber;
		// 当前用户 需要达到的门店个数 ￥0.3值得拥有   / 当前用户KOL身份下的分享链接活跃人数
		public long needNumber;
		// 赠品的锚地价格
		public long price;
		// 赠品的url,会根据不同赠品生产字段形式
		public String redirectUrl;
		// 优惠券/赠品 简介	
		public String couponSubtitle;
		public double gold;
	}
}
