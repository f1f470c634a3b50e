/*
 * Enum of three bottom types: REPORT, DEFAULT and FREE.
 */
package com.pingan.consultation.model.specialist;

public enum BottomTypes {
  REPORT, DEFAULT,

  FREE
}
