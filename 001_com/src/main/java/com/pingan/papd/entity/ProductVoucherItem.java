/*
 * Holds a voucher's name, image URL, effect type string and gmtEffectEnd as a long.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class ProductVoucherItem implements Serializable {
	private static final long serialVersionUID = 6295598276631332569L;

	public String name;
	public String imageUrl;
	public long gmtEffectEnd;
	public String voucherEffectType;
}
