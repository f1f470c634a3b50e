package com.pingan.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.hm.sdk.android.entity.UserProfile;

import java.util.List;

/**
 * The app's database by context (DBManager's database), for code that saves entities through an
 * instance.
 */
public class DbManager {
    private static DbManager instance;

    private final Context context;

    private DbManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /** The app's database (DBManager's). */
    public static DbUtils getDbUtils(Context context) {
        return DBManager.getOrCreateDb(context);
    }

    /** Inserts the entity, or updates the row of its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        DBManager.getOrCreateDb(context).saveOrUpdate(entity);
    }

    /** The rows the selector picks, as entities; null when the table does not exist. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return DBManager.getOrCreateDb(context).findAll(selector);
    }

    /** The first row the selector picks, or null. */
    public <T> T findFirst(Selector selector) throws DbException {
        return DBManager.getOrCreateDb(context).findFirst(selector);
    }

    /** Drops every table of the app's database (the signed-out user's data). */
    public void dropDb() throws DbException {
        DBManager.getOrCreateDb(context).dropDb();
    }

    /** The signed-in user's stored profile (DBManager's), or null. */
    public static UserProfile getUserProfile(Context context) {
        return DBManager.findUserProfile(context);
    }

    /**
     * Marks the stored profile with a state of its collection (for example "DATA_CELLECTED" once
     * the user gave his data); nothing without a stored profile.
     */
    public static void updateProfileCode(Context context, String code) {
        UserProfile profile = DBManager.findUserProfile(context);
        if (profile == null) {
            return;
        }
        profile.status = code;
        try {
            DBManager.getOrCreateDb(context).saveOrUpdate(profile);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
