/*
 * Extends IBase with the cloud client, its media device and the remote user id as a String.
 */
package com.pingan.consultation.justalk.jpmanager;

import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCMediaDevice;

interface IJpCallManger extends IBase {

    JCClient getJcClient();

    JCMediaDevice getJcDevice();

    String getRemoteUserIdInner();

}
