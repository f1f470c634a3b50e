package com.ixrovo.reactnative.consult.kit.plugin.image;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

/**
 * Native side of JKNPictureBrowserViewManager. The map arrives exactly as JS sent it.
 */
public interface RNPictureBrowser extends IMedRNBridge {

  /**
   * 打开图片浏览
   * @param context {@link ReactContext}
   * @param value {@link ReadableMap}
   */
  void open(ReactContext context, ReadableMap value);
}
