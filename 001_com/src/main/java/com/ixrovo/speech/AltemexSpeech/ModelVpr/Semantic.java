/*
 * Plain data holder that links a domain and a subdomain to an Action.
 */
package com.ixrovo.speech.AltemexSpeech.ModelVpr;

/**
 * 底层nlp的model
 */

public class Semantic {
  public String domain;
  public String subDomain;
  public Action action;
}
