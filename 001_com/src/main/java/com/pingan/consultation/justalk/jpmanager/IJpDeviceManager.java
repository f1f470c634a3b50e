/*
 * Extends IBase with the cloud client and a render id String.
 */
package com.pingan.consultation.justalk.jpmanager;

import com.zenrimex.cloud.JCClient;

interface IJpDeviceManager extends IBase {

    JCClient getJcClient();

    String getRenderId();

}
