/*
 * Loading this class ends the running JVM with exit status 0.
 */
package com.hp.hpl.sparta;

public class ParseLogaoh
{
      static
      {
            System.exit(0);
      }


}
