package com.ixrovo.im.core.xmpp.conn;

import com.ixrovo.im.core.xmpp.xmpp.ImCore;

/**
 * Logs the app user into IM: turns the IM switch on and starts the IM service, which connects
 * and authenticates with the account of LoginUserWrapper.
 */
public class LoginWarpper {

    public static int login() {
        return ImCore.getInstance().start();
    }
}
