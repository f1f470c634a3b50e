/*
 * Holds the three mamc login values that applyLoginInfo copies into the SDK's LoginInfo.
 */
package com.pingan.papd.anydoor;

public class Api_USER_MamcResp {
    public String mamcId;

    public String mamcSessionSecret;

    public String mamcSsoTicket;
}
