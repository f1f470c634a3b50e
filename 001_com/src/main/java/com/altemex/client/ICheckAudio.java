/*
 * Declares one no-argument boolean method for implementers to supply.
 */
package com.altemex.client;

public abstract interface ICheckAudio
{
  public abstract boolean a();
}
