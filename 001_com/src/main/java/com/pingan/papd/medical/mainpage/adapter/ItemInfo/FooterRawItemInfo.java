/*
 * Item info with a String data type whose protected constructor passes zero and null to
 * AbsItemInfo.
 */
package com.pingan.papd.medical.mainpage.adapter.ItemInfo;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

public class FooterRawItemInfo extends AbsItemInfo<String> {
    protected FooterRawItemInfo() {
        super(0, null);
    }
}
