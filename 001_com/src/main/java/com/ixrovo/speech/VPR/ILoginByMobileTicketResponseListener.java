/*
 * Callback that TTpapaver_loginByMobileTicket invokes with a success flag and an error code.
 */
package com.ixrovo.speech.VPR;

public interface ILoginByMobileTicketResponseListener {
    void OnResponse(boolean bSuccess, int iErrCode);
}
