/*
 * Creates and upgrades a per-user SQLite message store. On construction by user id, it also moves
 * a database file left in the app's external files directory into the standard database directory.
 * The uId constructor builds the file name and then runs migrateDB, which resolves both locations
 * through getOldDBPath and getNewDBPath and copies only when the old file exists and the new one
 * does not. copy checks its result with an MD5 comparison, deletes the source on a match and
 * retries otherwise. onCreate lays out four tables with their indexes, and onUpgrade chains step
 * methods from the stored version up to the requested one.
 */
package com.pingan.im.core.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.util.FileUtil;

import java.io.File;

public class PADoctorSQLiteHelper extends SQLiteOpenHelper {
    private static final String TAG = PADoctorSQLiteHelper.class.getSimpleName();

    /**
     * onUpgrade has branches only for targets 2, 3 and 4, so any other version pair runs no
     * migration step.
     */
    private static final int DB_VERSION = 4;
    public static final String DB_NAME_PREFIX = "u";
    public static final String DB_NAME_SUFFIX = ".msg";
    /**
     * File name of this database, which is the key for both the old external path and the new
     * database path.
     */
    private final String DB_NAME;

    public PADoctorSQLiteHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not forwarded; null is passed, so the default cursor factory is
        // used.
        super(context, name, null, version);
        DB_NAME = name;
        Log.log2File(TAG, "db name:" + DB_NAME);
    }

    public PADoctorSQLiteHelper(Context context, long uId) {
        // The name is prefix + id + suffix, so uId 42 gives "u42.msg". SQLiteOpenHelper does not
        // open the file in its constructor, so migrateDB can put the file in place before the
        // first getWritableDatabase or getReadableDatabase call.
        this(context, DB_NAME_PREFIX + uId + DB_NAME_SUFFIX, null, DB_VERSION);
        migrateDB(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // msgImList and msgDdList share most columns; only msgImList has toId, fromType and
        // realDoctorId. A new database gets the version 4 layout directly, and onUpgrade is not
        // called after onCreate.
        db.execSQL("create table if not exists msgImList("
                + "_id integer primary key autoincrement,"
                + "msgId bigint," //msg内部id
                + "uuid varchar(64)," //客户端生成id
                + "chatId bigint," //单聊时,两人之间的doctorImId,两个方向
                + "msgType smallint," // 消息类型
                + "type smallint," // 单聊/群聊
                + "userType tinyint," // 单聊使用:对方用户的类型;群聊:当前用户类型
                + "msgText varchar," // 消息,文本消息时内容为文字,其他消息为图片或语音的tfsName
                + "msgImgUrl varchar"  // 图片的二进制消息
                + ",msgAudioUrl varchar"  // 语音的二进制消息
                + ",imageScale varchar" //图像的长宽比例
                + ",audioLength int" //音频长度
                + ",msgSendDate bigint," // 消息时间
                + "status tinyint," //消息状态
                + "fromId bigint," //消息发送方
                + "toId bigint," //消息接收方
                + "fromType int," //消息from的身份
                + "realDoctorId bigint," //记录真实医生id
                + "hasNew tinyint);"
        );
        // These index names are reused by upgrade2to3, which drops and recreates the two msgId
        // indexes.
        db.execSQL("create index if not exists msgImList_idx1 on msgImList(msgId);");
        db.execSQL("create index if not exists msgImList_idx2 on msgImList(status);");
        db.execSQL("create index if not exists msgImList_idx3 on msgImList(uuid);");

        db.execSQL("create table if not exists msgDdList("
                + "_id integer primary key autoincrement,"
                + "msgId bigint,"       //msg内部id
                + "uuid varchar(64),"   //客户端生成id
                + "chatId bigint,"    //单聊时,两人之间的doctorId,两个方向
                + "type smallint,"     //单聊/群聊
                + "msgType smallint,"    //消息类型
                + "userType tinyint,"   //单聊使用:对方用户的类型;群聊:当前用户类型
                + "msgText varchar,"   //消息,文本消息时内容为文字,其他消息为图片或语音的tfsName
                + "msgImgUrl varchar"  // 图片的二进制消息
                + ",msgAudioUrl varchar"  // 语音的二进制消息
                + ",imageScale varchar" //图像的长宽比例
                + ",audioLength int" //音频长度
                + ",msgSendDate bigint," //消息发送时间
                + "fromId bigint,"     //消息发送方
                + "status tinyint,"    //消息状态
                + "hasNew tinyint)");   //是否跳转到最新
        db.execSQL("create index if not exists msgDdList_idx1 on msgDdList(msgId);");
        db.execSQL("create index if not exists msgDdList_idx2 on msgDdList(status);");
        db.execSQL("create index if not exists msgDdList_idx3 on msgDdList(uuid);");

        // Holds an unread count per fromId and type; the schema puts no uniqueness constraint on
        // that pair.
        db.execSQL("create table if not exists newMsgCount("
                + "_id integer primary key autoincrement,"
                + "fromId bigint,"
                + "type tinyint,"
                + "newCnt int)"); //未读数目

        // uId is the integer primary key, so the table holds at most one row per user id.
        db.execSQL("create table if not exists imUser("
                        + "uId integer primary key,"
                        + "userIconUrl varchar,"
                        + "nickName varchar,"
                        + "ext0 varchar,"//未知类型暂留
                        + "ext1 varchar,"
                        + "ext2 varchar)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each branch runs every step from oldVersion to newVersion in order. For example, 1 to 4
        // runs upgrade1to2, upgrade2to3 and upgrade3to4. Pairs not listed run no step.
        if(oldVersion == 1 && newVersion == 2) {
            upgrade1to2(db);
        }
        else if(oldVersion == 1 && newVersion == 3) {
            upgrade1to2(db);
            upgrade2to3(db);
        }
        else if(oldVersion == 2 && newVersion == 3) {
            upgrade2to3(db);
        }else if(oldVersion==1&&newVersion ==4){
            upgrade1to2(db);
            upgrade2to3(db);
            upgrade3to4(db);
        }else if(oldVersion==2&&newVersion ==4){
            upgrade2to3(db);
            upgrade3to4(db);
        } else if(oldVersion==3&&newVersion ==4){
            upgrade3to4(db);
        }
    }

    private void upgrade3to4(SQLiteDatabase db) {
        try {

            // Adds the column that onCreate already declares for new databases. An exception from
            // the statement, such as when the column exists, is caught and ignored.
            db.execSQL("alter TABLE msgImList ADD fromType int;");
        } catch (Exception e) {
        }
    }

    private void upgrade1to2(SQLiteDatabase db) {
        try {

            // Both statements share one try block, so if the first throws, the second is not run.
            db.execSQL("alter TABLE msgImList ADD uuid varchar(64);");
            db.execSQL("alter TABLE msgDdList ADD uuid varchar(64);");
        }
        catch(Exception e) {
        }
    }


    private void upgrade2to3(SQLiteDatabase db) {
        try {
            // The msgId indexes are rebuilt with the same definitions as onCreate, so the result
            // matches a new install.
            db.execSQL("drop index if exists msgImList_idx1;");
            db.execSQL("create index if not exists msgImList_idx1 on msgImList(msgId);");
            db.execSQL("drop index if exists msgDdList_idx1;");
            db.execSQL("create index if not exists msgDdList_idx1 on msgDdList(msgId);");

        }
        catch(Exception e) {
        }
    }

    /**
     * @return 数据库绝对路径
     */
    public String getOldDBPath(Context context) {
        // Returns "" rather than null when the name is empty, the context is null, or the external
        // files directory is null or absent. Otherwise it returns that directory plus DB_NAME.
        String oldDBPath = "";
        if (TextUtils.isEmpty(DB_NAME)) {
            Log.log2File(TAG, "getOldDbPath()---> dbName is empty!");
            return oldDBPath;
        }
        if (context == null) {
            Log.log2File(TAG, "getOldDbPath()---> context is null!");
            return oldDBPath;
        }
        File dbDir = context.getExternalFilesDir(null);
        if (dbDir == null || !dbDir.exists()) {
            Log.log2File(TAG, "getOldDbPath()---> file is not exists!");
            return oldDBPath;
        }
        oldDBPath = dbDir.getAbsolutePath() + File.separator + DB_NAME;
        return oldDBPath;
    }

    /**
     * @return 数据库绝对路径
     */
    public String getNewDBPath(Context context) {
        // getDatabasePath builds the path without checking that the file exists, so the result may
        // name a file not yet created; migrateDB checks existence itself.
        String newDBPath = "";
        if (TextUtils.isEmpty(DB_NAME)) {
            Log.log2File(TAG, "getNewDBPath()---> dbName is empty!");
            return newDBPath;
        }
        if (context == null) {
            Log.log2File(TAG, "getNewDBPath()---> context is null!");
            return newDBPath;
        }
        File newDB = context.getDatabasePath(DB_NAME);
        if (newDB == null) {
            Log.log2File(TAG, "getNewDBPath()---> Database file is not exist!");
            return newDBPath;
        }
        newDBPath = newDB.getPath();
        return newDBPath;
    }

    private void migrateDB(Context context) {
        android.util.Log.d(TAG, "migrateDB()--->......");
        if (context == null) {
            Log.log2File(TAG, "migrateDB()---> context is null!");
            return;
        }
        // An empty old path means external storage is unavailable, and then no migration is tried.
        String oldDBPath = getOldDBPath(context);
        if (TextUtils.isEmpty(oldDBPath)) {
            Log.log2File(TAG, "migrateDB()---> oldDBPath is empty!");
            return;
        }
        File oldDBFile = new File(oldDBPath);
        boolean oldExist = oldDBFile.exists();
        Log.log2File(TAG, "migrateDB()---> oldDBFile exists is " + oldExist + "!");
        /**
         * 旧版本的数据库文件在,新版本的数据库文件没有,此时将旧数据库文件拷贝到新的数据库路径;
         * 若两个文件都存在,为异常情况，暂未处理;若旧的数据库不存在，不做迁移;
         */
        if (oldExist) {
            String newDBPath = getNewDBPath(context);
            if (TextUtils.isEmpty(newDBPath)) {
                Log.log2File(TAG, "migrateDB()---> newDBPath is empty!");
                return;
            }
            File newDBFile = new File(newDBPath);
            boolean newExist = newDBFile.exists();
            Log.log2File(TAG, "migrateDB()---> newDBFile exists is " + newExist + "!");
            if (!newExist) {
                //copy file
                copy(0, oldDBFile, newDBFile);
            } else {
                Log.log2File(TAG, "\u65b0\u65e7\u7248\u672c\u7684\u6570\u636e\u5e93\u90fd\u5b58\u5728,\u5f02\u5e38\u60c5\u51b5......");
            }
        }
    }

    /**
     * 文件拷贝,覆盖文件
     */
    private void copy(int copyCount, File fileFrom, File fileTo) {
        Log.log2File(TAG, "copy()--->copyCount=" + copyCount + ", source.name=" + (fileFrom == null ? null : fileFrom.getPath()) + ", target.name=" + (fileTo == null ? null : fileTo.getPath()));
        // The counter grows by one per attempt and stops above 3, so at most four copies run: the
        // calls with 0, 1, 2 and 3 each copy, and the call with 4 returns.
        if (copyCount > 3) {
            //递归超过3次，不再拷贝
            Log.log2File(TAG, "copy()---> copyCount is " + copyCount + "!");
            return;
        }
        if (fileFrom == null) {
            Log.log2File(TAG, "copy()---> source file is null!");
            return;
        }
        if (fileTo == null) {
            Log.log2File(TAG, "copy()---> target file is null!");
            return;
        }
        // A failed copy and a copy whose MD5 sum differs both delete the target before the next
        // call. So after a final failure no target file is left behind.
        boolean result = FileUtil.copy(fileFrom, fileTo);
        copyCount++;
        if (!result) {
            //拷贝失败，删除目标文件，走递归
            FileUtil.delete(fileTo);
            copy(copyCount, fileFrom, fileTo);
        } else {
            boolean checkResult = FileUtil.checkFileMD5Sum(fileFrom, fileTo);
            Log.log2File(TAG, "copy()--->" + (checkResult ? "\u6587\u4ef6\u62f7\u8d1d\u6210\u529f!" : "\u6587\u4ef6\u62f7\u8d1d\u5931\u8d25,\u9012\u5f52\u91cd\u8bd5!"));
            //拷贝成功删除原文件
            if (checkResult) {
                // The source is removed only after the checksums match; the result of the delete
                // is only logged.
                boolean deleteFileSourceResult = FileUtil.delete(fileFrom);
                Log.log2File(TAG, "copy()---> delete source file result is " + deleteFileSourceResult + "! path=" + fileTo.getPath());
                //原文件删除失败,不作处理
            } else {
                //拷贝失败删除新文件,递归
                boolean deleteFileTargetResult = FileUtil.delete(fileTo);
                Log.log2File(TAG, "copy()---> delete target file result is " + deleteFileTargetResult + "! path=" + fileTo.getPath());
                copy(copyCount, fileFrom, fileTo);
            }
        }
    }
}
