/*
 * Turns the IM service on and off around the application-wide ImSwitch flag. Each method returns 0
 * when it acts and -1 when the switch already has the requested value.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.im.core.xmpp.event.NotifyEventManager;
import com.ixrovo.im.core.xmpp.task.DisconnectTask;

public class ImCore {

    private ImCore() {}

    private static final ImCore instance = new ImCore();

    public static ImCore getInstance() {
        return instance;
    }

    private static final String logTag = "ImCore";

    public int start() {
        if (ImSwitch.getInstance().isEnabled()) {
            ImLog.log(logTag, "start im service, but skipped");
            return -1;
        }

        ImLog.log(logTag, "start im service ...");

        // The switch is enabled before the service starts, so a second start during start-up
        // returns -1.
        ImSwitch.getInstance().setEnabled(true);
        ImService.start(ApplicationWrapper.getApplication());

        return 0;
    }

    public int stop() {
        if (!ImSwitch.getInstance().isEnabled()) {
            ImLog.log(logTag, "stop im service, but skipped");
            return -1;
        }

        ImLog.log(logTag, "stop im service ...");

        // The disconnect task is queued before the switch turns off, and turning it off then runs
        // the switch-off handlers.
        NotifyEventManager.release();
        ImExecutor.getInstance().submit(new DisconnectTask());
        ImSwitch.getInstance().setEnabled(false);
        return 0;
    }
}
