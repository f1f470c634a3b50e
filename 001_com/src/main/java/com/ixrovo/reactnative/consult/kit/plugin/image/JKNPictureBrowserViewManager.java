package com.ixrovo.reactnative.consult.kit.plugin.image;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNPictureBrowserViewManager extends BasicMedicJavaModule<RNPictureBrowser>{
  public static final String RN_NAME = "JKNPictureBrowserViewManager";

  private RNPictureBrowser pictureBrowser;

  public JKNPictureBrowserViewManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public void initialize() {
    super.initialize();
    // The lookup happens here rather than in the constructor, so openBigImagePage relies on
    // initialize having run first.
    pictureBrowser = getImpl(RNPictureBrowser.class);
  }

  @Override
  public String getName() {
    return RN_NAME;
  }

  @ReactMethod
  public void openBigImagePage(ReadableMap map){
    // A null field selects the route-based fallback instead of dropping the request.
    if(null != pictureBrowser){
      pictureBrowser.open(getReactApplicationContext(), map);
    }else{
      operation("rn://pictureBrowser", map);
    }
  }
}
