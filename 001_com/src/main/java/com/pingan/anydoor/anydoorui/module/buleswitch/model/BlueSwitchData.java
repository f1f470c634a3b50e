package com.pingan.anydoor.anydoorui.module.buleswitch.model;

/**
 * Which gestures the blue bar allows.
 */
public class BlueSwitchData {
    private String isShowLSwitch;
    private String leftRightSwitch;
    private String leftRightLSwitch;
    private String upDownSwitch;
    private String upDownLSwitch;

    public String getIsShowLSwitch() {
        return isShowLSwitch;
    }

    public void setIsShowLSwitch(String isShowLSwitch) {
        this.isShowLSwitch = isShowLSwitch;
    }

    public String getLeftRightSwitch() {
        return leftRightSwitch;
    }

    public void setLeftRightSwitch(String leftRightSwitch) {
        this.leftRightSwitch = leftRightSwitch;
    }

    public String getLeftRightLSwitch() {
        return leftRightLSwitch;
    }

    public void setLeftRightLSwitch(String leftRightLSwitch) {
        this.leftRightLSwitch = leftRightLSwitch;
    }

    public String getUpDownSwitch() {
        return upDownSwitch;
    }

    public void setUpDownSwitch(String upDownSwitch) {
        this.upDownSwitch = upDownSwitch;
    }

    public String getUpDownLSwitch() {
        return upDownLSwitch;
    }

    public void setUpDownLSwitch(String upDownLSwitch) {
        this.upDownLSwitch = upDownLSwitch;
    }
}
