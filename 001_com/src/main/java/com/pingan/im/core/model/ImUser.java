/*
 * Plain record for an IM user: a numeric id marked @Id under the @Table name imUser, plus an icon
 * URL and a nickname, with getters, setters, a copy method and a debug string.
 */
package com.pingan.im.core.model;

import com.pingan.im.core.internal.db.annotation.Id;
import com.pingan.im.core.internal.db.annotation.Table;

/**
 * im用户
 */
@Table(name = "imUser")
public class ImUser {

    @Id
    public long uId; // 用户id

    public String userIconUrl;//用户头像地址
    public String nickName;//用户昵称

    public long getUId() {
        return uId;
    }

    public void setUId(long u) {
        this.uId = u;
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
     * Builds a new ImUser with all three fields copied; the strings are shared, which is fine
     * because String is immutable, so later setter calls on one object leave the other unchanged.
     */
    public ImUser getCopy() {
        ImUser newInstance = new ImUser();
        newInstance.nickName = this.nickName;
        newInstance.userIconUrl = this.userIconUrl;
        newInstance.uId = this.uId;
        return newInstance;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("udi=");
        sb.append(uId);
        sb.append(", nickName=");
        sb.append(nickName);
        sb.append(", userIconUrl=");
        sb.append(userIconUrl);
        return sb.toString();
    }
}
