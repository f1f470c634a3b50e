/*
 * Pairs a SubHealthTip with an int count in public fields that serialize together.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.SubHealthTip;

import java.io.Serializable;

public class HealthTipMsg
  implements Serializable
{
  private static final long serialVersionUID = -2398097101484051386L;
  public SubHealthTip healThTip;
  public int count;
}
