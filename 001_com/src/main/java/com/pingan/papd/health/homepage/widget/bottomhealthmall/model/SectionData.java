/*
 * Public-field holder for one section record, with prices and availability stored as long values
 * rather than strings.
 */
package com.pingan.papd.health.homepage.widget.bottomhealthmall.model;

public class SectionData {
    public long id;
    public String type;
    public long storeId;
    public String picture;
    public String detailTitle;
    public String subTitle;
    public String content;
    public long origPrice;
    public long price;
    public long hcodePrice;
    public long available;
    public long healthGoldDeductibleAmount;
}
