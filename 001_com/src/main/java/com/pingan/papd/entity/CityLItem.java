package com.pingan.papd.entity;

/**
 * One region of the picker of SelectItemListActivity: a province, city or district with its
 * name and its own code, under which its children are listed.
 */
public class CityLItem {

    private String name;
    private String pcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
