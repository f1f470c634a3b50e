/*
 * Widget content for an ad slot, naming its booth code and whether booth data should replace it.
 */
package com.pingan.papd.medical.mainpage.ventity.dcwc;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;

public class DCWidgetContentAd extends DCWidgetContent {
    public String boothCode;//巴士填充的booth编码
    public boolean needReplace;//是否需要用巴士数据替换
}
