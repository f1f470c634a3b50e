/*
 * Lets JS open the treasure box view for a code. requestBoxInfoWithCode ignores an empty code and
 * otherwise shows the box on the current activity through a new TreasureBoxManager.
 */
package com.pingan.plugin.rn.duobao;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pingan.papd.treasure.util.TreasureBoxManager;

public class RNDuobaoModuleManager extends ReactContextBaseJavaModule {
    public static final String RN_NAME = "RNDuobaoModuleManager";

    public RNDuobaoModuleManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void requestBoxInfoWithCode(String duobaoCode, String duobaoId) {
        if (TextUtils.isEmpty(duobaoCode))
            return;
        // With no current activity there is nothing to show the box on, so the call does nothing.
        if (getCurrentActivity() != null) {
            TreasureBoxManager manager = new TreasureBoxManager();
            manager.showTreasureBox(getCurrentActivity(), duobaoCode);
        }
    }

}
