package com.ixrovo.modulebasic.user.model;

import java.util.List;

/**
 * A UserInfo row joined with the member columns of its MemberInfo row.
 */
public class FullUserInfo extends UserInfo {
    public long currentHealthPoint;
    public String level;
    public String levelName;
    public int upgrateTag;
    public List<String> bizCodes;
}
