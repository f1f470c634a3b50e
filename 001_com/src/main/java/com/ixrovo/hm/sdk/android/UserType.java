/*
 * Holds two int codes: 1 for DOCTOR and 2 for CONSUMER.
 */
package com.ixrovo.hm.sdk.android;

public class UserType {
  public static final int DOCTOR = 1;
  public static final int CONSUMER = 2;
}
