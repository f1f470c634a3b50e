/*
 * Reads and writes one grey-environment record per user through the Room DAO. Each public method
 * except getInstance takes a Context, fetches the shared GreyEnvironmentDataBase and looks up the
 * row by userId. It then either reads current, remote, previous or the grey state, or inserts a
 * default row or updates the one it found. Rows created here start with current and previous set
 * to "nogrey". Every write calls updateGreyFlag before insert or update, so the stored isGrey
 * column follows current.
 */
package com.ixrovo.greymanager.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户改灰环境工具类.
 */
public class GreyEnviromentTools {
    /**
     * 单例.
     */
    private static GreyEnviromentTools instance;
    private final String logTag = "GreyEnviromentTools";
    /**
     * Every public method except getInstance overwrites this with
     * GreyEnvironmentDataBase.getInstance once its argument check passes, so it holds the last
     * instance fetched.
     */
    private GreyEnvironmentDataBase database;

    /**
     * Lazily creates the single instance on first call without locking; later calls return that
     * same object.
     */
    public static GreyEnviromentTools getInstance() {
        if (instance == null) {
            instance = new GreyEnviromentTools();
        }
        return instance;
    }

    /**
     * 获取用户当前所处的灰环境.
     *
     * @param context 上下文.
     * @param userId  用户id.
     * @return nogrey代表非灰环境，其它标示对应的灰环境；没有记录时为空.
     */
    public String getCurrent(Context context, String userId) {
        // areAllNonEmpty returns true when userId is null or empty, so this branch handles empty
        // input and answers "" without touching the database.
        if (areAllNonEmpty(userId)) {
            Log.d(logTag, "params is valid");
            return "";
        }
        database = GreyEnvironmentDataBase.getInstance(context);
        // findByUserId gives null when no row has this userid, which maps to "" below; a stored
        // null or empty current also becomes "", so callers never receive null.
        GreyEnvironmentEntity entity = database.getDao().findByUserId(userId);
        if (entity == null) {
            return "";
        }
        String current = entity.getCurrent();
        return TextUtils.isEmpty(current) ? "" : current;
    }

    /**
     * 获取灰环境的路由.
     *
     * @param context 上下文.
     * @param userId  用户id.
     * @return 返回路由，没有时为空.
     */
    public String getRemoteUrl(Context context, String userId) {
        if (areAllNonEmpty(userId)) {
            Log.d(logTag, "params is valid");
            return "";
        }
        database = GreyEnvironmentDataBase.getInstance(context);
        GreyEnvironmentEntity entity = database.getDao().findByUserId(userId);
        if (entity == null) {
            return "";
        }
        // remote holds what setRemoteUrl stored, and rollback later copies it into current.
        String remoteUrl = entity.getRemote();
        return TextUtils.isEmpty(remoteUrl) ? "" : remoteUrl;
    }

    /**
     * 判断当前用户是否为灰环境.
     *
     * @param context 上下文.
     * @param userId  用户id.
     * @return true, 灰; false, 非灰.
     */
    public boolean isGrey(Context context, String userId) {
        if (areAllNonEmpty(userId)) {
            Log.d(logTag, "params is valid");
            return false;
        }
        database = GreyEnvironmentDataBase.getInstance(context);
        GreyEnvironmentEntity entity = database.getDao().findByUserId(userId);
        if (entity == null) {
            return false;
        }
        // Decided from current rather than from the stored isGrey column: "nogrey", null or empty
        // give false, and any other value gives true.
        return entity.isGreyEnabled();
    }

    /**
     * 获取历史灰环境.
     *
     * @param context 当前上下文环境.
     * @param userId  用户id.
     * @return 灰环境的历史记录.(0->previous; 1->current).
     */
    public List<String> getGreyHistory(Context context, String userId) {
        // Unlike the string getters, this returns null rather than an empty value, both for an
        // empty userId and for a missing row.
        if (areAllNonEmpty(userId, userId)) {
            Log.d(logTag, "params is valid");
            return null;
        }
        database = GreyEnvironmentDataBase.getInstance(context);
        GreyEnvironmentEntity entity = database.getDao().findByUserId(userId);
        if (entity != null) {
            // Fixed order: index 0 is previous and index 1 is current, and either element may be
            // null if the row holds null there.
            List<String> grayHistories = new ArrayList<>();
            grayHistories.add(entity.previous);
            grayHistories.add(entity.current);
            return grayHistories;
        }
        return null;
    }

