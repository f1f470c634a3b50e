/*
 * Forwards page resume and pause notifications, custom events and log messages from JS to the
 * executor, each as the method name plus its arguments unchanged.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNEvent extends RnBasicJavaModule{

  public RNEvent(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getName() {
    return "RNEvent";
  }

  @ReactMethod
  public void onResume(String pageId){
    executor("onResume", pageId);
  }

  @ReactMethod
  public void onPause(String pageId){
    executor("onPause", pageId);
  }

  /**
   * Log普通自定义事件
   * @param eventId 事件ID
   * @param eventLabel 事件标签
   * @param params 事件属性
   */
  @ReactMethod
  public void onEvent(String eventId, String eventLabel, ReadableMap params){
    // Arguments go in declared order, so the executor receives eventId, eventLabel, then params.
    executor("onEvent", eventId, eventLabel, params);
  }

  /**
   * Log实时自定义事件
   * @param eventId 事件ID
   * @param params 事件属性
   */
  @ReactMethod
  public void onRealtimeEvent(String eventId, ReadableMap params){
    // Like onEvent but without a label, so the executor receives two arguments here instead of
    // three.
    executor("onRealtimeEvent", eventId, params);
  }

  @ReactMethod
  public void log(String message){
    executor("log", message);
  }
}
