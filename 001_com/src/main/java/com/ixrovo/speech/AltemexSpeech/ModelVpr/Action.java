/*
 * Plain data holder grouping a TTS action, a ULC action and an action code.
 */
package com.ixrovo.speech.AltemexSpeech.ModelVpr;

public class Action {
  public TtsAction ttsAction;
  public UlcAction ulcAction;
  public int actionCode;
}
