/*
 * Interface that declares no methods beyond those of IMedRNBridge.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNReceiveDoctorChatMessageObserver  extends IMedRNBridge {
}
