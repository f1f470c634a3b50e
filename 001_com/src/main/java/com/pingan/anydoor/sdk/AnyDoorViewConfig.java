package com.pingan.anydoor.sdk;

/**
 * How the host shows the bar (common.model.AnyDoorViewConfig), and whether the bar goes into the
 * activity's window instead of the host's layout.
 */
public class AnyDoorViewConfig extends com.pingan.anydoor.common.model.AnyDoorViewConfig {
    private boolean isAddInWindow;
    private int pluginTpye;

    public boolean isAddInWindow() {
        return isAddInWindow;
    }

    public void setAddInWindow(boolean addInWindow) {
        this.isAddInWindow = addInWindow;
    }

    /**
     * 1: the large plugin tiles on 1440-px screens.
     */
    public int getPluginTpye() {
        return pluginTpye;
    }

    public void setPluginTpye(int pluginTpye) {
        this.pluginTpye = pluginTpye;
    }
}
