package com.ixrovo.modulebasic.user.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.List;

/**
 * The user's membership row, table `MemberInfo`. The columns follow MemberInfoDao_Impl.
 */
@Entity
public class MemberInfo {
    @PrimaryKey
    public long userId;
    public String avatar;
    public String nickName;
    public long currentHealthPoint;
    public String level;
    public String levelName;
    public int upgrateTag;
    public List<String> bizCodes;
    public long m_extData1;
    public int m_extData2;
    public String m_extData3;
}
