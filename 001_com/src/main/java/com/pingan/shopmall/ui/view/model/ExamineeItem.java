package com.pingan.shopmall.ui.view.model;

/**
 * One row of the examinee list, as shown.
 */
public class ExamineeItem {
    public long examineeId;
    public String name;
    public String ageDesc;
    public String gender;
}
