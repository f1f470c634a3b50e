/*
 * Plain data holder for a result flag, business type, code, message, run and engine times, and a
 * score.
 */
package com.ixrovo.speech.AltemexSpeech.ModelVpr;

/**
 * 底层nlp的model
 */

public class VprResult {

  public boolean result;
  public int bizType;
  public String code;
  public String message;
  public int runTime;
  public long engineTime;
  public float score;
}
