/*
 * Exposes getLocation to React Native and forwards the caller's Promise, with the application
 * context, to an RNMedLocationManager implementation fetched during initialize.
 */
package com.ixrovo.reactnative.consult.kit.plugin.location;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNLocationManager extends BasicMedicJavaModule<RNMedLocationManager> {

  public static final String RN_NAME = "JKNLocationManager";

  private RNMedLocationManager locationManager;

  public JKNLocationManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return RN_NAME;
  }

  @Override
  public void initialize() {
    super.initialize();
    locationManager = getImpl(RNMedLocationManager.class);
  }

  @ReactMethod
  public void getLocation(Promise promise){
    // Only the implementation settles the promise; when the lookup found nothing, this method
    // returns without resolving or rejecting it.
    if(null != locationManager){
      locationManager.requestLocation(getReactApplicationContext(), promise);
    }
  }

}
