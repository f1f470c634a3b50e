/*
 * Bit flags: each mask is a distinct power of two, so flags can be ORed into one int, e.g.
 * IGNORE_PAY | IGNORE_QUEUE_UP = 5.
 */
package com.ixrovo.hm.sdk.android;

public enum ProcessMask {
    IGNORE_PAY(1),
    IGNORE_SUBMIT_CHIEFCOMPLAINT(2),
    IGNORE_QUEUE_UP(4),
    IGNORE_RENEWAL(8),
    ROBOT_CONSULT(16);
    
    int index;

    private ProcessMask(int index) {
        this.index = index;
    }

    public int getMask() {
        return this.index;
    }
}
