/*
 * Plain data holder for one group of switch items, with its code, name, description, icon key and
 * integer sort value.
 */
package com.ixrovo.modulemessage.message.entity;

import java.util.List;

public class ApiArcherySwitchGroup {
    public String groupCode;
    public String groupName;
    public String groupDesc;

    public String iconTfsKey;
    public int sort;

    public List<ApiArcherySwitchItem> switchItems;


}
