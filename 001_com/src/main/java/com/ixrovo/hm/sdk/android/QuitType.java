/*
 * Holds two non-final static String codes whose values match their names.
 */
package com.ixrovo.hm.sdk.android;

public class QuitType {

  public static String NOT_RENEW_QUIT = "NOT_RENEW_QUIT";
  public static String FINISH_CONSULTING_QUIT = "FINISH_CONSULTING_QUIT";

}