    /**
     * 存储灰标对应的路由.
     *
     * @param context 当前上下文环境.
     * @param userId  用户id.
     * @param url     灰标路由.
     * @return true, 存储成功; false, 失败.
     */
    public boolean setRemoteUrl(Context context, String userId, String url) {
        // Both userId and url must be non-empty; for example, url "" returns false before the
        // database is opened.
        if (areAllNonEmpty(userId, url)) {
            Log.d(logTag, "params is valid");
            return false;
        }
        database = GreyEnvironmentDataBase.getInstance(context);
        if (database == null) {
            return false;
        }
        GreyEnvironmentEntity entity = database.getDao().findByUserId(userId);
        // For an existing row only remote changes, so current, previous and isGrey keep their
        // values until a rollback.
        if (entity != null) {
            entity.setRemote(url);
            database.getDao().update(entity);
        } else {
            // A new row starts non-grey, with current and previous both "nogrey", so
            // updateGreyFlag sets isGrey false; the given url becomes remote.
            entity = new GreyEnvironmentEntity();
            entity.setUserId(userId);
            entity.setCurrent("nogrey");
            entity.setPrevious("nogrey");
            entity.setRemote(url);
            entity.updateGreyFlag();
            database.getDao().insert(entity);
        }
        return true;
    }

    /**
     * 判断多个字符串中是否有空值.
     *
     * @param params 可变参数.
     * @return true, 参数为null或有一个为空; false, 全不为空.
     */
    private boolean areAllNonEmpty(String... params) {
        if (params != null) {
            for (int index = 0; index < params.length; index++) {
                if (TextUtils.isEmpty(params[index])) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 灰环境回滚：之前环境记为当前环境，当前环境取服务器下发的值.
     *
     * @param context 上下文.
     * @param userId  用户Id.
     */
    public void rollback(Context context, String userId) {
        // 参数检测
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        database = GreyEnvironmentDataBase.getInstance(context);
        IGreyEnvironment iGreyEnvironment = database.getDao();
        GreyEnvironmentEntity entity = iGreyEnvironment.findByUserId(userId);
        if (entity == null) {
            // With no row yet, an all-"nogrey" row is inserted, so rolling back an unknown user
            // leaves that user non-grey.
            entity = new GreyEnvironmentEntity();
            entity.setUserId(userId);
            entity.setCurrent("nogrey");
            entity.setPrevious("nogrey");
            entity.setRemote("nogrey");
            entity.updateGreyFlag();
            iGreyEnvironment.insert(entity);
        } else {
            // Order matters: previous must take current before remote overwrites current. For
            // example, current "g1" and remote "g2" become previous "g1" and current "g2", with
            // isGrey true. If remote is null, current becomes null and isGrey false.
            entity.setPrevious(entity.getCurrent());
            entity.setCurrent(entity.getRemote());
            entity.updateGreyFlag();
            iGreyEnvironment.update(entity);
        }
    }

    /**
     * 关闭灰标.
     *
     * @param context 上下文.
     * @param userId  用户Id.
     */
    public void disableGrey(Context context, String userId) {
        database = GreyEnvironmentDataBase.getInstance(context);
        IGreyEnvironment iGreyEnvironment = database.getDao();
        GreyEnvironmentEntity entity = iGreyEnvironment.findByUserId(userId);
        if (entity == null) {
            entity = new GreyEnvironmentEntity();
            entity.setUserId(userId);
            entity.setCurrent("nogrey");
            entity.setPrevious("nogrey");
            entity.setRemote("nogrey");
            entity.updateGreyFlag();
            iGreyEnvironment.insert(entity);
        } else {
            // All three strings are reset, so a later rollback copies "nogrey" from remote into
            // current and the user stays non-grey.
            entity.setCurrent("nogrey");
            entity.setPrevious("nogrey");
            entity.setRemote("nogrey");
            entity.updateGreyFlag();
            iGreyEnvironment.update(entity);
        }
    }
}
