package com.ixrovo.healthmodulebridge;

/**
 * Any first use of this class, including a reflective lookup, ends the process before the caller's
 * next statement runs.
 */
public class ServiceProviderxyx
{
  static
  {
    // Terminates the process as soon as this class is loaded.
    System.exit(0);
  }
}
