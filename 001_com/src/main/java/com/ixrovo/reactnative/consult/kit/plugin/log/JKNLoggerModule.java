/*
 * Forwards log messages from React Native to an RNLoggerModule implementation looked up in
 * initialize. Calls made while no implementation was found are silently dropped.
 */
package com.ixrovo.reactnative.consult.kit.plugin.log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNLoggerModule extends BasicMedicJavaModule<RNLoggerModule> {

  public static final String RN_NAME = "JKNLoggerModule";

  private RNLoggerModule loggerModule;

  public JKNLoggerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public void initialize() {
    super.initialize();
    loggerModule = getImpl(RNLoggerModule.class);
  }

  @Override
  public String getName() {
    return RN_NAME;
  }

  @ReactMethod
  public void log(String message){
    if(null != loggerModule){
      loggerModule.log(message);
    }
  }

  /**
   * Passes the level string through unchanged, so its accepted values are decided by the
   * implementation.
   */
  @ReactMethod
  public void log(String message, String level) {
    if (null != loggerModule) {
      loggerModule.log(message, level);
    }
  }
}
