/*
 * Lets a bridge open a scheme string with a Context; BridgeManager.getSchemeBridge returns the
 * first registered implementation.
 */
package com.ixrovo.pajkenvirenment.bridge;

import android.content.Context;

public interface ISchemeBridge extends IModuleBridge {

    void openScheme(Context applicationContext, String scheme);

}
