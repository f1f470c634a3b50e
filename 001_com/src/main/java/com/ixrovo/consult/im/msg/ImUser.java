/*
 * Plain user record holding an id, an avatar URL and a nickname.
 */
package com.ixrovo.consult.im.msg;

/**
 * 用户
 * <p>
 */
public class ImUser {
    public long uId; //人员udi
    public String userIconUrl;//头像地址
    public String nickName; // 用户昵称

    public long getUId() {
        return uId;
    }

    public void setUId(long uId) {
        this.uId = uId;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Copies all three fields into a new object; the two strings are shared references, and String
     * is immutable.
     */
    public ImUser getCopy() {
        ImUser result = new ImUser();
        result.nickName = nickName;
        result.userIconUrl = userIconUrl;
        result.uId = uId;
        return result;
    }

    /**
     * Prints udi=7, nickName=null, userIconUrl=null for a user that has only uId 7 set.
     */
    @Override
    public String toString() {
        return "udi=" + uId + ", nickName=" + nickName + ", userIconUrl=" + userIconUrl;
    }
}
