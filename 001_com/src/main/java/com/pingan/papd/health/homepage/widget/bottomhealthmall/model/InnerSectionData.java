/*
 * Plain data holder with three public string fields and no behavior.
 */
package com.pingan.papd.health.homepage.widget.bottomhealthmall.model;

public class InnerSectionData {
    public String tag;
    public String img;
    public String doc;
}
