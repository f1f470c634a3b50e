/*
 * Pairs a SKU info with a voucher pass info, tagged with an int type.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.TMItemSkuInfo;
import com.ixrovo.hm.sdk.android.entity.VoucherPassInfo;

public class SkuVoucherMapEntity {
    public TMItemSkuInfo skuInfo;

    public VoucherPassInfo voucherInfo;

    public int type;
}
