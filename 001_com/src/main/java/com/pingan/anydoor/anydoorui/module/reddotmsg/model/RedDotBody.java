package com.pingan.anydoor.anydoorui.module.reddotmsg.model;

/**
 * Whether the red dot shows (Y/N).
 */
public class RedDotBody {
    private String isDisplay;

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }
}
