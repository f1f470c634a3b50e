/*
 * Serves basic user info through a 1000-entry LRU cache over the imUser table. Reads try the cache
 * first and fill it from the DAO when the table has the user. Writes drop records with neither
 * icon nor nickname, copy blank fields from the cached copy, write through the DAO, then put the
 * record in the cache.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.text.TextUtils;
import android.util.LruCache;

import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;

public class ImUserDaoFact implements IImUserDao{
    ImUserDao imUserDao;
    RoomDatabase database;

    public ImUserDaoFact(ImUserDao imUserDao, RoomDatabase database) {
        this.imUserDao = imUserDao;
        this.database = database;
    }

    /**
     * LruCache counts entries by default, so this holds up to 1000 users and evicts the least
     * recently used.
     */
    private LruCache<Long, UserBasicInfo> imUserCache = new LruCache<>(1000);

    private LruCache<Long, UserBasicInfo> getImUserCache() {
        if (imUserCache == null) {
            imUserCache = new LruCache<>(1000);
        }
        return imUserCache;
    }

    @Override
    public UserBasicInfo getLocalImUser(long uId) {
        try{
            UserBasicInfo info = getImUserCache().get(uId);
            if(info != null){
                return info;
            }
            info =  imUserDao.getImUser(uId);
            // Only hits are cached; an id absent from the table goes to the database on every
            // call.
            if(info != null){
                getImUserCache().put(uId , info);
            }
            return info;
        }catch (Exception e){
            e.printStackTrace();
        }
        return  null;
    }

    @Override
    public UserBasicInfo updateOrInsertLocalImUser(UserBasicInfo imUser) {
        UserBasicInfo cachedImUser = null;
        try{
            if (imUser == null || imUser.uId <= 0) {
                return null;
            }
            if (TextUtils.isEmpty(imUser.userIconUrl) && TextUtils.isEmpty(imUser.nickName)) {
                return null;
            }
            cachedImUser = getImUserCache().get(imUser.uId);
            LogUtils.log2File("ImUserDaoFact","updateOrInsertLocalImUser()--->cachedImUser=" + (cachedImUser==null?"null":cachedImUser.toString()) + ",----imUser.uId=" + imUser.uId);
            if (cachedImUser != null) {
                if (imUser.userIconUrl != null && imUser.nickName != null) {
                    // Both fields must be non-null and equal to the cached ones to skip the write;
                    // otherwise the record is written again.
                    if (imUser.userIconUrl.equals(cachedImUser.userIconUrl) && imUser.nickName.equals(cachedImUser.nickName)) {
                        return cachedImUser;
                    }
                }
                if (TextUtils.isEmpty(imUser.nickName) && !TextUtils.isEmpty(cachedImUser.nickName)) {
                    imUser.nickName = cachedImUser.nickName;
                }
                if (TextUtils.isEmpty(imUser.userIconUrl) && !TextUtils.isEmpty(cachedImUser.userIconUrl)) {
                    imUser.userIconUrl = cachedImUser.userIconUrl;
                }
                imUserDao.insertImUser(imUser);
                getImUserCache().put(imUser.uId, imUser);
                // Returns the previous cached object, not the merged one just written. Example:
                // cached nick A and icon x, incoming empty nick and icon y, so A is copied in, the
                // row is stored as A with y, and the caller gets A with x.
                return cachedImUser; // 库中存在，直接返回
            }else {
                imUserDao.insertImUser(imUser);
                getImUserCache().put(imUser.uId, imUser);
                return imUser; // 插库成功，放到cache中
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
