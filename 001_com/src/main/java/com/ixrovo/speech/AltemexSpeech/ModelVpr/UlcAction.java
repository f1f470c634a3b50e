/*
 * Plain data holder for an error code, a message and a success flag.
 */
package com.ixrovo.speech.AltemexSpeech.ModelVpr;

public class UlcAction {
  public int errCode;
  public String msg;
  public boolean success;
}
