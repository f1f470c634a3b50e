/*
 * Plain data holder for push settings: start and end strings, a disturb-forbidden flag and a list
 * of switch groups.
 */
package com.ixrovo.modulemessage.message.entity;

import java.util.List;

public class ApiArcheryPushConfig {
    public String start;

    public String end;

    public boolean disturbForbidden;

    public List<ApiArcherySwitchGroup> switchGroups;


}
