package com.pingan.papd.entity;

/**
 * One section of a disease's detail in the search results: its heading and text.
 */
public class DiseaseItem {
    public String title;
    public String desc;
}
