package com.pingan.papd.medrn.impl.inter;

import com.ixrovo.consult.im.msg.ImMessage;

/**
 * A message that the IM client received, handed to the RN consult pages.
 */
public interface RNMessageReceiveListener {

    void onMessageReceived(ImMessage imMessage);
}
