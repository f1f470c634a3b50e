/*
 * Holds IConfigKey, an empty nested interface with no members.
 */
package com.valrato;

public class ConfigConts {
  public interface IConfigKey {}
}
