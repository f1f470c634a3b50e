package com.pingan.anydoor.sdk;

/**
 * How the host shows the bar (common.model.AnyDoorViewConfig), and whether the bar goes into the
 * activity's window instead of the host's layout.
 */
public class AnyDoorViewConfig extends com.pingan.anydoor.common.model.AnyDoorViewConfig {
    private boolean isAddInWindow;

    public boolean isAddInWindow() {
        return isAddInWindow;
    }

    public void setAddInWindow(boolean addInWindow) {
        this.isAddInWindow = addInWindow;
    }
}
