/*
 * Room entity for table imUser that caches one user's nickname and icon URL keyed by user id, with
 * three free extension text columns.
 */
package com.ixrovo.consult.im.internal.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "imUser")
public class UserBasicInfo {

    @PrimaryKey
    public long uId;
    public String nickName;
    public String userIconUrl;

    public String ext0;
    public String ext1;
    public String ext2;

    @Override
    public String toString() {
        // Prints only id, nickname and icon URL, leaving out the ext fields; the id is labelled
        // udi.
        StringBuilder sb = new StringBuilder();
        sb.append("udi=").append(uId).append(", ");
        sb.append("nickName=").append(nickName).append(", ");
        sb.append("userIconUrl=").append(userIconUrl);
        return sb.toString();
    }
}
