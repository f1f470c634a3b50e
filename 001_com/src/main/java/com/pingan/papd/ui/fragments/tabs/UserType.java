/*
 * Three account kinds, each pairing a numeric id from 1001 to 1003 with a display label.
 */
package com.pingan.papd.ui.fragments.tabs;

public enum UserType {
    PERSONAL(1001, "个人版"),
    ENJOY(1002, "尊享版"),
    COMPANY(1003, "企业版");

    private String label;
    private int id;

    UserType(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
