package com.ixrovo.hm.sdk.android.util;

import android.content.Context;

/**
 * Encrypted preferences of the SDK: the pedometer module's SecurePreferences under the names the
 * SDK calls.
 */
public class SecurePreferences extends com.ixrovo.pedometer.coremodule.data.SecurePreferences {

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        super(context, preferenceName, secureKey, encryptKeys);
    }

    public boolean containsKey(String key) {
        return contains(key);
    }

    public String getString(String key) {
        return get(key);
    }

    public void removeValue(String key) {
        remove2(key);
    }
}
