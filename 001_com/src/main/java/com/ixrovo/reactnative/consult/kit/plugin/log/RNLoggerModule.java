package com.ixrovo.reactnative.consult.kit.plugin.log;

import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

/**
 * Level is passed through as a free-form string. No values are checked here.
 */
public interface RNLoggerModule extends IMedRNBridge {

  /**
   * 日志输出
   * @param message 输出的信息
   */
  void log(String message);

  /**
   * 日志输出
   * @param message 输出的信息
   * @param level 日志级别
   */
  void log(String message, String level);
}
