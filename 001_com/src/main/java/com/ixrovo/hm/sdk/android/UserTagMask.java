/*
 * Bit flags for user tags; NORMAL is 0 and adds no bit, while the others are distinct powers of
 * two.
 */
package com.ixrovo.hm.sdk.android;

public enum UserTagMask {
    NORMAL(0),
    TONG_CARD(1),
    LIFE(2),
    INSURANCE(4),
    ENTERPRISE(8);
    
    int index;

    private UserTagMask(int index) {
        this.index = index;
    }

    public int getMask() {
        return this.index;
    }
}
