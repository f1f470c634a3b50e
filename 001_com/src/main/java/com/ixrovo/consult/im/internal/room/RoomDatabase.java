/*
 * Keeps one process-wide Room database for the current user, named from the user id, and hands out
 * wrappers built around its DAOs. Each static getter locks on the class and goes through
 * getInstance, which builds a new instance when none exists or the current database is closed.
 * After close(), the next getter therefore reopens the database under the user id current at that
 * moment. Construction first copies any database file found in the app's external files directory
 * to the standard database path, then lets Room open it and apply Migrations.
 */
package com.ixrovo.consult.im.internal.room;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.room.dao.DoctorReadMessageDaoFact;
import com.ixrovo.consult.im.internal.room.dao.IDoctorReadMessageDao;
import com.ixrovo.consult.im.internal.room.dao.IImUserDao;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.dao.IMsgMedicalServiceDao;
import com.ixrovo.consult.im.internal.room.dao.ImUserDaoFact;
import com.ixrovo.consult.im.internal.room.dao.MessageSendDaoFact;
import com.ixrovo.consult.im.internal.room.dao.MessageSendFailMappingDaoFact;
import com.ixrovo.consult.im.internal.room.dao.MsgMedicalServiceDaoFact;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.javatools.MD5Util;

import java.io.File;

public class RoomDatabase {

    /**
     * Per-user file name, e.g. user id 42 gives "u42.msg". Set in the constructor and used for
     * both the old and the new path.
     */
    private String DB_NAME;
    private AppDatabase appDatabase;

    private static RoomDatabase instance;
    private Context context;

    private IMessageSendDao messageSendDaoFact;
    private IImUserDao imUserDaoFact;
    private IMsgMedicalServiceDao msgMedicalServiceDao;
    private IMessageSendFailMappingDao messageSendFailMappingDaoFact;
    private IDoctorReadMessageDao doctorReadMessageDao;

    /**
     * Throws if no user info provider is registered, because the file name needs the user id.
     */
    private RoomDatabase(Context context) {
        this.context = context;
        if (ConsultImClient.get().getUserInfoProvider() == null) {
            throw new NullPointerException("ImClient.get().getUserInfoProvider() must be not null");
        }
        DB_NAME = String.format("u%d.msg", ConsultImClient.get().getUserInfoProvider().userId());
        LogUtils.log2File("RoomDatabase", "RoomDatabase... DB_NAME=" + DB_NAME);

        // Runs before the Room builder, so a copied old file is the one Room opens and upgrades.
        migrateDB(context);

        // allowMainThreadQueries lets the DAOs be called on the UI thread. addMigrations supplies
        // the steps applied when the stored schema version is older.
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(Migrations.getMigrations())
                .build();

        // Each wrapper receives this instance alongside the DAO generated by Room.
        messageSendDaoFact = new MessageSendDaoFact(this, appDatabase.getMessageSendDao());
        imUserDaoFact = new ImUserDaoFact(appDatabase.getImUserDao(), this);
        msgMedicalServiceDao = new MsgMedicalServiceDaoFact(this, appDatabase.getMsgMedicalServiceDao());
        messageSendFailMappingDaoFact = new MessageSendFailMappingDaoFact(this, appDatabase.getMessageSendFailMappingDao());
        doctorReadMessageDao = new DoctorReadMessageDaoFact(this, appDatabase.getDoctorReadMessageDao());
    }

    /**
     * Closes the database and clears the singleton under the class lock, so the next getter builds
     * a fresh instance.
     */
    public static void close() {
        LogUtils.log2File("RoomDatabase", "RoomDatabase close ");
        synchronized (RoomDatabase.class) {
            if (getInstance().appDatabase != null) {
                getInstance().appDatabase.close();
                instance = null;
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return getAppDatabase().getOpenHelper();
    }

    protected final static RoomDatabase getInstance() {
        synchronized (RoomDatabase.class) {
            if (instance == null || instance.appDatabase == null || !instance.appDatabase.isOpen()) {
                instance = new RoomDatabase(ConsultImClient.get().getAppContext());
            }
            return instance;
        }
    }

    public static IDoctorReadMessageDao getDoctorReadMessageDao() {
        synchronized (RoomDatabase.class) {
            return getInstance().doctorReadMessageDao;
        }
    }

    protected AppDatabase getAppDatabase() {
        return appDatabase;
    }

    public static IMsgMedicalServiceDao getMsgMedicalServiceDao() {
        synchronized (RoomDatabase.class) {
            return getInstance().msgMedicalServiceDao;
        }
    }

    public static IMessageSendDao getMessageSendDaoFact() {
        synchronized (RoomDatabase.class) {
            return getInstance().messageSendDaoFact;
        }

    }

    public static IMessageSendFailMappingDao getMessageSendFailMappingDaoFact() {
        synchronized (RoomDatabase.class) {
            return getInstance().messageSendFailMappingDaoFact;
        }
    }

    public static IImUserDao getImUserDaoFact() {
        synchronized (RoomDatabase.class) {
            return getInstance().imUserDaoFact;
        }
    }

    /**
     * Returns an empty string when the name, the context or the external files directory is
     * unavailable. Otherwise it returns where the file sat before, e.g. <external files
     * dir>/u42.msg.
     */
    public String getOldDBPath(Context context) {
        if (TextUtils.isEmpty(DB_NAME)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !dir.exists()) {
            return "";
        }
        return dir.getAbsolutePath() + File.separator + DB_NAME;
    }

    public String getNewDBPath(Context context) {
        if (TextUtils.isEmpty(DB_NAME)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        File file = context.getDatabasePath(DB_NAME);
        if (file == null) {
            return "";
        }
        return file.getPath();
    }

    /**
     * Copies only when the old file exists and the new one does not, so a database already at the
     * standard path is never overwritten.
     */
    private void migrateDB(Context context) {
        if (context == null) {
            return;
        }
        //old db exist
        String oldPath = getOldDBPath(context);
        if (TextUtils.isEmpty(oldPath)) {
            return;
        }

        File oldDBFile = new File(oldPath);
        if (!oldDBFile.exists()) {
            return;
        }

        //new db exist
        String newPath = getNewDBPath(context);
        if (TextUtils.isEmpty(newPath)) {
            return;
        }

        File newDBFile = new File(newPath);
        if (!newDBFile.exists()) {
            copy(0, oldDBFile, newDBFile);
        }
    }

    /**
     * Retries by recursion: calls with count 0 to 3 each attempt a copy, giving at most four
     * attempts, and a call with count 4 returns at once. A failed copy or an MD5 mismatch deletes
     * the destination before retrying. A match deletes the source, turning the copy into a move.
     * After four failures the old file stays and the destination is absent, so Room creates a new
     * file there.
     */
    private void copy(int count, File resource, File dest) {
        if (count > 3) {
            return;
        }
        if (resource == null) {
            return;
        }
        if (dest == null) {
            return;
        }
        //copy
        boolean copys = FileUtil.copyFile(resource, dest);
        count++;
        if (!copys) {
            FileUtil.deleteFile(dest);
            copy(count, resource, dest);
            return;
        }

        boolean md5Match = MD5Util.isMd5Equal(resource, dest);
        if (md5Match) {
            FileUtil.deleteFile(resource);
        } else {
            FileUtil.deleteFile(dest);
            copy(count, resource, dest);
        }
    }

}
