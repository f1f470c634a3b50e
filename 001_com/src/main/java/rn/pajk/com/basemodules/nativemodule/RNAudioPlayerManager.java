package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

/**
 * Every player call forwards the boxed arguments unchecked to the executor.
 */
public class RNAudioPlayerManager extends RnBasicJavaModule {

  public RNAudioPlayerManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getExecutorName() {
    return getName();
  }

  @Override
  public String getName() {
    return "RNAudioPlayerManager";
  }

  @Override
  public Map<String, Object> getConstants() {
    // The executor must fill this map in place; with no executor the constants stay empty.
    Map<String, Object> constants = new HashMap<>();
    executor("getConstants", constants);
    return constants;
  }

  /**
   * 创建音频播放器
   * @param playerId 播放器id
   * @param properties 播放器属性
   */
  @ReactMethod
  public void createAudioPlayer(Integer playerId, ReadableMap properties) {
    // Boxed parameters let a null id from JS reach the executor as is.
    executor("createAudioPlayer", playerId, properties);
  }

  /**
   * 预加载语音内容
   * @param playerId 播放器id
   */
  @ReactMethod
  public void prepareToPlay(Integer playerId) {
    executor("prepareToPlay", playerId);
  }

  /**
   * 播放语音
   * @param playerId 播放器id
   */
  @ReactMethod
  public void play(Integer playerId) {
    executor("play", playerId);
  }

  /**
   * 暂停音频
   * @param playerId 播放器id
   */
  @ReactMethod
  public void pause(Integer playerId) {
    executor("pause", playerId);
  }

  /**
   * 停止语音播放
   * @param playerId 播放器id
   */
  @ReactMethod
  public void stop(Integer playerId) {
    executor("stop", playerId);
  }

  /**
   * 重置播放器
   * @param playerId 播放器id
   */
  @ReactMethod
  public void reset(Integer playerId) {
    executor("reset", playerId);
  }

  /**
   * 释放播放器
   * @param playerId 播放器id
   */
  @ReactMethod
  public void release(Integer playerId) {
    // Only forwards the request; whether the id can be used again depends on the executor.
    executor("release", playerId);
  }

  /**
   * 设置音量大小
   * @param volume 音量大小
   * @param playerId 播放器id
   */
  @ReactMethod
  public void volume(Float volume,Integer playerId) {
    // Value comes before player id here, unlike the other player calls.
    executor("volume", volume, playerId);
  }

  /**
   * 设置播放速度
   * @param rate 播放速度值
   * @param playerId 播放器id
   */
  @ReactMethod
  public void rate(Float rate,Integer playerId) {
    // Same order as volume: the rate first, then the player id.
    executor("rate", rate, playerId);
  }

}
