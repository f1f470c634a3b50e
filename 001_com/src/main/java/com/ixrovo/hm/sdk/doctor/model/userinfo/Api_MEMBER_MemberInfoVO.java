package com.ixrovo.hm.sdk.doctor.model.userinfo;

import java.util.List;

/**
 * The gateway's answer about the user's membership (level and health points), read from the
 * JSON by field name; the fields carry the names of the app's MemberInfo row.
 */
public class Api_MEMBER_MemberInfoVO {
    public long userId;
    public String avatar;
    public String nickName;
    public long currentHealthPoint;
    public String level;
    public String levelName;
    public int upgrateTag;
    public List<String> bizCodes;
}
