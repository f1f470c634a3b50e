/*
 * Plain data holder for a type and a text, both starting as empty strings.
 */
package com.ixrovo.speech.AltemexSpeech.ModelVpr;

/**
 * 底层nlp的model
 */

public class General {
  public String type = "";
  public String text = "";
}
