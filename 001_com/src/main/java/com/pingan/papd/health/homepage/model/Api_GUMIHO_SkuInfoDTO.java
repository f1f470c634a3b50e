/*
 * A logic-free holder for one SKU entry, as listed by Api_GUMIHO_FlashSaleDTO. It carries ids,
 * prices, a title, a picture, a jump URL, a saleInfo string, coupons, progress, health gold and
 * focus data.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_SkuInfoDTO {

	public long spuid;

	public String saleInfo;

	public long skuId;

	public long origPrice;

	public String jumpUrl;

	public String picture;

	public long price;

	public String title;

	public boolean hasFocusOn;

	public List<Api_GUMIHO_CouponDTO> couponDTOs;

	public int progress;

	public long healthGold;

	public long focusOnNum;

	public Api_GUMIHO_SkuInfoDTO() {
		super();
	}

}
