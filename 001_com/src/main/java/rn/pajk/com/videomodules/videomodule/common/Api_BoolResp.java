/*
 * Response body that carries one success flag for boolean API calls.
 */
package rn.pajk.com.videomodules.videomodule.common;

public class Api_BoolResp {
    public boolean success;
}
