package com.pingan.anydoor.sdk.common.configure;

import android.content.Context;

import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;

/**
 * The SDK's feature switches as the server sends them: a string of '0'/'1', one character per
 * switch (0 H5 view, 3 other login ways, 5 login-merge page, 6 service robot, 7 title click ...),
 * kept in the SDK's preferences.
 */
public class InitialConfig {
    private static final String KEY_SWITCHES = "rymAllFunctionSwitch";
    private static final InitialConfig INSTANCE = new InitialConfig();

    private String switches;

    private InitialConfig() {
    }

    public static InitialConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setSwitchsAndSave(String data) {
        switches = data;
        Context context = PAAnydoorInternal.getInstance().getContext();
        if (context != null) {
            PreferencesUtils.putString(context, KEY_SWITCHES, data == null ? "" : data);
        }
    }

    public boolean getSwitch(int index) {
        return getSwitch(index, false);
    }

    /**
     * The switch at index; defaultValue when the server sent none for it.
     */
    public synchronized boolean getSwitch(int index, boolean defaultValue) {
        if (switches == null) {
            Context context = PAAnydoorInternal.getInstance().getContext();
            switches = context == null ? "" : PreferencesUtils.getString(context, KEY_SWITCHES, "");
        }
        if (index < 0 || index >= switches.length()) {
            return defaultValue;
        }
        return switches.charAt(index) == '1';
    }
}
