/*
 * Holds five int level codes numbered consecutively from 0 through 4.
 */
package com.ixrovo.hm.sdk.android;

public class LevelCode {
  public static final int FULL = 0;
  public static final int COMMON = 1;
  public static final int PRIVCE = 2;
  public static final int EXPERT = 3;
  public static final int HIGH_EXPERT = 4;
}
