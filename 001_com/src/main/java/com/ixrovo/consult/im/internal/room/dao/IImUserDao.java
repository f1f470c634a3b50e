/*
 * Contract for a local cache-and-store of basic user info keyed by user id.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

public interface IImUserDao {
    UserBasicInfo updateOrInsertLocalImUser(UserBasicInfo imUser);
    UserBasicInfo getLocalImUser(long uId);
}
