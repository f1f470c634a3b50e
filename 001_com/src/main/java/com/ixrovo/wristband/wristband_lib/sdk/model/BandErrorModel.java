/*
 * Error code and message; code 0 pairs with "success" in these results.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

import java.io.Serializable;

public class BandErrorModel implements Serializable{
    public int code = 0;
    public String msg;
}
