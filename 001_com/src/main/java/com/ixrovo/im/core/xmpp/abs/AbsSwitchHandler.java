package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.interf.IPriority;

/**
 * Called by ImSwitch when the IM switch is turned off, highest priority first.
 */
public abstract class AbsSwitchHandler implements IPriority {

    public abstract void onSwitchOff();
}
