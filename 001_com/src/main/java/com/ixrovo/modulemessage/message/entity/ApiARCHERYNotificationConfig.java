/*
 * Plain data holder with start and end strings, a disturb-forbidden flag and a list of refused
 * actions.
 */
package com.ixrovo.modulemessage.message.entity;

import java.util.List;

public class ApiARCHERYNotificationConfig {
    public String start;
    public String end;

    public boolean disturbForbidden;

    public List<String> actionsRefused;

}
