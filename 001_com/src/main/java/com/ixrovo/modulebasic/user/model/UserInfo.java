package com.ixrovo.modulebasic.user.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The signed-in user's profile row, table `UserInfo`. The columns follow UserInfoDao_Impl.
 */
@Entity
public class UserInfo {
    @PrimaryKey
    public long id;
    public String mobile;
    public String nick;
    public String nickname;
    public String name;
    public String gender;
    public String wanliId;
    public String yizhangId;
    public String certType;
    public String certId;
    public int credits;
    public int wanliCredits;
    public long birthday;
    public int height;
    public int weight;
    public String physique;
    public String bloodType;
    public String iconUrl;
    public String avatar;
    /** The user's role codes, see UserInfoUtil. */
    public String bitmap;
    public long domainId;
    public long u_extData1;
    public int u_extData2;
    public String u_extData3;

    @Override
    public String toString() {
        return "UserInfo{id=" + id + ", nick=" + nick + ", gender=" + gender + ", birthday=" + birthday
                + ", bitmap=" + bitmap + "}";
    }
}
