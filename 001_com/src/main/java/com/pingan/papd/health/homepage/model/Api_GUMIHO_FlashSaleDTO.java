/*
 * Holds flash-sale SKU entries together with a prop string, start and end times, and a round id.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_FlashSaleDTO {

	public List<Api_GUMIHO_SkuInfoDTO> skuInfoDTOS;

	public String prop;

	public long startTime;

	public long endTime;

	public long roundId;

	public Api_GUMIHO_FlashSaleDTO() {
		super();
	}

}
