package com.pingan.anydoor.anydoorui.module.configure;

/**
 * Whether AnyDoor is open (Y/N).
 */
public class AnyDoorSwitchBody {
    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
