/*
 * Carries the list of refused actions from a notification-setting query.
 */
package com.ixrovo.video.bridge.message;

import java.util.List;

public class MessageResult {
    public List<String> actionsRefused;
}
